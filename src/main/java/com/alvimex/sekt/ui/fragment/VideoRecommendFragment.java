/*
 * Shows recommended courses in a three-column grid below a fixed header view, and opens the detail
 * screen for a tapped course. The courses come in the arguments from getInstance and reach the
 * adapter in initData, which uses the adapter that initView creates. A tap starts
 * CourseVideoDetailActivity for that course and finishes the current activity, so the new detail
 * screen takes its place.
 */
package com.alvimex.sekt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvimex.sekt.R;
import com.alvimex.sekt.adapter.RemAdapter;
import com.alvimex.sekt.base.BaseFragment2;
import com.alvimex.sekt.bean.CourseModel;
import com.alvimex.sekt.ui.activity.CourseVideoDetailActivity;
import com.alvimex.sekt.view.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频推荐
 */
public class VideoRecommendFragment extends BaseFragment2 {
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    private RemAdapter mAdapter;

    /**
     * The cast means data must really be an ArrayList of Parcelable courses; any other List type
     * throws ClassCastException here.
     */
    public static VideoRecommendFragment getInstance(List<CourseModel> data) {
        VideoRecommendFragment fragment = new VideoRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("course_list", (ArrayList<? extends Parcelable>) data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_recommend;
    }

    @Override
    public void initView() {
        // Three columns per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        rvRecommend.setLayoutManager(layoutManager);
        rvRecommend.addItemDecoration(new GridSpaceItemDecoration(4, 4, 6, 6, true, false));
        mAdapter = new RemAdapter();
        rvRecommend.setAdapter(mAdapter);
        // The header is inflated without a parent and added to the adapter, so it sits above the
        // course grid.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_rec_header, null);
        mAdapter.addHeaderView(view);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CourseModel bean = (CourseModel) adapter.getData().get(position);

                // The id is passed as a string, so a course with id 7 is sent as "7".
                Intent intent = new Intent();
                intent.putExtra("id", String.valueOf(bean.getId()));
                intent.setClass(getActivity(), CourseVideoDetailActivity.class);
                startActivity(intent);
                // Finishing here stops detail screens from piling up when the user moves from one
                // recommended course to another.
                getActivity().finish();
            }
        });
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // A missing list leaves the grid showing only the header.
        courseModelList = arguments.getParcelableArrayList("course_list");
        if (courseModelList == null) return;
        mAdapter.setList(courseModelList);
    }

    /**
     * Keeps the list read from the arguments; it is set in initData.
     */
    private ArrayList<CourseModel> courseModelList;



    @Override
    protected void lazyInit() {

    }
}
