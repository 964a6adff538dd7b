/*
 * Pairs a view that receives a VIP list with a presenter that requests it.
 */
package com.alvimex.sekt.mvp.contract;

import com.alvimex.sekt.base.BasePresenter;
import com.alvimex.sekt.base.BaseView;
import com.alvimex.sekt.bean.VipList;

public interface VipListContract {

    interface View extends BaseView<Presenter> {
        void setVipList(VipList list);
    }

    interface Presenter extends BasePresenter {
        void getVipList();
    }
}
