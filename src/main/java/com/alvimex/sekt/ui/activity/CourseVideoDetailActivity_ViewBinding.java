/*
 * Binds the activity's view fields by looking up each id in a source view, and wires three
 * clickable layouts to the activity's onClick. unbind reverses both steps. The single-argument
 * constructor searches the window's decor view, so the content view must already be set, as
 * onCreate does before ButterKnife.bind. Click listeners are debounced, so a burst of taps reaches
 * onClick once.
 */
package com.alvimex.sekt.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.alvimex.sekt.R;
import com.alvimex.sekt.view.PileAvertView;
import com.alvimex.sekt.view.SampleCoverVideo;

public class CourseVideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; becoming null marks the binding as cleared.
   */
  private CourseVideoDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View view2131362115;

  private View view2131362110;

  private View view2131362106;

  public CourseVideoDetailActivity_ViewBinding(CourseVideoDetailActivity target) {
    // Searches the whole window, so any view in the activity's layout can be bound.
    this(target, target.getWindow().getDecorView());
  }

  public CourseVideoDetailActivity_ViewBinding(final CourseVideoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or of another type; the quoted text names the field in the error
    // message.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", SampleCoverVideo.class);
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'tvMinPrice'", TextView.class);
    target.pvJoinAvatars = Utils.findRequiredViewAsType(source, R.id.pv_join_avatars, "field 'pvJoinAvatars'", PileAvertView.class);
    target.tvJoinCount = Utils.findRequiredViewAsType(source, R.id.tv_join_count, "field 'tvJoinCount'", TextView.class);
    target.tvAttr1 = Utils.findRequiredViewAsType(source, R.id.tv_attr1, "field 'tvAttr1'", TextView.class);
    target.llAttr1 = Utils.findRequiredViewAsType(source, R.id.ll_attr1, "field 'llAttr1'", LinearLayout.class);
    target.tvAttr2 = Utils.findRequiredViewAsType(source, R.id.tv_attr2, "field 'tvAttr2'", TextView.class);
    target.llAttr2 = Utils.findRequiredViewAsType(source, R.id.ll_attr2, "field 'llAttr2'", LinearLayout.class);
    target.tvAttr3 = Utils.findRequiredViewAsType(source, R.id.tv_attr3, "field 'tvAttr3'", TextView.class);
    target.llAttr3 = Utils.findRequiredViewAsType(source, R.id.ll_attr3, "field 'llAttr3'", LinearLayout.class);
    target.tabVideo = Utils.findRequiredViewAsType(source, R.id.tab_video, "field 'tabVideo'", TabLayout.class);
    target.vpVideo = Utils.findRequiredViewAsType(source, R.id.vp_video, "field 'vpVideo'", ViewPager.class);
    // Looked up once, then cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.ll_open_vip, "field 'llOpenVip' and method 'onClick'");
    target.llOpenVip = Utils.castView(view, R.id.ll_open_vip, "field 'llOpenVip'", LinearLayout.class);
    view2131362115 = view;
    // All three listeners forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tvSinglePrice'", TextView.class);
    target.llSingleBuy = Utils.findRequiredViewAsType(source, R.id.ll_single_buy, "field 'llSingleBuy'", LinearLayout.class);
    target.tvGrouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_groupon_price, "field 'tvGrouponPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_groupon, "field 'llGroupon' and method 'onClick'");
    target.llGroupon = Utils.castView(view, R.id.ll_groupon, "field 'llGroupon'", LinearLayout.class);
    view2131362110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onClick'");
    target.llBuy = Utils.castView(view, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    view2131362106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseVideoDetailActivity target = this.target;
    // A second unbind fails at once instead of acting on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the old view tree.
    target.detailPlayer = null;
    target.tvMinPrice = null;
    target.pvJoinAvatars = null;
    target.tvJoinCount = null;
    target.tvAttr1 = null;
    target.llAttr1 = null;
    target.tvAttr2 = null;
    target.llAttr2 = null;
    target.tvAttr3 = null;
    target.llAttr3 = null;
    target.tabVideo = null;
    target.vpVideo = null;
    target.llOpenVip = null;
    target.tvSinglePrice = null;
    target.llSingleBuy = null;
    target.tvGrouponPrice = null;
    target.llGroupon = null;
    target.llBuy = null;

    // Removing listeners stops these views from calling back into the activity.
    view2131362115.setOnClickListener(null);
    view2131362115 = null;
    view2131362110.setOnClickListener(null);
    view2131362110 = null;
    view2131362106.setOnClickListener(null);
    view2131362106 = null;
  }
}
