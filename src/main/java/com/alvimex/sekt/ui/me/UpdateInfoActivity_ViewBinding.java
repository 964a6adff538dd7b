/*
 * Binds UpdateInfoActivity's button, tip label and input field to the views with matching ids, by
 * default found in the activity window's decor view. unbind nulls all three after clearing the
 * target reference, so a second call throws IllegalStateException.
 */
package com.alvimex.sekt.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  private UpdateInfoActivity target;

  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target, View source) {
    this.target = target;

    target.bnt_ok = Utils.findRequiredViewAsType(source, R.id.bnt_ok, "field 'bnt_ok'", Button.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.edt_info = Utils.findRequiredViewAsType(source, R.id.edt_info, "field 'edt_info'", EditText.class);
  }

  @Override
  public void unbind() {
    UpdateInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes any later unbind hit the guard above.
    this.target = null;

    target.bnt_ok = null;
    target.tv_tip = null;
    target.edt_info = null;
  }
}
