/*
 * Receives the WeChat SDK's callback after an authorization request, sends the returned code to
 * the server's third-party login endpoint, and routes the user by the server's result. onCreate
 * and onNewIntent pass the incoming intent to the shared API object, which calls back onResp. On
 * success onResp posts the code under request code 1004, and onKSuccess then either stores the
 * user and opens the main screen, or opens phone binding with the returned token. A user cancel, a
 * denial or any other error shows a toast and closes the screen.
 */
package com.alvimex.sekt.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lzy.okgo.model.HttpParams;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseRequestActivity;
import com.alvimex.sekt.bean.LoginBean;
import com.alvimex.sekt.bean.WXEventBean;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.ui.activity.MainActivity;
import com.alvimex.sekt.ui.login.BindPhoneActivity;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXEntryActivity extends BaseRequestActivity implements IWXAPIEventHandler {
    @Override
    protected void initView() {
        // Paired with disableEventBus in onDestroy; because the subscriber is sticky, a "3000"
        // event posted before this screen registered is still delivered here.
        enableEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(WXEventBean wxEventBean) {
        // Only code "3000" closes this screen, and only that event is removed, so that it isn't
        // delivered again; other codes, such as the login success notice, stay for later
        // subscribers.
        if(wxEventBean.getCode().equals("3000")){
            EventBus.getDefault().removeStickyEvent(wxEventBean);
            finishAct();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KidApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the one
        // that first launched the screen.
        setIntent(intent);
        KidApplication.api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(WXEntryActivity.this, "发送取消", Toast.LENGTH_LONG).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(WXEntryActivity.this, "发送被拒绝", Toast.LENGTH_LONG).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The cast holds only when the response answers a SendAuth request; the
                // authorization code is what the server exchanges for a login.
                String code = ((SendAuth.Resp) baseResp).code;
                HttpParams params = new HttpParams();
                params.put("type","wechat");
                params.put("code",code);
                // 1004 comes back as the requestCode in onKSuccess or onErrorMsg; the screen stays
                // open until then.
                request_post("https://api.example/thirdLogin",1004, params);
                break;
            default:
                Toast.makeText(WXEntryActivity.this, "发送返回", Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }

    @Override
    public void onErrorMsg(String msg, int requestCode) {

    }

    @Override
    public void onKSuccess(String response, int requestCode) {
        LoginBean loginBean = GsonUtil.GsonToBean(response, LoginBean.class);
        if(loginBean.code == ApiResultCode.SUCCESS){
            UserUtils.getInstance().setCurrentUser(loginBean.data);
            Intent intent = new Intent();
            intent.setClass(this,MainActivity.class);
            startActivity(intent);
            WXEventBean wxEventBean = new WXEventBean();
            wxEventBean.setCode("2000");
            // Posted sticky so subscribers that register later still receive the login notice.
            EventBus.getDefault().postSticky(wxEventBean);
            finishAct();
        }else if(loginBean.code == 410){
            Intent intent = new Intent();
            intent.setClass(this,BindPhoneActivity.class);
            intent.putExtra("token",loginBean.data.getToken());
            startActivity(intent);
            finishAct();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disableEventBus();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void initData() {

    }
}
