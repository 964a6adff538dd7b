/*
 * Binds the five view fields of AllKidActivity by id, from the window's decor view or from a given
 * root view. Each lookup throws if the id is missing or its view is not of the expected type.
 * unbind nulls the fields and drops the target, so a second unbind throws.
 */
package com.alvimex.sekt.ui.all;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alvimex.sekt.R;

public class AllKidActivity_ViewBinding implements Unbinder {
  private AllKidActivity target;

  public AllKidActivity_ViewBinding(AllKidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllKidActivity_ViewBinding(AllKidActivity target, View source) {
    this.target = target;

    target.l_topmenu = Utils.findRequiredViewAsType(source, R.id.l_topmenu, "field 'l_topmenu'", LinearLayout.class);
    target.l_screen = Utils.findRequiredViewAsType(source, R.id.l_screen, "field 'l_screen'", LinearLayout.class);
    target.lNill = Utils.findRequiredViewAsType(source, R.id.lNill, "field 'lNill'", LinearLayout.class);
    target.recyviewKid = Utils.findRequiredViewAsType(source, R.id.recyviewKid, "field 'recyviewKid'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllKidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.l_topmenu = null;
    target.l_screen = null;
    target.lNill = null;
    target.recyviewKid = null;
    target.refreshLayout = null;
  }
}
