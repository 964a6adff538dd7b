/*
 * Shows three tabs over a ViewPager, each page a HomeUnlockSubFragment built with its own string.
 * A MagicIndicator with a CommonNavigator draws the tab titles and an underline. ViewPagerHelper
 * keeps the pager and the indicator in step, so swipes restyle the titles and title taps switch
 * pages. refreshView asks for a light status bar through EventBus, only while the fragment is
 * resumed.
 */
package com.alvimex.sekt.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.litesuits.android.log.Log;
import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.R;
import com.alvimex.sekt.adapter.CommonFragmentAdapter;
import com.alvimex.sekt.base.BaseRequestFragment;
import com.alvimex.sekt.event.StatusBarLightModeEvent;
import com.alvimex.sekt.listener.BaseRefreshView;
import com.alvimex.sekt.ui.cusview.magicIndicator.HXLinePagerIndicator;
import com.alvimex.sekt.ui.fragment.HomeUnlockSubFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class HomeUnlockFragment extends BaseRequestFragment implements BaseRefreshView {

    private static final String ARG_SHOW_TEXT = "text";

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    private CommonFragmentAdapter mAdapter;

    public static HomeUnlockFragment newInstance(String str) {
        HomeUnlockFragment fragment = new HomeUnlockFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SHOW_TEXT, str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_buy_new;
    }

    @Override
    protected void initView(View view) {
        // Titles and fragments are parallel lists: index i titles page i, and getCount reads the
        // title list, so both lists must keep the same length and order.
        List<String> mTitleDataList = new ArrayList<>();
        mTitleDataList.add("最近更新");
        mTitleDataList.add("最近学习");
        mTitleDataList.add("最近购买");

        List<Fragment> fragments = new ArrayList<>();
        // Each page gets its string, update, study or unlock, through newInstance.
        fragments.add(HomeUnlockSubFragment.newInstance("update"));
        fragments.add(HomeUnlockSubFragment.newInstance("study"));
        fragments.add(HomeUnlockSubFragment.newInstance("unlock"));

        // The pages are child fragments, and the adapter also receives the titles.
        view_pager.setAdapter(mAdapter = new CommonFragmentAdapter(getChildFragmentManager(), fragments, mTitleDataList));
        // Keeps one page on each side of the current one alive, so on the middle of three tabs all
        // three pages stay alive.
        view_pager.setOffscreenPageLimit(1);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each tab inflates its own layout with no parent. titleText is captured so the
                // listener below restyles this tab's text only.
                View view = LayoutInflater.from(context).inflate(R.layout.layout_unlock_tab_item, null);
                final TextView titleText = view.findViewById(R.id.tv_title);
                titleText.setText(mTitleDataList.get(index));
                commonPagerTitleView.setContentView(view);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // A selected tab uses colorText at 15 sp in fake bold; a deselected one
                        // uses colorText5c at 14 sp, plain.
                        titleText.setTextColor(ContextCompat.getColor(KidApplication.getInstance(), R.color.colorText));
                        titleText.setTextSize(15);
                        titleText.getPaint().setFakeBoldText(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(ContextCompat.getColor(KidApplication.getInstance(), R.color.colorText5c));
                        titleText.setTextSize(14);
                        titleText.getPaint().setFakeBoldText(false);
                    }

                    // Leave and enter do nothing, so the style switches at once on selection
                    // instead of following the swipe.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab index equals the page index in the pager.
                        view_pager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                // Draws the underline 3dp tall and 18dp wide with a 1dp corner radius, in
                // MODE_EXACTLY.
                indicator.setMode(HXLinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 18));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                // The start edge follows an accelerating curve and the end edge a decelerating one
                // with factor 2.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, view_pager);
        // Pushes the current page to the indicator once at setup, so the first tab is styled as
        // selected before any swipe.
        magicIndicator.onPageSelected(view_pager.getCurrentItem());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onKSuccess(String msg, int code) {
        // Only logs the message under the tag CHAI; no view changes.
        Log.d("CHAI", "----->" + msg);
    }

    @Override
    public void onKError(String msg, int code) {
    }

    @Override
    public void refreshView() {
        // Posts only while this fragment is in the RESUMED state.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            EventBus.getDefault().post(new StatusBarLightModeEvent(true));
        }
    }
}
