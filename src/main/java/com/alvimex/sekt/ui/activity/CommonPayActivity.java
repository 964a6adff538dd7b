/*
 * Shows the product from the "production" extra with its image, name and price. The user picks
 * WeChat or Alipay through two radio buttons kept mutually exclusive. The pay button starts
 * WeChatPayActivity or AliPayActivity for a result with the same product. When the child reports
 * success through the "com.texbtbookforme.pay.success" extra, this screen sets RESULT_OK and
 * finishes; any other outcome leaves it open. onCreate binds the views before parseIntent and
 * initView read or fill them.
 */
package com.alvimex.sekt.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseActivity2;
import com.alvimex.sekt.bean.ProductionBean;
import com.alvimex.sekt.utils.ImageUtils;
import com.alvimex.sekt.utils.ToastUtil;

public class CommonPayActivity extends BaseActivity2 {

    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.ll_wx_pay)
    LinearLayout llWxPay;
    @BindView(R.id.rb_ali)
    RadioButton rbAli;
    @BindView(R.id.ll_ali_pay)
    LinearLayout llAliPay;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;

    /**
     * Set by parseIntent and null when the extra is absent. initView then leaves the views empty,
     * and a pay tap passes null on, so the payment screen finishes at once.
     */
    private ProductionBean mProduction;

    /**
     * Matched in onActivityResult to recognise the reply from either payment screen.
     */
    private static final int REQUEST_PAY_CODE = 1;

    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_pay);
        // Must run before initView, which writes into the bound views.
        ButterKnife.bind(this);
        parseIntent();
        initView();
    }

    /*
        * 解析Intent传递过来的数据
        * */
    protected void parseIntent() {
        mIntent = getIntent();
        mProduction = (ProductionBean) mIntent.getSerializableExtra("production");
    }
    /**
     * Lays the content out under the status bar. The transparent color and the draws-background
     * flag need API 21 or later, so older devices get only the layout flags.
     */
    public void showBar(){
        //通过修改flag来进行
        Window window = this.getWindow();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

    }
    private void initView() {
        if (mProduction == null) {
            return;
        }

        ImageUtils.loadCornerImage(this, ivThumb, mProduction.getThumb(), 30);
        tvName.setText(mProduction.getName());
        tvPrice.setText("¥" + mProduction.getPrice());

        // The span starts at index 3, just after the three-character label, so only "¥" and the
        // price get the color. For example, with price 12 it covers "¥12".
        String realPriceText = "实付：¥" + mProduction.getPrice();
        SpannableStringBuilder priceColorBuilder = new SpannableStringBuilder(realPriceText);
        priceColorBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_fe6315)), 3, realPriceText.length(),
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRealPrice.setText(priceColorBuilder);

        // Each listener unchecks the other button whenever one becomes checked, so at most one
        // method stays selected.
        rbAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rbWx.setChecked(false);
                }
            }
        });

        rbWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    rbAli.setChecked(false);
                }
            }
        });


        // Alipay is the default. Checking it fires the listener above, which clears rbWx.
        rbAli.setChecked(true);
    }

    @OnClick({R.id.iv_back, R.id.ll_wx_pay, R.id.ll_ali_pay, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_wx_pay:
                // The whole row acts as the tap target. Nothing changes when its button is already
                // on, so a repeat tap is harmless.
                if (!rbWx.isChecked()) {
                    rbWx.setChecked(true);
                    rbAli.setChecked(false);
                }
                break;
            case R.id.ll_ali_pay:
                if (!rbAli.isChecked()) {
                    rbAli.setChecked(true);
                    rbWx.setChecked(false);
                }
                break;
            case R.id.tv_pay:
                Bundle bundle = new Bundle();
                bundle.putSerializable("production", mProduction);
                // WeChat is tested first. With the default and the listeners, one button is
                // normally checked, so the toast branch runs only if both are off.
                if (rbWx.isChecked()) {
                    goNext4Result(WeChatPayActivity.class, REQUEST_PAY_CODE, bundle);
                } else if (rbAli.isChecked()) {
                    goNext4Result(AliPayActivity.class, REQUEST_PAY_CODE, bundle);
                } else {
                    ToastUtil.showShortToastDebug("请先选择支付方式");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply that carries data is examined. AliPayActivity returns RESULT_OK
        // for success, failure and cancel alike, so the extras decide.
        if (requestCode == REQUEST_PAY_CODE && resultCode == RESULT_OK && data != null) {
            boolean isSuccess = data.getBooleanExtra("com.texbtbookforme.pay.success", false);
            boolean isCancel = data.getBooleanExtra("com.texbtbookforme.pay.cancel", false);
            String msg = data.getStringExtra("com.texbtbookforme.pay.fail");

            // Failure or cancel keeps this screen open, so the user can retry or pick the other
            // method.
            if (isSuccess) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
