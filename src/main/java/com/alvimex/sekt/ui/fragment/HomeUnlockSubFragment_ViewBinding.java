/*
 * Connects the fragment's refresh layout and course list fields to their views in the inflated
 * layout, and clears them again on unbind.
 */
package com.alvimex.sekt.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alvimex.sekt.R;

public class HomeUnlockSubFragment_ViewBinding implements Unbinder {
  private HomeUnlockSubFragment target;

  public HomeUnlockSubFragment_ViewBinding(HomeUnlockSubFragment target, View source) {
    this.target = target;

    // Looks each view up by id and checks its type, so a missing view or one of the wrong class
    // fails at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rv_course = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rv_course'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeUnlockSubFragment target = this.target;
    // unbind may run only once; a second call throws because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv_course = null;
  }
}
