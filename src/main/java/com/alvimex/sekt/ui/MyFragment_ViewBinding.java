/*
 * Connects MyFragment to its inflated layout by copying ten views, found by id under the given
 * root, into the fragment's fields; unbind later sets each of those fields back to null, so the
 * fragment stops referencing that view hierarchy. The constructor has to run before the fragment
 * touches any of these fields, and unbind can succeed only once.
 */
package com.alvimex.sekt.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvimex.sekt.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing from the layout or
    // the view has another type, so a mismatched layout fails here at bind time.
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", ImageView.class);
    target.img_set = Utils.findRequiredViewAsType(source, R.id.img_set, "field 'img_set'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.ll_user_protocol = Utils.findRequiredViewAsType(source, R.id.ll_user_protocol, "field 'll_user_protocol'", LinearLayout.class);
    target.ll_privacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'll_privacy'", LinearLayout.class);
    target.ll_good_eva = Utils.findRequiredViewAsType(source, R.id.ll_good_eva, "field 'll_good_eva'", LinearLayout.class);
    target.ll_version = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'll_version'", LinearLayout.class);
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.img_header = null;
    target.img_set = null;
    target.tv_name = null;
    target.tv_score = null;
    target.ll_share = null;
    target.ll_user_protocol = null;
    target.ll_privacy = null;
    target.ll_good_eva = null;
    target.ll_version = null;
    target.ll_about = null;
  }
}
