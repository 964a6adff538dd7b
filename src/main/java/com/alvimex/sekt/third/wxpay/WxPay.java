/*
 * Wraps one shared WeChat SDK handle for the app. The first getInstance call creates and registers
 * it. sendReq copies a WxPayReq into the SDK's PayReq and hands it over to be sent.
 */
package com.alvimex.sekt.third.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信付款类
 */
public class WxPay {

    private static WxPay mWxPay;
    private IWXAPI wxApi;

    /**
     * singleton.
     */
    public static WxPay getInstance(Context context, String appId) {
        // The context and appId of the first call fix the instance. Later calls get the same
        // object, and their arguments are ignored.
        if (mWxPay == null) {
            synchronized (WxPay.class) {
                if (mWxPay == null) {
                    mWxPay = new WxPay(context, appId);
                }
            }
        }
        return mWxPay;
    }

    private WxPay(Context rootContext, String appId) {
        // The false flag turns off the SDK's signature check; registerApp then ties the handle to
        // appId ahead of any sendReq.
        wxApi = WXAPIFactory.createWXAPI(rootContext, appId, false);
        wxApi.registerApp(appId);
    }

    public void sendReq(WxPayReq req) {
        // 微信支付请求消息
        final PayReq weiXinReq = new PayReq();
        weiXinReq.appId = req.getAppId();// 应用ID
        weiXinReq.prepayId = req.getPrepayId();
        weiXinReq.partnerId = req.getPartnerId();// 商户号
        weiXinReq.nonceStr = req.getNonceStr();// 随机字符串
        weiXinReq.packageValue = req.getPackageValue();
        weiXinReq.sign = req.getSign();
        weiXinReq.timeStamp = req.getTimeStamp();

        sendReq(weiXinReq);
    }

    /**
     * A request that the SDK's checkArgs rejects is dropped, with no error or callback.
     */
    private void sendReq(BaseReq req) {
        if (req.checkArgs()) {
            wxApi.sendReq(req);
        }
    }

    public IWXAPI getIWXApi() {
        return wxApi;
    }

    public boolean isWXAppInstalled() {
        return wxApi.isWXAppInstalled();
    }
}
