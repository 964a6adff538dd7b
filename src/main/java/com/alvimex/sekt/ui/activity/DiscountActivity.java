package com.alvimex.sekt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alvimex.sekt.R;
import com.alvimex.sekt.adapter.DiscountAdapter;
import com.alvimex.sekt.base.BaseTitleActivity;
import com.alvimex.sekt.bean.CourseModel;
import com.alvimex.sekt.mvp.contract.DiscountContract;
import com.alvimex.sekt.mvp.presenter.DiscountPresenter;
import com.alvimex.sekt.utils.RouterUtils;

import java.util.List;

/**
 * Paged list of discounted courses with pull-to-refresh and load-more. Results come back through
 * showDiscountCourse, and failures through showDiscountCourseFailed.
 */
public class DiscountActivity extends BaseTitleActivity implements DiscountContract.View {

    private DiscountAdapter mAdapter;

    private RecyclerView rv_course;

    private RefreshLayout refreshLayout;
    private LinearLayout lNill;

    /**
     * 1-based page requested from the presenter. Page 1 replaces the list and any higher page is
     * appended.
     */
    private int pageNo = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData only reaches the presenter once setPresenter has stored it, so this must come
        // first.
        new DiscountPresenter(this);
        initData();
    }

    @Override
    protected void initWidget() {
        rv_course = findViewById(R.id.rv_course);
        refreshLayout = findViewById(R.id.refreshLayout);
        lNill = findViewById(R.id.lNill);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_course.setLayoutManager(layoutManager);
        rv_course.setHasFixedSize(true);
        rv_course.setAdapter(mAdapter = new DiscountAdapter(null, this));

        mAdapter.setItemClickListener(new DiscountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CourseModel course, int pos) {
                // Courses without a positive id are not routed.
                if (course != null && course.getId() > 0) {
                    RouterUtils.route("sekt://course?id=" + course.getId());
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before loading so the result replaces the list instead of appending to it.
                pageNo = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request. If the request fails, showDiscountCourseFailed or
                // showErrorMsg steps it back, e.g. a failed page 3 leaves it at 2.
                pageNo = pageNo + 1;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        if (mPresenter != null) {
            mPresenter.loadDiscountCourse(pageNo);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discount_act;
    }

    @Override
    protected boolean setStatusBarLightMode() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "超值低价拼团";
    }

    @Override
    public void showErrorMsg(String msg) {
        // No answer came (a network error): both indicators close as failed, nothing is marked as
        // the end, and a failed later page is asked for again by the next load-more.
        pageNo = Math.max(1, pageNo - 1);
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void setLoadingView(boolean isShow) {

    }

    @Override
    public void showDiscountCourse(List<CourseModel> list) {
        // Either gesture may have started this load, so both indicators are closed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // An empty first page shows the empty notice instead of a blank list.
        boolean empty = pageNo == 1 && (list == null || list.isEmpty());
        lNill.setVisibility(empty ? View.VISIBLE : View.GONE);
        rv_course.setVisibility(empty ? View.GONE : View.VISIBLE);
        // pageNo must still hold the requested page when the result arrives, since it decides
        // replace versus append.
        if (pageNo == 1) {
            if (mAdapter != null) {
                mAdapter.setNewData(list);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.addData(list);
            }
        }
    }

    @Override
    public void showDiscountCourseFailed(String msg) {
        // A refused first page or refresh closes the header and leaves load-more open; a refused
        // later page is the end of the list. Never goes below 1, so a load-more after a failed
        // refresh asks for page 2.
        if (pageNo == 1) {
            refreshLayout.finishRefresh(false);
            return;
        }
        pageNo = pageNo - 1;
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private DiscountContract.Presenter mPresenter;

    @Override
    public void setPresenter(DiscountContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
