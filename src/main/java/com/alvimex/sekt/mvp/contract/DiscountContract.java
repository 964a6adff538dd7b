/*
 * Pairs a view that receives a page of discounted courses, or a failure message, with a presenter
 * that loads one page.
 */
package com.alvimex.sekt.mvp.contract;

import com.alvimex.sekt.base.BasePresenter;
import com.alvimex.sekt.base.BaseView;
import com.alvimex.sekt.bean.CourseModel;

import java.util.List;

public interface DiscountContract {

    interface View extends BaseView<Presenter> {
        void showDiscountCourse(List<CourseModel> discountCourses);

        void showDiscountCourseFailed(String message);
    }

    interface Presenter extends BasePresenter {

        void loadDiscountCourse(int page);
    }
}
