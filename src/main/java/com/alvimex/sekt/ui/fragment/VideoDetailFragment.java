/*
 * Shows a course's description as a single image whose address is passed in the arguments.
 */
package com.alvimex.sekt.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseFragment2;
import com.alvimex.sekt.utils.ImageUtils;

/**
 * 视频描述
 */
public class VideoDetailFragment extends BaseFragment2 {

    @BindView(R.id.iv_course_detail)
    ImageView ivCourseDetail;

    public static VideoDetailFragment getInstance(String url) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // With no arguments, or an empty or null address, the image view is left as the layout
        // defines it and nothing is loaded.
        if (arguments == null) return;

        String imgUrl = arguments.getString("url");

        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        // The load goes through ImageUtils with the activity as context.
        ImageUtils.loadImage(getActivity(), ivCourseDetail, imgUrl);
    }


    @Override
    protected void lazyInit() {

    }
}
