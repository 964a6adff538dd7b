/*
 * Fills SearchLstActivity's three @BindView fields with views found by id, under either the
 * window's decor view or a given root view, and sets them back to null in unbind. A missing id or
 * a view of the wrong type fails with a message naming the field.
 */
package com.alvimex.sekt.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class SearchLstActivity_ViewBinding implements Unbinder {
  private SearchLstActivity target;

  public SearchLstActivity_ViewBinding(SearchLstActivity target) {
    // Searches the whole window, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchLstActivity_ViewBinding(SearchLstActivity target, View source) {
    this.target = target;

    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.recyview = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchLstActivity target = this.target;
    // Only the first call clears the fields; target is nulled at once, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.edit_search = null;
    target.recyview = null;
  }
}
