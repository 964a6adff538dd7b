/*
 * Assigns ForgetPwdActivity's five @BindView fields by looking up their ids in the view tree, and
 * unbind sets them back to null.
 */
package com.alvimex.sekt.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Looks views up from the window's decor view, so it needs the content view already set.
   */
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view has another type.
   */
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.tv_getCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    target.btn_updatePwd = Utils.findRequiredViewAsType(source, R.id.btn_updatePwd, "field 'btn_updatePwd'", Button.class);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Guards against a second unbind; the activity reference is dropped before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.edt_code = null;
    target.edt_pwd = null;
    target.tv_getCode = null;
    target.btn_updatePwd = null;
  }
}
