/*
 * Connects the catalog fragment's chapter list field to its RecyclerView in the inflated layout
 * and clears it on unbind.
 */
package com.alvimex.sekt.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class VideoCatalogFragment_ViewBinding implements Unbinder {
  private VideoCatalogFragment target;

  public VideoCatalogFragment_ViewBinding(VideoCatalogFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or it is not a RecyclerView.
    target.rvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'rvCatalog'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoCatalogFragment target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCatalog = null;
  }
}
