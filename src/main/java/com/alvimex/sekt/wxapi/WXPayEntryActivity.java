/*
 * Pay callback screen that broadcasts each payment result with its order id, then closes.
 */
package com.alvimex.sekt.wxapi;

import com.alvimex.sekt.third.wxpay.WxPayActivity;

public class WXPayEntryActivity extends WxPayActivity {
    @Override
    public void onPayResult(int code, String orderId) {
        sendPayResultBroadCast(code,orderId);
        finish();
    }
}
