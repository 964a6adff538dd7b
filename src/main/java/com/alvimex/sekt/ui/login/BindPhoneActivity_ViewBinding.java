/*
 * Looks up each view that BindPhoneActivity marks with @BindView by its id and assigns it to the
 * activity's package-private field. unbind clears those fields again. Each instance serves one
 * activity for one bind/unbind cycle.
 */
package com.alvimex.sekt.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has the wrong view type,
   * so the layout must hold all seven views.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.tv_getCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    target.btn_updatePwd = Utils.findRequiredViewAsType(source, R.id.btn_updatePwd, "field 'btn_updatePwd'", Button.class);
    target.ll_agr = Utils.findRequiredViewAsType(source, R.id.ll_agr, "field 'll_agr'", LinearLayout.class);
    target.cb_agr = Utils.findRequiredViewAsType(source, R.id.cb_agr, "field 'cb_agr'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws. The binder drops its activity reference first, so it keeps nothing
    // alive afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.edt_code = null;
    target.edt_pwd = null;
    target.tv_getCode = null;
    target.btn_updatePwd = null;
    target.ll_agr = null;
    target.cb_agr = null;
  }
}
