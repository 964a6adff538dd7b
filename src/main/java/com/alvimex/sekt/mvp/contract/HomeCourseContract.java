/*
 * Pairs a view that shows a course configuration with a presenter that loads it, choosing the
 * homepage variant by a flag.
 */
package com.alvimex.sekt.mvp.contract;

import com.alvimex.sekt.base.BasePresenter;
import com.alvimex.sekt.base.BaseView;
import com.alvimex.sekt.bean.CourseConfigModel;

public interface HomeCourseContract {

    interface View extends BaseView<Presenter> {

        void showConfig(CourseConfigModel courseConfigModel);

    }

    interface Presenter extends BasePresenter {

        void loadConfig(boolean isHomepage);
    }
}
