/*
 * Asks the pay presenter for a WeChat order for the product passed in the intent, then launches
 * WeChat payment with it. The outcome arrives as a broadcast with action action_wx_pay_result.
 * onCreate registers the receiver before initData starts the request. renderOrderInfo either hands
 * the order to WxPay or finishes. The receiver turns the returned code into a toast and a result
 * extra, and onDestroy unregisters it.
 */
package com.alvimex.sekt.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseActivity2;
import com.alvimex.sekt.bean.OrderInfo;
import com.alvimex.sekt.bean.ProductionBean;
import com.alvimex.sekt.mvp.contract.PayContract;
import com.alvimex.sekt.mvp.presenter.PayPresenter;
import com.alvimex.sekt.third.wxpay.WxPay;
import com.alvimex.sekt.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import androidx.core.content.ContextCompat;

public class WeChatPayActivity extends BaseActivity2 implements PayContract.View {

    private static final String TAG = WeChatPayActivity.class.getSimpleName();
    private PayPresenter mPresenter;
    private ProductionBean production;
    private WxPay mWxPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_third_pay);
        // Requires a ProductionBean under the key production, since initData reads its id and
        // price directly.
        production = (ProductionBean) getIntent().getSerializableExtra("production");
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from within the app reach this
        // receiver.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("action_wx_pay_result"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        initData();
    }

    /**
     * 获取微信订单并且调起前端微信支付
     */
    public void initData() {
        if (mPresenter == null) {
            mPresenter = new PayPresenter(this);
        }
        // The price is turned into text by string concatenation, so for example 9.9 is sent as
        // "9.9", with "wechatpay" passed as the payment type.
        mPresenter.getOrderInfo(production.getId(), production.getPrice() + "", "wechatpay", null, null);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent resultIntent = new Intent();
            if (intent != null) {
                // A missing key_code yields -1, which matches none of the three branches, so no
                // result is set but the activity still finishes.
                int payCode = intent.getIntExtra("key_code",-1);
                String errMsg = intent.getStringExtra("key_error");
                if (payCode == BaseResp.ErrCode.ERR_OK) {
                    ToastUtil.showLongToast("支付成功");
                    // All three outcomes return RESULT_OK, so the caller must check which boolean
                    // extra is present to learn success, failure or cancel.
                    resultIntent.putExtra("com.texbtbookforme.pay.success", true);
                    WeChatPayActivity.this.setResult(RESULT_OK, resultIntent);
                } else if (payCode == BaseResp.ErrCode.ERR_COMM) {
                    ToastUtil.showLongToast("支付失败");
                    resultIntent.putExtra("com.texbtbookforme.pay.fail", true);
                    WeChatPayActivity.this.setResult(RESULT_OK, resultIntent);
                }else if(payCode == BaseResp.ErrCode.ERR_USER_CANCEL){
                    ToastUtil.showLongToast("支付取消");
                    resultIntent.putExtra("com.texbtbookforme.pay.cancel", true);
                    WeChatPayActivity.this.setResult(RESULT_OK, resultIntent);
                }
                finish();
            }
        }
    };

    @Override
    public void renderOrderInfo(OrderInfo data) {
        // An empty response, or one without a WeChat order, closes the activity without setting a
        // result.
        if (data != null && data.getWechatOrder() != null) {
            mWxPay = WxPay.getInstance(this, "YOUR_WECHAT_APP_ID");
            if (!mWxPay.isWXAppInstalled()) {
                ToastUtil.showLongToast("您还没有安装微信");
                finish();
                return;
            }
            mWxPay.sendReq(data.getWechatOrder());
        } else {
            finish();
        }
    }

    @Override
    public void setLoadingView(boolean isLoading) {
        setLoadingDialog(isLoading);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void setPresenter(PayContract.Presenter presenter) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
