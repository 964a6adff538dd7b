/*
 * Resets a password by phone. Tapping the code view requests a modifyPassword SMS, and a
 * successful send (request 1007) locks the view behind a 60-second countdown. The confirm button
 * requires a phone number, a code and a password of at least six characters. It then posts the MD5
 * digest of the password with the phone and code as request 1006. On success the server's message
 * is shown and the screen closes. No token is sent; the SMS code alone ties the request to the
 * phone.
 */
package com.alvimex.sekt.ui.login;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.HttpParams;
import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseRequestActivity;
import com.alvimex.sekt.bean.BaseBean;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.Md5Util;
import com.alvimex.sekt.utils.StringUtil;

/**
 * @Description 忘记密码
 */
public class ForgetPwdActivity extends BaseRequestActivity {


    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @BindView(R.id.btn_updatePwd)
    Button btn_updatePwd;

    /**
     * Kept so onDestroy can cancel the countdown still running.
     */
    private CountDownTimer timer;


    @Override
    public void onKSuccess(String response, int requestCode) {

        if (requestCode == 1007) {
            setTimer();
        } else if (requestCode == 1006) {
            // Shows the server's own message before closing, whatever wording it returns.
            BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
            showToast(baseBean.message);
            finishAct();
        }

    }

    /**
     * Failures are ignored and the user stays on the form to retry.
     */
    @Override
    public void onErrorMsg(String response, int requestCode) {
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_forgetpwd;
    }

    @Override
    protected void initView() {
        setMiddleTitle("修改密码");
    }

    @Override
    protected void initData() {
        // The countdown starts only in onKSuccess, so a failed send leaves the view enabled.
        tv_getCode.setOnClickListener(view -> {
            if (StringUtil.isBlank(edt_phone.getText().toString())) {
                showToast("请输入手机号码");
                return;
            }
            HttpParams params = new HttpParams();
            params.put("phoneNumber", edt_phone.getText().toString());
            params.put("smsType", "modifyPassword");
            request_post("https://api.schoolapp.example/sendSms", 1007, params);
        });

        // Fields are checked in order phone, code, password, then length; the first failure shows
        // a toast and stops.
        btn_updatePwd.setOnClickListener(view -> {
            if (StringUtil.isBlank(edt_phone.getText().toString())) {
                showToast("请输入手机号码");
                return;
            }
            if (StringUtil.isBlank(edt_code.getText().toString())) {
                showToast("请输入验证码");
                return;
            }
            if (StringUtil.isBlank(edt_pwd.getText().toString())) {
                showToast("请输入密码");
                return;
            }

            // The length rule counts the trimmed text, so "  12345 " counts as 5 and is rejected.
            // The digest below hashes the text as typed, spaces included.
            if (edt_pwd.getText().toString().trim().length() < 6) {
                showToast("请输入6位及以上密码");
                return;
            }

            String password = Md5Util.digest(edt_pwd.getText().toString());

            HttpParams params = new HttpParams();
            params.put("phoneNumber", edt_phone.getText().toString());
            params.put("smsCode", edt_code.getText().toString());
            params.put("password", password);
            request_post("https://api.schoolapp.example/modifyPassword", 1006, params);
        });

    }

    /**
     * 验证码重发倒计时
     */

    private void setTimer() {
        tv_getCode.setEnabled(false);
        tv_getCode.setBackgroundResource(R.drawable.frame_btn_gray);
        // Locks resending for 60 seconds. Ticks show whole seconds left by integer division, and
        // onFinish restores the enabled state, label and background.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_getCode.setText(millisUntilFinished / 1000 + "秒可重试");
            }

            @Override
            public void onFinish() {
                tv_getCode.setEnabled(true);
                tv_getCode.setText("获取验证码");
                tv_getCode.setBackgroundResource(R.drawable.frame_btn_yellow);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The count-down would otherwise outlive this screen and keep updating its views.
        if (timer != null) timer.cancel();
    }

}
