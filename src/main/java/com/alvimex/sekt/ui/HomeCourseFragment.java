/*
 * Shows the home course tab: a search bar, a banner carousel, a four-column module grid, a central
 * ad image and a course list, all under pull-to-refresh. onCreate builds the presenter and
 * registers for EventBus events, and onDestroy undoes both. The presenter reaches the fragment
 * only through setPresenter. Once the view exists, onViewCreated asks for the config with false
 * and then with true. showConfig is the contract callback that fills every section and stops the
 * refresh spinner. Taps on banners, modules, the ad and courses all go through RouterUtils.route
 * with a link.
 */
package com.alvimex.sekt.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.discussionavatarview.DensityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alvimex.sekt.R;
import com.alvimex.sekt.adapter.HomeCourseListAdapter;
import com.alvimex.sekt.adapter.ImageAdapter;
import com.alvimex.sekt.adapter.ModuleAdapter2;
import com.alvimex.sekt.base.BaseRequestFragment;
import com.alvimex.sekt.bean.BannerModel;
import com.alvimex.sekt.bean.CourseConfigModel;
import com.alvimex.sekt.bean.CourseListModel;
import com.alvimex.sekt.bean.CourseModel;
import com.alvimex.sekt.bean.UserModel;
import com.alvimex.sekt.event.StatusBarLightModeEvent;
import com.alvimex.sekt.event.UserInfoEvent;
import com.alvimex.sekt.listener.BaseRefreshView;
import com.alvimex.sekt.mvp.contract.HomeCourseContract;
import com.alvimex.sekt.mvp.presenter.HomeCoursePresenter;
import com.alvimex.sekt.ui.search.SearchActivity;
import com.alvimex.sekt.utils.Constants;
import com.alvimex.sekt.utils.RouterUtils;
import com.alvimex.sekt.utils.ScreenUtil;
import com.alvimex.sekt.utils.UserUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCourseFragment extends BaseRequestFragment implements HomeCourseContract.View, BaseRefreshView {

    private static final String ARG_SHOW_TEXT = "text";

    @BindView(R.id.view_status)
    View view_status;
    @BindView(R.id.imgIcon)
    ImageView imageIcon;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_module)
    RecyclerView rv_module;
    @BindView(R.id.imgCenter)
    ImageView imgCenter;
    @BindView(R.id.rv_course_list)
    RecyclerView rv_course_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Set only by setPresenter; while it is null, loadData and loadDataFromLocal do nothing.
     */
    private HomeCourseContract.Presenter mPresenter;
    private HomeCourseListAdapter mHomeCourseAdapter;
    private ModuleAdapter2 mModuleAdapter;

    public static HomeCourseFragment newInstance(String str) {
        HomeCourseFragment fragment = new HomeCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SHOW_TEXT, str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home_course;
    }

    @Override
    protected void initView(View view) {
        // Sizes the placeholder view to the status bar height so the content starts below it.
        ViewGroup.LayoutParams viewParams = view_status.getLayoutParams();
        viewParams.height = Constants.STATUS_BAR_HEIGHT;
        view_status.setLayoutParams(viewParams);

        ll_search.setOnClickListener(v -> goNextAct(SearchActivity.class));

        // Only pull-down refresh is enabled, and a pull calls loadData. showConfig, showErrorMsg
        // and onKError each call finishRefresh so the spinner stops.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // The module grid has four columns, and its adapter starts with no data until showConfig
        // supplies modules.
        rv_module.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_module.setHasFixedSize(true);
        rv_module.setAdapter(mModuleAdapter = new ModuleAdapter2(getActivity(), null));
        mModuleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only BannerModel items are routed; a tap on any other item type is ignored.
                Object o = adapter.getData().get(position);
                if (o instanceof BannerModel) {
                    RouterUtils.route(((BannerModel) o).getLinkUrl());
                }
            }
        });

        // The course list is set up only while attached to an activity. Otherwise
        // mHomeCourseAdapter stays null and showConfig skips the list.
        if (getActivity() != null) {
            // The image width is half of what is left after taking 48dp off the screen width. For
            // example, a 1080 px screen at density 3 gives (1080 - 144) / 2 = 468 px.
            int imgWidth = (ScreenUtil.getWidth(getActivity()) - ScreenUtil.dip2px(getActivity(), 48f)) / 2;
            rv_course_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            mHomeCourseAdapter = new HomeCourseListAdapter(getActivity(), null, imgWidth);
            rv_course_list.setAdapter(mHomeCourseAdapter);
            mHomeCourseAdapter.setOnItemClickListener(new HomeCourseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CourseModel item, int position) {
                    // A course tap builds a route link from the course id.
                    RouterUtils.route("sekt://course?id=" + item.getId());
                }
            });
            // Turning off change animations keeps rows from cross-fading when their data is
            // updated in place.
            RecyclerView.ItemAnimator itemAnimator = rv_course_list.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Passes true; pull-to-refresh uses this path, while loadDataFromLocal passes false.
        if (mPresenter != null) {
            mPresenter.loadConfig(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; mPresenter comes only from setPresenter.
        new HomeCoursePresenter(this);
        // Pairs with the unregister in onDestroy, so the subscription spans the fragment's whole
        // lifetime rather than the view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls loadConfig(false) before loadConfig(true); both calls depend on mPresenter already
        // being set.
        loadDataFromLocal();
        loadData();
    }

    private void loadDataFromLocal() {
        if (mPresenter != null) {
            mPresenter.loadConfig(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate, then calls unsubscribe on the presenter if one
        // was set.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    /**
     * Runs on the main thread because it touches views. A null event, a logged-out user or a
     * detached fragment leaves the avatar unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        if (event == null) {
            return;
        }
        if (UserUtils.getInstance().isLogin()) {
            if (getActivity() != null) {
                UserModel userModel = UserUtils.getInstance().getCurrentUser();
                // The avatar is cropped to a circle. The default image shows while loading, for a
                // null source and on error.
                RequestOptions requestOptions = new RequestOptions()
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.user_default)
                        .fallback(R.mipmap.user_default)
                        .error(R.mipmap.user_default);
                Glide.with(getActivity())
                        .load(userModel.getAvatar())
                        .apply(requestOptions)
                        .into(imageIcon);
            }
        }
    }

    @Override
    public void onKSuccess(String msg, int code) {

    }

    @Override
    public void onKError(String msg, int code) {
        // Stops the refresh spinner when a request fails.
        refreshLayout.finishRefresh();
    }

    @Override
    public void setLoadingView(boolean isShow) {
    }

    @Override
    public void setPresenter(HomeCourseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorMsg(String msg) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showConfig(CourseConfigModel courseConfigModel) {
        // Non-null user info only triggers a reload; the avatar URL still comes from the current
        // user in UserUtils, not from the config.
        if (courseConfigModel.getUserInfo() != null) {
            UserModel userModel = UserUtils.getInstance().getCurrentUser();
            RequestOptions requestOptions = new RequestOptions()
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.user_default)
                    .fallback(R.mipmap.user_default)
                    .error(R.mipmap.user_default);
            Glide.with(getActivity())
                    .load(userModel.getAvatar())
                    .apply(requestOptions)
                    .into(imageIcon);
        }
        List<BannerModel> banners = courseConfigModel.getBanners();
        // Each section is updated only when its list is non-empty. A null or empty list leaves
        // whatever was shown before.
        if (banners != null && !banners.isEmpty()) {
            ImageAdapter imageAdapter = new ImageAdapter(banners);
            banner.addBannerLifecycleObserver(this).setAdapter(imageAdapter)
                    .setIndicator(new CircleIndicator(getActivity()), false);
            ViewGroup.LayoutParams params = banner.getLayoutParams();
            // The height is the width less 30dp, scaled by 18/43 in integer steps. On a 1080 px
            // screen at density 3, (1080 - 90) / 43 = 23, and 23 * 18 = 414 px.
            params.height = (ScreenUtil.getWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 30)) / 43 * 18;
            banner.setLayoutParams(params);
            imageAdapter.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // Uses the list captured in this call, so position indexes the same banners
                    // the adapter was given.
                    RouterUtils.route(banners.get(position).getLinkUrl());
                }
            });
        }
        List<BannerModel> modules = courseConfigModel.getModules();
        if (modules != null && !modules.isEmpty() && mModuleAdapter != null) {
            // setNewInstance replaces the module data as a whole.
            mModuleAdapter.setNewInstance(modules);
        }

        List<BannerModel> ads = courseConfigModel.getAds();
        if (ads != null && !ads.isEmpty()) {
            // Only the first ad is shown, and its link is the one routed on tap.
            Glide.with(getActivity())
                    .load(ads.size() > 0 ? ads.get(0).getThumb() : "")
                    .into(imgCenter);
            imgCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.route(ads.get(0).getLinkUrl());
                }
            });
        }

        List<CourseListModel> courseListModels = courseConfigModel.getList();
        if (courseListModels != null && !courseListModels.isEmpty() && mHomeCourseAdapter != null) {
            // Replaces the course rows with the new list.
            mHomeCourseAdapter.setNewData(courseListModels);
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void refreshView() {
        // Posts the light status bar request only while this fragment is in the RESUMED state;
        // otherwise nothing is posted.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            EventBus.getDefault().post(new StatusBarLightModeEvent(true));
        }
    }
}
