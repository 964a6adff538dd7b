/*
 * Pairs a view that shows user info and new-version data with a presenter offering two independent
 * load calls for them.
 */
package com.alvimex.sekt.mvp.contract;

import com.alvimex.sekt.base.BasePresenter;
import com.alvimex.sekt.base.BaseView;
import com.alvimex.sekt.bean.NewVersionModel;
import com.alvimex.sekt.bean.UserModel;

public interface MainContract {

    interface View extends BaseView<Presenter> {

        void showUserInfo(UserModel userInfo);

        void showNewVersion(NewVersionModel newVersionModel);
    }

    interface Presenter extends BasePresenter {

        void loadUserInfo();

        void checkNewVersion();
    }
}
