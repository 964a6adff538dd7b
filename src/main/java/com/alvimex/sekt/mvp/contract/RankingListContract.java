/*
 * Pairs a view that shows a ranking model with a presenter that loads it without arguments.
 */
package com.alvimex.sekt.mvp.contract;

import com.alvimex.sekt.base.BasePresenter;
import com.alvimex.sekt.base.BaseView;
import com.alvimex.sekt.bean.RankModel;

public interface RankingListContract {

    interface View extends BaseView<Presenter> {

        void showRankingList(RankModel rankModel);

    }

    interface Presenter extends BasePresenter {

        void loadRankingList();
    }
}
