/*
 * Shows one course: a video player on top, a pager with details, catalog and recommendation tabs,
 * and a bar with price, attributes and buy buttons. onCreate binds views, reads the course id,
 * sets up the player and pager, creates the presenter, then requests the course detail. The
 * presenter answers through setCourseDetail, which fills the tabs and price bar and starts the
 * first chapter. Playback takes two steps: playVideo asks for a URL and setVideoUrl plays it under
 * the remembered mChapter. A purchase result or PayEvent sets isNextLoad and fetches the detail
 * again without restarting playback.
 */
package com.alvimex.sekt.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.alvimex.sekt.R;
import com.alvimex.sekt.adapter.VideoPagerAdapter;
import com.alvimex.sekt.bean.Chapter;
import com.alvimex.sekt.bean.CourseDetailModel;
import com.alvimex.sekt.bean.CourseModel2;
import com.alvimex.sekt.bean.GroupBuyInfoBean;
import com.alvimex.sekt.bean.ProductionBean;
import com.alvimex.sekt.bean.UserModel;
import com.alvimex.sekt.bean.VideoBean;
import com.alvimex.sekt.event.PayEvent;
import com.alvimex.sekt.mvp.contract.CourseDetailContract;
import com.alvimex.sekt.mvp.presenter.CourseDetailPresenter;
import com.alvimex.sekt.net.ApiConstants;
import com.alvimex.sekt.ui.fragment.VideoCatalogFragment;
import com.alvimex.sekt.ui.fragment.VideoDetailFragment;
import com.alvimex.sekt.ui.fragment.VideoRecommendFragment;
import com.alvimex.sekt.utils.JumpUtils;
import com.alvimex.sekt.utils.RouterUtils;
import com.alvimex.sekt.utils.UserUtils;
import com.alvimex.sekt.view.PileAvertView;
import com.alvimex.sekt.view.SampleCoverVideo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程视频详情页
 */
public class CourseVideoDetailActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> implements CourseDetailContract.View, VideoCatalogFragment.VideoCatalogFragmentListener {
    /**
     * Tab labels in pager order; setCourseDetail gives one custom header per entry, so this list
     * must match the three fragments built there.
     */
    private ArrayList<String> tabTitles;
    @BindView(R.id.tab_video)
    TabLayout tabVideo;
    @BindView(R.id.vp_video)
    ViewPager vpVideo;
    @BindView(R.id.detail_player)
    SampleCoverVideo detailPlayer;
    @BindView(R.id.tv_min_price)
    TextView tvMinPrice;
    @BindView(R.id.pv_join_avatars)
    PileAvertView pvJoinAvatars;
    @BindView(R.id.tv_join_count)
    TextView tvJoinCount;
    @BindView(R.id.tv_attr1)
    TextView tvAttr1;
    @BindView(R.id.ll_attr1)
    LinearLayout llAttr1;
    @BindView(R.id.tv_attr2)
    TextView tvAttr2;
    @BindView(R.id.ll_attr2)
    LinearLayout llAttr2;
    @BindView(R.id.tv_attr3)
    TextView tvAttr3;
    @BindView(R.id.ll_attr3)
    LinearLayout llAttr3;

