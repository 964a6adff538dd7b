/*
 * Wires CommonPayActivity's bound fields and its click handler. The constructor looks up each view
 * by id under the source view, casts it to its widget type and stores it on the target. The two
 * method rows, the back icon and the pay button each get a debouncing click listener that forwards
 * to target.onClick. unbind reverses this once, clearing the target's fields and removing every
 * listener.
 */
package com.alvimex.sekt.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class CommonPayActivity_ViewBinding implements Unbinder {
  private CommonPayActivity target;

  private View viewWxPay;
  private View viewAliPay;
  private View viewBack;
  private View viewPay;

  public CommonPayActivity_ViewBinding(CommonPayActivity target) {
    // When only the activity is given, lookups search its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommonPayActivity_ViewBinding(final CommonPayActivity target, View source) {
    this.target = target;

    View view;
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rbWx = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'rbWx'", RadioButton.class);
    // Views that are both a field and a click target are found once as a plain View and then cast.
    // This way the stored field and the view holding the listener are the same object.
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'llWxPay' and method 'onClick'");
    target.llWxPay = Utils.castView(view, R.id.ll_wx_pay, "field 'llWxPay'", LinearLayout.class);
    viewWxPay = view;
    // DebouncingOnClickListener ignores a click that follows another one too closely. A fast
    // double tap on pay therefore does not start two payment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbAli = Utils.findRequiredViewAsType(source, R.id.rb_ali, "field 'rbAli'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'llAliPay' and method 'onClick'");
    target.llAliPay = Utils.castView(view, R.id.ll_ali_pay, "field 'llAliPay'", LinearLayout.class);
    viewAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    // The back icon and pay button have no field on the activity, so only this reference is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonPayActivity target = this.target;
    // target is cleared by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.tvName = null;
    target.tvPrice = null;
    target.rbWx = null;
    target.llWxPay = null;
    target.rbAli = null;
    target.llAliPay = null;
    target.tvRealPrice = null;

    // Removing the listeners stops these views from holding inner classes that reference the
    // activity.
    viewWxPay.setOnClickListener(null);
    viewWxPay = null;
    viewAliPay.setOnClickListener(null);
    viewAliPay = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
