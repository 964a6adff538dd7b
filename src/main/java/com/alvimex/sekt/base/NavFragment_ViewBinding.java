/*
 * Butter Knife binding for NavFragment: the constructor looks up the three navigation buttons in
 * the inflated view and stores them in the fragment's fields, and unbind nulls them.
 */
package com.alvimex.sekt.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;
import com.alvimex.sekt.ui.cusview.NavigationButton;

public class NavFragment_ViewBinding implements Unbinder {
  private NavFragment target;

  public NavFragment_ViewBinding(NavFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has a different type.
    target.mNavHome = Utils.findRequiredViewAsType(source, R.id.nav_home, "field 'mNavHome'", NavigationButton.class);
    target.mNavUnlock = Utils.findRequiredViewAsType(source, R.id.nav_unlock, "field 'mNavUnlock'", NavigationButton.class);
    target.mNavUserInfo = Utils.findRequiredViewAsType(source, R.id.nav_userinfo, "field 'mNavUserInfo'", NavigationButton.class);
  }

  @Override
  public void unbind() {
    NavFragment target = this.target;
    // target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavHome = null;
    target.mNavUnlock = null;
    target.mNavUserInfo = null;
  }
}
