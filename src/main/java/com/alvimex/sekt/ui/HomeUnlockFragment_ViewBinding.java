/*
 * Connects HomeUnlockFragment to its layout: the constructor finds the indicator and the pager by
 * id under the given root view and stores them in the fragment's fields, and unbind sets those
 * fields back to null.
 */
package com.alvimex.sekt.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeUnlockFragment_ViewBinding implements Unbinder {
  private HomeUnlockFragment target;

  public HomeUnlockFragment_ViewBinding(HomeUnlockFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeUnlockFragment target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.view_pager = null;
  }
}
