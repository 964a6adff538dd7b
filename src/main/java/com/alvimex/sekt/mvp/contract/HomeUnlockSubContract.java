/*
 * Pairs a view that shows a list of course lists with a presenter that loads that list for a given
 * type string.
 */
package com.alvimex.sekt.mvp.contract;

import com.alvimex.sekt.base.BasePresenter;
import com.alvimex.sekt.base.BaseView;
import com.alvimex.sekt.bean.CourseListModel;

import java.util.List;

public interface HomeUnlockSubContract {

    interface View extends BaseView<Presenter> {

        void showUserData(List<CourseListModel> courseListModels);

    }

    interface Presenter extends BasePresenter {

        /**
         * The type is passed unchanged to the repository's loadUserData request.
         */
        void loadUserData(String type);
    }
}
