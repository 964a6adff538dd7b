/*
 * Runs the SMS-code quick login, with a separate WeChat login button. A valid phone number starts
 * a 60-second resend count-down and requests a quickLogin code. The login button posts the number
 * and code with request code 1002. On a success reply, the returned user is stored through
 * UserUtils, MainActivity is started, result 20000 is set and the screen finishes. The WeChat
 * button only sends a SendAuth request through KidApplication.api; its answer is not handled in
 * this class.
 */
package com.alvimex.sekt.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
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
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.ui.activity.MainActivity;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.StringUtil;
import com.alvimex.sekt.utils.UserUtils;
import com.alvimex.sekt.utils.Validator;

//短信验证码快捷登录
public class SmsLoginActivity extends BaseRequestActivity implements View.OnClickListener {

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.img_wx)
    ImageView img_wx;
    /**
     * Starts true and is not assigned anywhere else in this class, so the agreement check in
     * onClick always passes.
     */
    private boolean isCheckedBox=true;
    /**
     * Kept so that onDestroy can cancel a count-down that is still running.
     */
    private CountDownTimer timer;

    @Override
    protected int initLayoutId() {
        return R.layout.layout_login_sms;
    }

    @Override
    protected void initView() {
        showBar();
        tv_getCode.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        img_wx.setOnClickListener(this);
    }

    @Override
    public void onKSuccess(String response, int requestCode) {
        dismissLoading();
        // Only the login reply is read. The SMS reply (1007) just dismisses the loading indicator
        // above.
        if (requestCode==1002){
            LoginBean bean= GsonUtil.GsonToBean(response,LoginBean.class);
            showToast(bean.message);
            // On any other code the toast shows the server message and the form stays open for
            // another attempt.
            if(bean.code==ApiResultCode.SUCCESS){//登录成功，保存用户数据
                UserUtils.getInstance().setCurrentUser(bean.data);
                Intent intent=new Intent();
                intent.setClass(this,MainActivity.class);
                startActivity(intent);
                // Gives 20000 to an activity that started this screen for a result, so it can tell
                // that login succeeded.
                setResult(20000);
                finishAct();
            }
        }
    }

    @Override
    public void onErrorMsg(String response, int requestCode) {
        // Closes the "登录中..." indicator shown before the login post, so a failed request leaves no
        // indicator on screen.
        dismissLoading();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_getCode:
                if(!Validator.isMobile(edt_phone.getText().toString())){
                    showToast("请输入正确的手机号码");
                    return;
                }
                setTimer();
                HttpParams params=new HttpParams();
                params.put("phoneNumber",edt_phone.getText().toString());
                params.put("smsType","quickLogin");
                request_post("https://api.app.example/sendSms",1007,params);
                break;
            case R.id.btn_login:
                // Login checks only that the fields are not blank. The mobile-format check is done
                // only before requesting a code.
                if(StringUtil.isBlank(edt_phone.getText().toString())){
                    showToast("请输入手机号码");
                    return;
                }
                if(StringUtil.isBlank(edt_code.getText().toString())){
                    showToast("请输入验证码");
                    return;
                }
                if(!isCheckedBox){
                    showToast("请同意协议");
                    return;
                }
                showLoading("登录中...");
                HttpParams params1=new HttpParams();
                params1.put("phoneNumber",edt_phone.getText().toString());
                params1.put("smsCode",edt_code.getText().toString());
                request_post("https://api.app.example/quickLogin",1002,params1);
                break;
            case R.id.img_wx:
                //微信登录
                final SendAuth.Req req = new SendAuth.Req();
                // The scope asks WeChat for user-info access, and the app-wide api object sends
                // the request.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                KidApplication.api.sendReq(req);
                break;
        }
    }

    //获取验证码倒计时
    private void setTimer() {
        tv_getCode.setEnabled(false);
        tv_getCode.setBackgroundResource(R.drawable.frame_btn_gray);

        // Same timing as the registration screen: 60 seconds in 1-second ticks, with the label
        // showing whole seconds left.
        timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long l) {
                tv_getCode.setText(l/1000+"秒可重试");
            }

            @Override
            public void onFinish() {
                tv_getCode.setEnabled(true);
                tv_getCode.setText("获取验证码");
                tv_getCode.setBackgroundResource(R.drawable.frame_btn_yellow);//button黄色
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating tv_getCode after the activity is
        // gone.
        super.onDestroy();
        // The count-down would otherwise outlive this screen and keep updating its views.
        if (timer != null) timer.cancel();
    }

}
