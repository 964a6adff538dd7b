/*
 * Shows the welcome screen and decides where the user goes next. If the agree_privacy_policy flag
 * is already stored, it waits half a second on a background thread and then routes on. Otherwise
 * it shows an agreement dialog whose links go through RouterUtils. Declining finishes the
 * activities held by ViewManager; accepting stores the flag, initialises the UMConfigure SDK and
 * routes on. Routing sends logged-out users to LoginActivity and logged-in users to MainActivity,
 * closing this screen in both cases.
 */
package com.alvimex.sekt.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseRequestActivity;
import com.alvimex.sekt.event.UserInfoEvent;
import com.alvimex.sekt.ui.cusview.dialog.UserProtocolDialog2;
import com.alvimex.sekt.ui.login.LoginActivity;
import com.alvimex.sekt.utils.HtmlUtils;
import com.alvimex.sekt.utils.RouterUtils;
import com.alvimex.sekt.utils.SPUtil;
import com.alvimex.sekt.utils.UserUtils;
import com.alvimex.sekt.utils.ViewManager;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;

public class WelcomeActivity extends BaseRequestActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Once agreement is stored, later launches skip the dialog entirely.
        if (SPUtil.getInstance(this).getBoolean("agree_privacy_policy")) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The 500 ms pause keeps the welcome layout on screen briefly; an
                        // interrupt during the sleep lands in the catch, and navigation is
                        // skipped.
                        sleep(500);
                        goMainOrLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }.start();
        } else {
            new UserProtocolDialog2.Builder(this).setTitle("用户协议与隐私政策")
                    .setHtmlText("感谢您使用" + getResources().getString(R.string.app_name) + "！我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在使用我们的产品前，请您务必审慎阅读、充分理解<font color='#1482f0'><a href=https://docs.example/user_protocol.html>《用户协议》</a></font>、<font color='#1482f0'><a href=https://docs.example/privacy.html>《隐私政策》</a></font>各条款，我们会按照上述协议及政策收集、使用和共享您的个人信息。如您同意，请点击\"同意\"开始接受我们的服务。",
                            new HtmlUtils.OnHtmlClickListener() {
                                @Override
                                public void onHtmlClick(String url) {
                                    RouterUtils.route(url);
                                }
                            }).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ViewManager.getInstance().finishActivities();
                        }
                    }).setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The flag is written before navigation, so an accepted dialog is not
                            // shown again on the next launch.
                            SPUtil.getInstance(WelcomeActivity.this).putBoolean("agree_privacy_policy", true);
                            initUM();
                            goMainOrLogin();
                        }
                    }).create().show();
        }
    }

    private void initUM() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,"");
        //屏蔽日志
        UMConfigure.setLogEnabled(false);
    }

    private void goMainOrLogin() {
        if (!UserUtils.getInstance().isLogin()) {
            goNextAct(LoginActivity.class);
            finishAct();
        } else {
            // The event is posted before MainActivity opens, so subscribers already registered on
            // the default EventBus are notified that a logged-in session is starting.
            EventBus.getDefault().post(new UserInfoEvent());
            goNextAct(MainActivity.class);
            finishAct();
        }
    }

    @Override
    public void onKSuccess(String result, int which) {

    }

    @Override
    public void onErrorMsg(String msg, int which) {

    }

}
