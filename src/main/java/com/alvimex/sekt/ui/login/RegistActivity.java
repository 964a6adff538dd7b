/*
 * Runs the phone-number registration screen. The user enters a phone number, an SMS code and a
 * password; the input is checked on the device, an SMS code is requested with a 60-second resend
 * count-down, and the registration is posted with the password reduced to its MD5 digest. Each
 * call to request_post carries a request code, and replies come back through onKSuccess or
 * onErrorMsg with that same code. The register button is disabled while a registration is pending
 * and enabled again after an error or a non-success reply. The checkbox listener copies the
 * agreement state into isCheckedBox, and an unticked box brings up the protocol dialog before
 * registering.
 */
package com.alvimex.sekt.ui.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.HttpParams;
import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseRequestActivity;
import com.alvimex.sekt.bean.LoginBean;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.Md5Util;
import com.alvimex.sekt.utils.ProtocolDialogManager;
import com.alvimex.sekt.utils.RouterUtils;
import com.alvimex.sekt.utils.StringUtil;
import com.alvimex.sekt.utils.Validator;

public class RegistActivity extends BaseRequestActivity implements View.OnClickListener {
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @BindView(R.id.btn_reg)
    Button btn_reg;
    @BindView(R.id.cb_agr)
    CheckBox cb_agr;
    @BindView(R.id.tv_user_protocol)
    TextView tv_user_protocol;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;

    /**
     * Starts false, so the first registration attempt asks for agreement until the box is ticked.
     * After that it follows cb_agr through the listener set in initView.
     */
    private boolean isCheckedBox;
    /**
     * Holds the latest count-down so that onDestroy can cancel it. Only one runs at a time because
     * tv_getCode stays disabled until onFinish.
     */
    private CountDownTimer timer;

    @Override
    protected int initLayoutId() {
        return R.layout.layout_regist;
    }

    @Override
    protected void initView() {
        showBar();
        tv_getCode.setOnClickListener(this);
        btn_reg.setOnClickListener(this);
        tv_user_protocol.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        //隐私协议选择按钮
        cb_agr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This also fires when the dialog's agree path calls cb_agr.setChecked(true), so
                // the field stays in step with the box.
                isCheckedBox = b;
            }
        });
    }

    @Override
    public void onErrorMsg(String response, int requestCode) {
        // register() disabled the button before posting, so enabling it here lets the user send
        // the form again after a failed request.
        btn_reg.setEnabled(true);
    }

    @Override
    public void onKSuccess(String response, int requestCode) {
        // Runs for every request code, including the SMS reply (1007), whose body is not otherwise
        // read.
        dismissLoading();
        if (requestCode == 1000){
            LoginBean bean=GsonUtil.GsonToBean(response,LoginBean.class);
            showToast(bean.message);
            // Only 200 is a registration; another code leaves the form as it was, to try again.
            if (bean.code == ApiResultCode.SUCCESS)
                finishAct();
            else
                btn_reg.setEnabled(true);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_getCode:
                // The number is checked before the timer starts, so an invalid number never locks
                // the button for 60 seconds.
                if(!Validator.isMobile(edt_phone.getText().toString())){
                    showToast("请输入正确的手机号码");
                    return;
                }
                // The count-down runs whatever sendSms replies, because neither onKSuccess nor
                // onErrorMsg touches tv_getCode.
                setTimer();//设置倒计时
                HttpParams params=new HttpParams();
                params.put("phoneNumber",edt_phone.getText().toString());
                params.put("smsType","register");
                request_post("https://api.app.example/sendSms",1007,params);
                break;
            case R.id.btn_reg:
                // The checks run in order, and the first one that fails shows its toast and
                // returns. For example, a password of "12345" is rejected at the length check,
                // while "123456" passes.
                if(!Validator.isMobile(edt_phone.getText().toString())){
                    showToast("请输入正确的手机号码");
                    return;
                }
                if(StringUtil.isEmpty(edt_code.getText().toString().trim())){
                    showToast("请输入验证码");
                    return;
                }
                if(StringUtil.isEmpty(edt_pwd.getText().toString().trim())){
                    showToast("密码不能为空");
                    return;
                }
                if(edt_pwd.getText().toString().trim().length()<6){
                    showToast("请输入6位及以上密码");
                    return;
                }
                // If the user agrees, the box is ticked and the form is registered at once. If the
                // user declines, nothing is sent and the form stays as it was.
                if (!isCheckedBox) {
                    new ProtocolDialogManager().showProtocolDialog(new ProtocolDialogManager.DialogListener() {
                        @Override
                        public void result(boolean agree) {
                            if (agree) {
                                cb_agr.setChecked(true);
                                register();
                            }
                        }
                    });
                    return;
                }

                register();
                break;
            case R.id.tv_user_protocol:
                RouterUtils.route("https://www.app.example/docs/user_protocol.html");
                break;
            case R.id.tv_privacy:
                RouterUtils.route("https://www.app.example/docs/privacy.html");
                break;
            default:
                break;
        }
    }

    //注册
    private void register() {
        // Disabled before the request so that repeated taps cannot post duplicates while a reply
        // is pending.
        btn_reg.setEnabled(false);
        // Only the digest of the password is sent. The phone number and SMS code are sent as
        // typed, without trimming.
        String pwd=Md5Util.digest(edt_pwd.getText().toString());
        HttpParams params=new HttpParams();
        params.put("phoneNumber",edt_phone.getText().toString());
        params.put("smsCode",edt_code.getText().toString());
        params.put("password",pwd);
        request_post("https://api.app.example/register",1000,params);
    }
    //获取验证码倒计时
    private void setTimer() {
        tv_getCode.setEnabled(false);
        tv_getCode.setBackgroundResource(R.drawable.frame_btn_gray);//button灰色

        // Runs for 60000 ms with a tick every 1000 ms. Integer division turns the remaining
        // milliseconds into whole seconds, so l=4500 shows 4.
        timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long l) {
                tv_getCode.setText(l/1000+"秒可重试");
            }

            @Override
            public void onFinish() {
                // Undoes setTimer: the button is enabled again and gets back its default label and
                // yellow background.
                tv_getCode.setEnabled(true);
                tv_getCode.setText("获取验证码");
                tv_getCode.setBackgroundResource(R.drawable.frame_btn_yellow);//button黄色
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The count-down would otherwise outlive this screen and keep updating its views.
        if (timer != null) timer.cancel();
    }

}
