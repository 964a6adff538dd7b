/*
 * Holds an order's type together with an Alipay order string, a WeChat payment request and a
 * group-buy order number, all reached through getters and setters.
 */
package com.alvimex.sekt.bean;

import com.alvimex.sekt.third.wxpay.WxPayReq;

public  class OrderInfo {
    private String type;
    private String aliOrder;
    /**
     * Unlike aliOrder, which is a single string, the WeChat order is a structured WxPayReq object.
     */
    private WxPayReq wechatOrder;
    private String groupBuyOrderNo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAliOrder() {
        return aliOrder;
    }

    public void setAliOrder(String aliOrder) {
        this.aliOrder = aliOrder;
    }

    public WxPayReq getWechatOrder() {
        return wechatOrder;
    }

    public void setWechatOrder(WxPayReq wechatOrder) {
        this.wechatOrder = wechatOrder;
    }

    public String getGroupBuyOrderNo() {
        return groupBuyOrderNo;
    }

    public void setGroupBuyOrderNo(String groupBuyOrderNo) {
        this.groupBuyOrderNo = groupBuyOrderNo;
    }
}
