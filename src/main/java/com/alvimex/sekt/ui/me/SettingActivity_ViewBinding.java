/*
 * Binds SettingActivity's nine view fields to the views with matching ids and nulls them on
 * unbind. These are the avatar image, the logout button, the phone, name, age and cancel-account
 * rows, and three text labels. The single-argument constructor searches the activity window's
 * decor view, so the content view must already be set. A missing id or wrong view type makes
 * findRequiredViewAsType fail instead of leaving a field null. unbind clears the target reference
 * before the fields, so it works once per instance.
 */
package com.alvimex.sekt.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", ImageView.class);
    target.bnt_out = Utils.findRequiredViewAsType(source, R.id.bnt_out, "field 'bnt_out'", Button.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.ll_age = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.ll_cancel_account = Utils.findRequiredViewAsType(source, R.id.ll_cancel_account, "field 'll_cancel_account'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_header = null;
    target.bnt_out = null;
    target.ll_phone = null;
    target.ll_name = null;
    target.ll_age = null;
    target.tv_name = null;
    target.tv_age = null;
    target.tv_phone = null;
    target.ll_cancel_account = null;
  }
}