    private VideoPagerAdapter mAdapter;
    /**
     * Parsed from the string extra "id"; a missing or non-numeric extra makes Long.parseLong throw
     * during onCreate.
     */
    private Long mId;
    private Intent mIntent;
    private CourseDetailContract.Presenter mPresenter;
    /**
     * Null until the first setCourseDetail call, which is why the buy handlers check it before
     * reading prices or ids.
     */
    private CourseDetailModel mCourseDetail;
    @BindView(R.id.ll_open_vip)
    LinearLayout llOpenVip;
    @BindView(R.id.tv_single_price)
    TextView tvSinglePrice;
    @BindView(R.id.ll_single_buy)
    LinearLayout llSingleBuy;
    @BindView(R.id.tv_groupon_price)
    TextView tvGrouponPrice;
    @BindView(R.id.ll_groupon)
    LinearLayout llGroupon;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    private VideoCatalogFragment catalogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before the player and pager are configured,
        // parseIntent must set mId, and initView must create the presenter before initData uses
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_detail);
        ButterKnife.bind(this);
        showBar();
        parseIntent();
        initVideoPlayer();
        initView();
        initData();
    }

    protected void parseIntent() {
        mIntent = getIntent();
        mId = Long.parseLong(mIntent.getStringExtra("id"));
    }

    /**
     * 顶部工具栏透明
     */
    public void showBar() {
        Window window = getWindow();
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar; on Lollipop
        // and later the bar background is then made transparent so the player shows through it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void initData() {
        // Runs on create and again after each purchase; every call re-fetches the whole detail,
        // and the answer arrives in setCourseDetail.
        mPresenter.getCourseDetail(mId);
    }

    private void initView() {
        // Paired with the unregister in onDestroy; while registered, onPayEvent receives purchase
        // events.
        EventBus.getDefault().register(this);
        // The reference is not kept here; mPresenter is filled only through setPresenter, and
        // initData depends on it being set by then.
        new CourseDetailPresenter(this);

        tabTitles = new ArrayList<>();
        tabTitles.add("详情");
        tabTitles.add("目录");
        tabTitles.add("推荐");

        mAdapter = new VideoPagerAdapter(getSupportFragmentManager(), tabTitles);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not rebuild the fragments.
        vpVideo.setOffscreenPageLimit(2);
        vpVideo.setAdapter(mAdapter);
        tabVideo.setupWithViewPager(vpVideo);

        tabVideo.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs get custom headers only in setCourseDetail, so selections before the detail
                // arrives fall through this check unstyled.
                if (tab.getCustomView() == null) {
                    return;
                }
                View tabLayout = tab.getCustomView();
                tabLayout.findViewById(R.id.tv_tab).setSelected(true);
                tabLayout.findViewById(R.id.iv_tab).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                View tabLayout = tab.getCustomView();
                tabLayout.findViewById(R.id.tv_tab).setSelected(false);
                tabLayout.findViewById(R.id.iv_tab).setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public View getCustomView(int position, ArrayList<String> titles) {
        // Inflated without a parent, so the tab applies its own layout parameters when the view is
        // set as its custom header.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_course_detail, null);
        TextView tv = view.findViewById(R.id.tv_tab);
        tv.setText(titles.get(position));
        return view;
    }

    private void initVideoPlayer() {
        initVideo();
        resolveNormalVideoUI();
        detailPlayer.setIsTouchWiget(true);
        detailPlayer.setLockLand(true);
        // The detail page does not follow device rotation and fullscreen is locked to landscape;
        // getDetailOrientationRotateAuto returns false to match.
        detailPlayer.setRotateViewAuto(false);
        detailPlayer.setNeedLockFull(true);
        detailPlayer.setAutoFullWithSize(false);
        detailPlayer.setShowFullAnimation(true);
        // The activity receives the player's callbacks, including onEnterFullscreen below.
        detailPlayer.setVideoAllCallBack(this);
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean isLock) {
                // Locking the player disables orientationUtils so the screen stops rotating;
                // unlocking re-enables it.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!isLock);
                }
            }
        });
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's back arrow behaves like the system back key.
                onBackPressed();
            }
        });
    }

    private void resolveNormalVideoUI() {
        //增加title
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        return null;
    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }


    /**
     * 处理返航按键
     */
    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        // The fullscreen player arrives as the second vararg; its back button is hidden only after
        // the base class has switched to fullscreen.
        super.onEnterFullscreen(url, objects);
        ((GSYVideoPlayer) objects[1]).getBackButton().setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(CourseDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 设置教程详情
     *
     * @param courseDetail
     */
    @Override
    public void setCourseDetail(CourseDetailModel courseDetail) {
        // A null detail leaves the page as it was, including any earlier detail and fragments.
        if (courseDetail == null) {
            return;
        }
        mCourseDetail = courseDetail;
        List<Fragment> fragmentList = new ArrayList<>();

        // Kept in a field so updatePlayStatus can push the playing chapter to the catalog later.
        catalogFragment = VideoCatalogFragment.getInstance(courseDetail.getChapters(), courseDetail.getCourse().isAuthorized());
        VideoDetailFragment detailFragment = VideoDetailFragment.getInstance(courseDetail.getCourse().getDetailUrl());
        VideoRecommendFragment recommendFragment = VideoRecommendFragment.getInstance(courseDetail.getRecommend());
        // Add order must match tabTitles: details, catalog, recommend.
        fragmentList.add(detailFragment);
        fragmentList.add(catalogFragment);
        fragmentList.add(recommendFragment);
        mAdapter.setFragmentList(fragmentList);

        for (int i = 0; i < tabTitles.size(); i++) {
            // Headers are applied after the pages exist; selecting tab 1 then opens the catalog
            // and lets the listener style it.
            tabVideo.getTabAt(i).setCustomView(getCustomView(i, tabTitles));
        }
        tabVideo.getTabAt(1).select();

        setVideoPlayData();

        CourseModel2 course = courseDetail.getCourse();
        ProductionBean production = courseDetail.getProduction();
        GroupBuyInfoBean groupBuyInfoBean = courseDetail.getGroupBuyInfo();
        // Group price counts only when a group buy exists and its price is non-zero. Example:
        // product 99.0 and group 69.0 give 69.0; group 0 gives 99.0.
        float min = groupBuyInfoBean == null || groupBuyInfoBean.getPrice() == 0 ? production.getPrice() : Math.min(production.getPrice(), groupBuyInfoBean.getPrice());
        // Concatenating the float yields text like "69.0", which fills the price template.
        String priceTemp = String.format(getResources().getString(R.string.course_price), "" + min);
        SpannableStringBuilder builder = new SpannableStringBuilder(priceTemp);
        RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(0.54f);
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.8f);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_4c4c4c));
        // The last character is shrunk to 54% and greyed, the rest shown at 80%; for a 6-character
        // string the spans cover [5,6) and [0,5).
        builder.setSpan(sizeSpan1, priceTemp.length() - 1, priceTemp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan2, 0, priceTemp.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, priceTemp.length() - 1, priceTemp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMinPrice.setText(builder);
        pvJoinAvatars.setAvertImages(course.getJoinUserAvatars(), 3);
        tvJoinCount.setText("等" + course.getJoinCount() + "人参加");
        // The first three entries fill the three attribute rows; rows past the list size keep
        // their layout visibility and extra entries are not shown.
        if (course.getAttrs() != null && course.getAttrs().size() > 0) {
            if (course.getAttrs().size() > 0) {
                tvAttr1.setText(course.getAttrs().get(0));
                llAttr1.setVisibility(View.VISIBLE);
            }
            if (course.getAttrs().size() > 1) {
                tvAttr2.setText(course.getAttrs().get(1));
                llAttr2.setVisibility(View.VISIBLE);
            }
            if (course.getAttrs().size() > 2) {
                tvAttr3.setText(course.getAttrs().get(2));
                llAttr3.setVisibility(View.VISIBLE);
            }
        }

        // Authorized users get no buy bar; otherwise both the single and group prices are filled.
        if (mCourseDetail.getCourse().isAuthorized()) {
            llBuy.setVisibility(View.GONE);
        } else {
            llBuy.setVisibility(View.VISIBLE);
            tvSinglePrice.setText("¥" +production.getPrice());
            tvGrouponPrice.setText("¥" + groupBuyInfoBean.getPrice());
        }
    }

    private void setVideoPlayData() {
        // No chapters means nothing to play and no catalog highlight to update.
        if (mCourseDetail.getChapters() == null || mCourseDetail.getChapters().size() == 0) {
            return;
        }
        Chapter chapter = mCourseDetail.getChapters().get(0);
        // On the first load the first chapter starts playing; after a purchase reload only its
        // catalog highlight is refreshed.
        if (!isNextLoad) {
            playVideo(chapter);
        }
        updatePlayStatus(chapter);
    }

    public void updatePlayStatus(Chapter chapter) {
        // Does nothing until setCourseDetail has created the catalog fragment.
        if (catalogFragment != null) {
            catalogFragment.updatePlayStatus(chapter);
        }
    }

    /**
     * The chapter whose URL was last requested; setVideoUrl reads its name, so playVideo must run
     * before the URL comes back.
     */
    private Chapter mChapter;

    @Override
    public void setVideoUrl(VideoBean videoModel) {
        // The false argument plays without caching; the chapter name becomes the player title.
        detailPlayer.setUp(videoModel.getUrl(), false, mChapter.getName());
        detailPlayer.startPlayLogic();
    }

    @Override
    public void playVideo(Chapter chapter) {
        // Shows the chapter cover at once, then asks the presenter for the URL, which returns
        // through setVideoUrl.
        long chapterId = chapter.getId();
        mChapter = chapter;
        detailPlayer.loadCoverImage(mChapter.getCoverUrl(), 0);
        mPresenter.getVideoUrl(chapterId);
    }

    @Override
    public void setLoadingView(boolean show) {

    }

    @OnClick({R.id.ll_open_vip, R.id.ll_buy, R.id.ll_groupon})
    public void onClick(View v) {
        // Each bound click target maps to one flow; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.ll_open_vip:
                gotoVipList();
                break;
            case R.id.ll_buy:
                gotoSingleBuy();
                break;
            case R.id.ll_groupon:
                gotoGroupon();
                break;
        }
    }

    /**
     * Used by both the VIP list and the single purchase, so RESULT_OK from either reloads the
     * detail.
     */
    private static final int REQUEST_VIP_CODE = 2;

    private void gotoVipList() {
        Intent intent = new Intent(this, VipListActivity.class);
        startActivityForResult(intent, REQUEST_VIP_CODE);
    }

    private UserModel mUserData;

    private void gotoGroupon() {
        // Logged-out users are sent to login first. The group order opens as a routed web URL with
        // the course id, group size, encoded name and cover, group price and the user's token, not
        // as an activity.
        if (!UserUtils.getInstance().isLogin()) {
            JumpUtils.goToLoginActivity(this, 0);
            return;
        }
        if (mCourseDetail == null) {
            return;
        }
        mUserData = UserUtils.getInstance().getCurrentUser();
        CourseModel2 course = mCourseDetail.getCourse();
        GroupBuyInfoBean info = mCourseDetail.getGroupBuyInfo();
        String url = ApiConstants.BASE_PAY_URL + "/?type=3&id=" + course.getId()
                + "#/pages/ordersure/ordersure?type=" + info.getNeedUserCount()
                + "&id=" + course.getId()
                + "&name=" + URLEncoder.encode(course.getName())
                + "&img=" + URLEncoder.encode(course.getCoverUrl())
                + "&price=" + info.getPrice()
                + "&token=" + mUserData.getToken()
                + "#/pages/ordersure/ordersure";
        RouterUtils.route(url);
    }

    private void gotoSingleBuy() {
        // Same login and loaded-detail checks as the group flow; the production travels as the
        // "production" extra.
        if (!UserUtils.getInstance().isLogin()) {
            JumpUtils.goToLoginActivity(this, 0);
            return;
        }
        if (mCourseDetail == null) {
            return;
        }
        Intent intent = new Intent(this, CommonPayActivity.class);
        intent.putExtra("production", mCourseDetail.getProduction());
        startActivityForResult(intent, REQUEST_VIP_CODE);
    }

    private static final int REQUEST_PAY_CODE = 1;
    /**
     * False until a purchase completes; once true, later detail loads skip auto-playing the first
     * chapter.
     */
    private boolean isNextLoad;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under REQUEST_VIP_CODE reloads; cancelled results and other codes are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VIP_CODE:
                    isNextLoad = true;
                    initData();
                    break;
            }
        }
    }

    @Override
    public void unlock() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Delivered on the main thread because the reload updates views.
        isNextLoad = true;
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep the destroyed activity registered and referenced.
        EventBus.getDefault().unregister(this);
    }
}
