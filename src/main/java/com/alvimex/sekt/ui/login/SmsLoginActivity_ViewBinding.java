/*
 * Connects SmsLoginActivity's five view fields to the views with matching ids under a root view,
 * by default the window's decor view. A view that is missing or of the wrong type fails at binding
 * with the field name in the message. unbind clears the fields and the target, so a second call
 * throws.
 */
package com.alvimex.sekt.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class SmsLoginActivity_ViewBinding implements Unbinder {
  private SmsLoginActivity target;

  public SmsLoginActivity_ViewBinding(SmsLoginActivity target) {
    // Uses the whole window as the search root, so ids from layout_login_sms resolve once the
    // content is set.
    this(target, target.getWindow().getDecorView());
  }

  public SmsLoginActivity_ViewBinding(SmsLoginActivity target, View source) {
    this.target = target;

    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.tv_getCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.img_wx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'img_wx'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmsLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which is what makes a repeated unbind call fail fast.
    this.target = null;

    target.edt_phone = null;
    target.edt_code = null;
    target.tv_getCode = null;
    target.btn_login = null;
    target.img_wx = null;
  }
}
