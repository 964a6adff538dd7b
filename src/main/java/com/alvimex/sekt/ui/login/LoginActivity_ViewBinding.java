/*
 * Binds LoginActivity's ten @BindView fields to the views with matching ids, and unbind clears
 * them again. It reads by the same field names the activity declares, so renaming a field or id on
 * one side alone breaks the binding.
 */
package com.alvimex.sekt.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the decor view of the activity's window as the root, so the layout must already be
   * inflated.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: an id missing from the layout, or a view of another type, throws
   * instead of leaving a null field.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.txtRegist = Utils.findRequiredViewAsType(source, R.id.txtRegist, "field 'txtRegist'", TextView.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.tv_forgetpwd = Utils.findRequiredViewAsType(source, R.id.tv_forgetpwd, "field 'tv_forgetpwd'", TextView.class);
    target.tv_fastlogin = Utils.findRequiredViewAsType(source, R.id.tv_fastlogin, "field 'tv_fastlogin'", TextView.class);
    target.img_wx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'img_wx'", ImageView.class);
    target.tv_user_protocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'tv_user_protocol'", TextView.class);
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    target.cb_agr = Utils.findRequiredViewAsType(source, R.id.cb_agr, "field 'cb_agr'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // unbind works once per binder; the second call throws. The activity reference is cleared
    // first, so the binder no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRegist = null;
    target.edt_phone = null;
    target.edt_pwd = null;
    target.btn_login = null;
    target.tv_forgetpwd = null;
    target.tv_fastlogin = null;
    target.img_wx = null;
    target.tv_user_protocol = null;
    target.tv_privacy = null;
    target.cb_agr = null;
  }
}
