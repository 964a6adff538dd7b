package com.alvimex.sekt.third.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alvimex.sekt.KidApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Base of the screen WeChat opens with a payment result: it turns the SDK response into
 * onPayResult and can broadcast the result to the screens waiting for it.
 */
public abstract class WxPayActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Heard by WeChatPayActivity, with the extras below.
     */
    public static final String ACTION_WX_PAY_RESULT = "action_wx_pay_result";
    public static final String KEY_CODE = "key_code";
    public static final String KEY_ERROR = "key_error";
    public static final String KEY_ORDER_ID = "key_order_id";

    private String mErrStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen has no content, so an intent that is not WeChat's must not leave it open.
        if (!KidApplication.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        KidApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp instanceof PayResp) {
            PayResp payResp = (PayResp) resp;
            mErrStr = resp.errStr;
            String orderId = TextUtils.isEmpty(payResp.prepayId) ? payResp.extData : payResp.prepayId;
            onPayResult(resp.errCode, orderId);
        }
    }

    /**
     * code is WeChat's errCode: 0 paid, -1 failed, -2 cancelled by the user.
     */
    public abstract void onPayResult(int code, String orderId);

    /**
     * Tells this app's screens the result; a success also reaches WebViewAct through RECPAY.
     */
    protected void sendPayResultBroadCast(int code, String orderId) {
        Intent intent = new Intent(ACTION_WX_PAY_RESULT);
        // WeChatPayActivity registers its receiver as not exported, so only an explicit
        // package reaches it.
        intent.setPackage(getPackageName());
        intent.putExtra(KEY_CODE, code);
        intent.putExtra(KEY_ERROR, mErrStr);
        intent.putExtra(KEY_ORDER_ID, orderId);
        sendBroadcast(intent);
        if (code == BaseResp.ErrCode.ERR_OK) {
            Intent success = new Intent(KidApplication.RECPAY);
            success.setPackage(getPackageName());
            sendBroadcast(success);
        }
    }
}
