/*
 * Connects RegistActivity's view fields to the views with matching ids under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. The two-argument constructor looks up each id and casts the view to the field's
 * type; a missing view fails with the field name in the message.
 */
package com.alvimex.sekt.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  public RegistActivity_ViewBinding(RegistActivity target) {
    // The decor view is the root of the whole window, so every id from layout_regist can be found
    // under it once the content is set.
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    this.target = target;

    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.tv_getCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    target.btn_reg = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'btn_reg'", Button.class);
    target.cb_agr = Utils.findRequiredViewAsType(source, R.id.cb_agr, "field 'cb_agr'", CheckBox.class);
    target.tv_user_protocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'tv_user_protocol'", TextView.class);
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // unbind may succeed only once, because the target reference is cleared on the first call and
    // a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object itself lives on.
    target.edt_phone = null;
    target.edt_code = null;
    target.edt_pwd = null;
    target.tv_getCode = null;
    target.btn_reg = null;
    target.cb_agr = null;
    target.tv_user_protocol = null;
    target.tv_privacy = null;
  }
}
