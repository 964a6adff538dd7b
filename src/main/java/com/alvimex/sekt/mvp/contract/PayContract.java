/*
 * Pairs a view that renders order info with a presenter that requests an order from five string
 * parameters.
 */
package com.alvimex.sekt.mvp.contract;

import com.alvimex.sekt.base.BasePresenter;
import com.alvimex.sekt.base.BaseView;
import com.alvimex.sekt.bean.OrderInfo;

public interface PayContract {
    interface View extends BaseView<Presenter> {
        void renderOrderInfo(OrderInfo orderInfo);
    }
    interface Presenter extends BasePresenter {
        void getOrderInfo(String productionId,String money,String payType,String openid,String groupBuyOrderNo);
    }
}
