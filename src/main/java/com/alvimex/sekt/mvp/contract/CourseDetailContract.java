/*
 * Pairs a view that receives course details and chapter video data with a presenter that requests
 * them by course id and chapter id.
 */
package com.alvimex.sekt.mvp.contract;

import com.alvimex.sekt.base.BasePresenter;
import com.alvimex.sekt.base.BaseView;
import com.alvimex.sekt.bean.CourseDetailModel;
import com.alvimex.sekt.bean.VideoBean;

public interface CourseDetailContract {

    interface View extends BaseView<Presenter> {

        void  setCourseDetail(CourseDetailModel courseDetail);

        void setVideoUrl(VideoBean videoBean);

    }

    interface Presenter extends BasePresenter {

        void getCourseDetail(long courseId);

        void getVideoUrl(long chapterId);
    }
}
