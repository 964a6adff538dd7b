/*
 * Takes the product passed in the "production" extra and asks PayPresenter for an Alipay order for
 * its id and price. When the presenter calls renderOrderInfo back, the order string goes to
 * AliPay. The pay listener turns success, failure or cancel into a boolean extra on the result
 * Intent and then finishes, so the caller reads the outcome in onActivityResult. If the product or
 * the order string is missing, the activity finishes without setting a result.
 */
package com.alvimex.sekt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseActivity2;
import com.alvimex.sekt.bean.OrderInfo;
import com.alvimex.sekt.bean.ProductionBean;
import com.alvimex.sekt.mvp.contract.PayContract;
import com.alvimex.sekt.mvp.presenter.PayPresenter;
import com.alvimex.sekt.third.alipay.AliPay;
import com.alvimex.sekt.utils.ToastUtil;

public class AliPayActivity extends BaseActivity2 implements PayContract.View {

    private PayPresenter mPresenter;

    private ProductionBean production;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_third_pay);
        // Null when the starting Intent has no "production" extra; initData then closes the
        // screen.
        production = (ProductionBean) getIntent().getSerializableExtra("production");
        initData();
    }

    public void initData() {
        if (mPresenter == null) {
            // Created only once, so a repeated initData call reuses the same presenter.
            mPresenter = new PayPresenter(this);
        }
        if (production == null) {
            finish();
            return;
        }
        // The price becomes a string by concatenation, e.g. 9.9 gives "9.9". "alipay" picks the
        // channel, and the last two arguments are passed as null.
        mPresenter.getOrderInfo(production.getId(), production.getPrice() + "", "alipay", null, null);
    }

    @Override
    public void setLoadingView(boolean isLoading) {
        setLoadingDialog(isLoading);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtil.showLongToast(errorMsg);
    }

    @Override
    public void renderOrderInfo(OrderInfo orderInfo) {
        // Without an order string there is nothing to send to AliPay, so the screen closes with no
        // result.
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getAliOrder())) {
            finish();
            return;
        }

        new AliPay(this).setOnPayListener(new AliPay.OnPayListener() {
            @Override
            public void onPayResult(boolean isSuccess, String msg) {
                Intent intent = new Intent();
                if (isSuccess) {
                    ToastUtil.showLongToast("支付成功");
                    intent.putExtra("com.texbtbookforme.pay.success", true);
                    setResult(RESULT_OK, intent);
                } else {
                    ToastUtil.showLongToast("支付失败");
                    ToastUtil.showLongToast(msg);
                    intent.putExtra("com.texbtbookforme.pay.fail", true);
                    // Failure also reports RESULT_OK, as cancel and success do; only the extra key
                    // tells the three outcomes apart.
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            @Override
            public void onPayCancel() {
                ToastUtil.showLongToast("支付取消");
                Intent intent = new Intent();
                intent.putExtra("com.texbtbookforme.pay.cancel", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }).sendReq(orderInfo.getAliOrder());
    }

    @Override
    public void setPresenter(PayContract.Presenter presenter) {

    }

}
