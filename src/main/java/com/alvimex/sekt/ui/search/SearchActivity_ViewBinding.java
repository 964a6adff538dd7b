/*
 * Fills SearchActivity's five @BindView fields with views found by id, under either the window's
 * decor view or a given root view, and sets them back to null in unbind. findRequiredViewAsType
 * fails with a message naming the field when an id is missing or has the wrong view type.
 */
package com.alvimex.sekt.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;
import com.alvimex.sekt.ui.cusview.flow.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.flow_hot = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'flow_hot'", TagFlowLayout.class);
    target.flow_his = Utils.findRequiredViewAsType(source, R.id.flow_his, "field 'flow_his'", TagFlowLayout.class);
    target.btn_clear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btn_clear'", ImageView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Only the first call clears the fields; target is nulled at once, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.flow_hot = null;
    target.flow_his = null;
    target.btn_clear = null;
    target.edit_search = null;
  }
}
