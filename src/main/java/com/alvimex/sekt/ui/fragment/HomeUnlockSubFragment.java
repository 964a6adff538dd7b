/*
 * Shows one tab of the user's unlocked courses, picked by a type string, as a refreshable list,
 * and opens a course when a row is tapped. The type comes from the fragment arguments on first
 * creation and from the saved bundle after recreation. A reload goes through postData to the
 * presenter's loadUserData, and results come back through showUserData or showErrorMsg. Loads
 * start once when the view is created, again on each pull-to-refresh, and again for every event on
 * the default EventBus while the fragment is registered between onCreate and onDestroy.
 */
package com.alvimex.sekt.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alvimex.sekt.R;
import com.alvimex.sekt.adapter.HomeUnlockCourseAdapter;
import com.alvimex.sekt.base.BaseFragment;
import com.alvimex.sekt.bean.CourseListModel;
import com.alvimex.sekt.mvp.contract.HomeUnlockSubContract;
import com.alvimex.sekt.mvp.presenter.HomeUnlockSubPresenter;
import com.alvimex.sekt.utils.RouterUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeUnlockSubFragment extends BaseFragment implements HomeUnlockSubContract.View {

    /**
     * Bundle key for the course type, used both in the creation arguments and in the saved
     * instance state.
     */
    public static final String ARGUMENT_TYPE = "argument_type";


    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv_course)
    RecyclerView rv_course;


    /**
     * Type string passed to every load; it stays null if the fragment was built without arguments.
     */
    private String mType;

    /**
     * Set only through setPresenter; until then postData does nothing.
     */
    private HomeUnlockSubContract.Presenter mPresenter;

    private HomeUnlockCourseAdapter mHomeCourseAdapter;

    public HomeUnlockSubFragment() {
        // Requires empty public constructor
    }


    /**
     * Puts the type into the arguments so that it survives the system recreating the fragment
     * through the empty constructor.
     */
    public static HomeUnlockSubFragment newInstance(String type) {
        HomeUnlockSubFragment fragment = new HomeUnlockSubFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENT_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // A saved bundle takes precedence over the arguments, so the restored type is the one
        // written in onSaveInstanceState.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                mType = getArguments().getString(ARGUMENT_TYPE);
            }
        } else {
            mType = savedInstanceState.getString(ARGUMENT_TYPE);
        }

        // The new presenter is not kept here; this fragment reaches it only if it is handed back
        // through setPresenter.
        new HomeUnlockSubPresenter(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(ARGUMENT_TYPE, mType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_buy_lst;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        //初始化智能刷新组件
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads the whole list; load-more is turned off because results replace
        // the list rather than append to it.
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                postData();
            }
        });

        //初始化RecyclerView
        rv_course.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_course.setHasFixedSize(true);
        // The adapter starts with no data and is filled by showUserData.
        mHomeCourseAdapter = new HomeUnlockCourseAdapter(getActivity(), null);
        rv_course.setAdapter(mHomeCourseAdapter);

        mHomeCourseAdapter.setOnItemClickListener((model, position) -> RouterUtils.route("sekt://course?id="+model.getId()));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Shared entry point for the first load, pull-to-refresh and bus events; it skips silently
     * while no presenter is set.
     */
    private void postData() {
        if (mPresenter != null) {
            mPresenter.loadUserData(mType);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setLoadingView(boolean isShow) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load once the views exist, so a fast result can reach the adapter and
        // the refresh header.
        postData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no event reaches this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With an Object parameter and the library's default event inheritance, any event posted to
     * the default bus triggers a reload on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        postData();
    }


    /**
     * Replaces the whole list with the new data and then stops the refresh animation; each step is
     * skipped if its view or adapter is not set.
     */
    @Override
    public void showUserData(List<CourseListModel> userData) {
        if (mHomeCourseAdapter != null) {
            mHomeCourseAdapter.setNewInstance(userData);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setPresenter(HomeUnlockSubContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * On error only the refresh animation is stopped, so the list keeps whatever it showed before;
     * the message itself is not displayed.
     */
    @Override
    public void showErrorMsg(String error) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
