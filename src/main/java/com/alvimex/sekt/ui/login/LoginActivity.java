/*
 * Login screen that routes every tap through one onClick switch. The switch covers password login,
 * SMS login, WeChat authorization, registration, password reset and the two policy pages. Password
 * and WeChat login require the agreement box; when it is unticked a protocol dialog asks, and
 * acceptance ticks it and continues. Password login posts the phone number and password digest as
 * request 1001, and on success stores the user and opens MainActivity. The screen also closes on a
 * sticky WXEventBean with code 2000 or 6000, or when a launched screen returns result code 20000.
 */
package com.alvimex.sekt.ui.login;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.HttpParams;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseRequestActivity;
import com.alvimex.sekt.bean.LoginBean;
import com.alvimex.sekt.bean.WXEventBean;
import com.alvimex.sekt.ui.activity.MainActivity;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.Md5Util;
import com.alvimex.sekt.utils.ProtocolDialogManager;
import com.alvimex.sekt.utils.RouterUtils;
import com.alvimex.sekt.utils.StringUtil;
import com.alvimex.sekt.utils.UserUtils;
import com.alvimex.sekt.utils.ViewManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseRequestActivity implements View.OnClickListener {


    @BindView(R.id.txtRegist)
    TextView txtRegist;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_forgetpwd)
    TextView tv_forgetpwd;
    @BindView(R.id.tv_fastlogin)
    TextView tv_fastlogin;
    @BindView(R.id.img_wx)
    ImageView img_wx;
    @BindView(R.id.tv_user_protocol)
    TextView tv_user_protocol;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.cb_agr)
    CheckBox cb_agr;

    /**
     * Mirrors the checkbox through its listener so the click handlers can test consent without
     * reading the view.
     */
    private boolean isCheckedBox = false;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_login;
    }

    @Override
    protected void initView() {
        showBar();
        txtRegist.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        tv_user_protocol.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        img_wx.setOnClickListener(this);
        tv_fastlogin.setOnClickListener(this);
        // Registers this activity for EventBus so onEvent receives WXEventBean; onDestroy
        // unregisters it.
        enableEventBus();

        cb_agr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("van", isChecked + "");
                isCheckedBox = isChecked;
            }
        });
    }


    /**
     * Sticky delivery hands over an event posted before registration, and MAIN runs the handler on
     * the UI thread. Removing the event first stops it being delivered again to a later
     * subscriber, such as the next login screen. Codes other than 2000 and 6000 are consumed
     * without effect.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(WXEventBean messageEvent) {
        EventBus.getDefault().removeStickyEvent(messageEvent);
        String code = messageEvent.getCode();
        if (code.equals("2000") || code.equals("6000")) {
            finishAct();
        }
    }

    @Override
    protected void initData() {
        // Starts every session with the box unticked, so consent is asked again.
        cb_agr.setChecked(false);
    }


    @Override
    public void onKSuccess(String response, int requestCode) {
        // Both callbacks dismiss the loading view that login() shows, so a failure doesn't leave
        // it on screen.
        dismissLoading();
        if (requestCode == 1001) {
            LoginBean bean = GsonUtil.GsonToBean(response, LoginBean.class);
            UserUtils.getInstance().setCurrentUser(bean.data);
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finishAct();
        }
    }

    @Override
    public void onErrorMsg(String response, int requestCode) {
        dismissLoading();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.txtRegist:
                // onActivityResult reacts only to the result code, so the request code passed here
                // doesn't affect whether login closes.
                goNext4Result(RegistActivity.class, 1001);
                break;

            case R.id.btn_login:
                if (StringUtil.isBlank(edt_phone.getText().toString())) {
                    showToast("请输入手机号码");
                    return;
                }
                if (StringUtil.isBlank(edt_pwd.getText().toString())) {
                    showToast("请输入密码");
                    return;
                }

                // After acceptance login() is called directly. The blank checks above have already
                // passed for the current field values.
                if (!isCheckedBox){
                    new ProtocolDialogManager().showProtocolDialog(new ProtocolDialogManager.DialogListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure){
                                cb_agr.setChecked(true);
                                login();
                            }
                        }
                    });
                    return;
                }
                login();
                break;

            case R.id.tv_forgetpwd:
                goNextAct(ForgetPwdActivity.class);
                break;
            case R.id.tv_fastlogin:
                goNext4Result(SmsLoginActivity.class, 1000);
                break;
            case R.id.img_wx:
                // Same consent gate as password login, but with no field checks, since WeChat
                // authorization needs no typed input.
                if (!isCheckedBox){
                    new ProtocolDialogManager().showProtocolDialog(new ProtocolDialogManager.DialogListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure){
                                cb_agr.setChecked(true);
                                weChatLogin();
                            }
                        }
                    });
                    return;
                }
                weChatLogin();
                break;

            case R.id.tv_privacy:
                // Both policy links open through RouterUtils rather than an activity of this
                // package.
                RouterUtils.route("https://www.schoolapp.example/app/privacy.html");
                break;
            case R.id.tv_user_protocol:
                RouterUtils.route("https://www.schoolapp.example/app/user_protocol.html");
                break;
        }
    }

    private void login(){
        showLoading("登录中...");
        // Only the MD5 digest is sent, matching what the bind and password-reset screens submit.
        String password = Md5Util.digest(edt_pwd.getText().toString());

        HttpParams params = new HttpParams();
        params.put("phoneNumber", edt_phone.getText().toString());
        params.put("password", password);
        request_post("https://api.schoolapp.example/login", 1001, params);
    }

    /**
     * Sends an authorization request with user-info scope through the application's shared WeChat
     * API. The reply is not handled in this class.
     */
    private void weChatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        KidApplication.api.sendReq(req);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any launched screen that returns 20000 closes login, whatever request code launched it.
        if (resultCode == 20000) {
            finishAct();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disableEventBus();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After this activity is finished, ViewManager is asked to finish every activity it
        // tracks.
        ViewManager.getInstance().finishAllActivity();
    }
}
