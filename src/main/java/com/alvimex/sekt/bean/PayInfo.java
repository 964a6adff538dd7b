package com.alvimex.sekt.bean;

import com.alvimex.sekt.third.wxpay.WxPayReq;

/**
 * Response envelope: code and message travel with the WeChat order data.
 */
public class PayInfo {
    public int code;
    public String message;
    public Data data;

    public class Data {
        public String type;
        public WxPayReq wechatOrder;
        public String groupBuyOrderNo;
    }
}
