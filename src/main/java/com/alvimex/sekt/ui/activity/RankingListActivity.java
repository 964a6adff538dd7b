/*
 * Shows a ranking screen with a banner strip above one course list that switches between two tabs.
 * initData creates the presenter and asks it for the ranking. showRankingList then fills the
 * banner, keeps the tabs in mTabs and shows the first tab's courses. The tv_hot and tv_hot_sale
 * labels swap which indicator image is visible and load tab 0 or tab 1 into the same adapter.
 * Tapping a banner routes to its link, and tapping a course routes to a course page built from its
 * id.
 */
package com.alvimex.sekt.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.discussionavatarview.DensityUtil;
import com.alvimex.sekt.R;
import com.alvimex.sekt.adapter.ImageAdapter;
import com.alvimex.sekt.adapter.RankingListAdapter;
import com.alvimex.sekt.base.BaseTitleActivity;
import com.alvimex.sekt.bean.BannerModel;
import com.alvimex.sekt.bean.RankModel;
import com.alvimex.sekt.mvp.contract.RankingListContract;
import com.alvimex.sekt.mvp.presenter.RankingListPresenter;
import com.alvimex.sekt.utils.RouterUtils;
import com.alvimex.sekt.utils.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class RankingListActivity extends BaseTitleActivity implements View.OnClickListener, RankingListContract.View {

    private Banner banner;
    private ImageAdapter mBannerAdapter;
    private ImageView imgLan, imgLv;
    private RecyclerView rv_course;
    private RankingListAdapter rankingListAdapter;


    private TextView tv_hot, tv_hot_sale;


    private List<RankModel.TabModel> mTabs;


    @Override
    protected void initWidget() {
        imgLan = findViewById(R.id.imgLan);
        imgLv = findViewById(R.id.imgLv);

        banner = findViewById(R.id.banner);
        banner.setAdapter(mBannerAdapter = new ImageAdapter(null));
        banner.addBannerLifecycleObserver(this);

        tv_hot = findViewById(R.id.tv_hot);
        tv_hot_sale = findViewById(R.id.tv_hot_sale);
        tv_hot.setOnClickListener(this);
        tv_hot_sale.setOnClickListener(this);

        rv_course = findViewById(R.id.rv_course);
        rv_course.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_course.setLayoutManager(layoutManager);
        rv_course.setAdapter(rankingListAdapter = new RankingListAdapter(null));

        rankingListAdapter.setItemClickListener(course ->{
            RouterUtils.route("sekt://course?id=" + course.getId());
        });
    }


    @Override
    protected void initData() {
        // The presenter is created here rather than in onCreate. loadRankingList runs only if that
        // construction has handed the presenter back through setPresenter.
        new RankingListPresenter(this);
        if (mPresenter != null) {
            mPresenter.loadRankingList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hot:
                // INVISIBLE rather than GONE keeps the hidden indicator's layout space.
                imgLan.setVisibility(View.VISIBLE);
                imgLv.setVisibility(View.INVISIBLE);
                // Either tab needs at least two tabs loaded. With fewer, a tap only moves the
                // indicator and leaves the list as it is.
                if (mTabs != null && mTabs.size() > 1) {
                    RankModel.TabModel tab = mTabs.get(0);
                    if (tab.getCourses() != null) {
                        if (rankingListAdapter != null) {
                            rankingListAdapter.setNewData(tab.getCourses());
                        }
                    }
                }
                break;
            case R.id.tv_hot_sale:
                imgLan.setVisibility(View.INVISIBLE);
                imgLv.setVisibility(View.VISIBLE);
                if (mTabs != null && mTabs.size() > 1) {
                    RankModel.TabModel tab = mTabs.get(1);
                    if (tab.getCourses() != null) {
                        if (rankingListAdapter != null) {
                            rankingListAdapter.setNewData(tab.getCourses());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void showRankingList(RankModel rankModel) {
        List<BannerModel> banners = rankModel.getBanners();
        if (banners != null && !banners.isEmpty()) {
            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            // Height keeps about an 18:43 ratio to the width minus a 30-dp margin, and the
            // division truncates before the multiply. Example: a 1080-px width with dip2px giving
            // 90 makes 990 / 43 = 23, times 18 = 414 px.
            lp.height = ((ScreenUtil.getWidth(this) - DensityUtil.dip2px(this, 30)) / 43) * 18;
            banner.setLayoutParams(lp);
            mBannerAdapter.updateData(banners);
            // The listener captures this call's banners list, so position indexes the same list
            // the adapter received. A later response replaces the listener.
            mBannerAdapter.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    RouterUtils.route(banners.get(position).getLinkUrl());
                }
            });
        }

        List<RankModel.TabModel> tabs = rankModel.getTabs();
        // Null or empty tabs leave mTabs and the current list untouched. Otherwise the first tab's
        // courses replace the list, if it has any.
        if (tabs != null && !tabs.isEmpty()) {
            mTabs = tabs;
            RankModel.TabModel tab = tabs.get(0);
            if (tab.getCourses() != null) {
                if (rankingListAdapter != null) {
                    rankingListAdapter.setNewData(tab.getCourses());
                }
            }

        }

    }

    private RankingListContract.Presenter mPresenter;

    @Override
    public void setPresenter(RankingListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void setLoadingView(boolean isShow) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.kid_rank_act;
    }

    @Override
    protected boolean setStatusBarLightMode() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "排行榜";
    }
}
