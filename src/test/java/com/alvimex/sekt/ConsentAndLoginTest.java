/*
 * Robolectric tests drive the sign-in screens end to end: each test opens an activity with the
 * AppTestBase helpers, clicks its views, and checks toasts, started intents, finishing state and
 * the UserUtils login state. Consent is stored through SPUtil under AGREED, and the consent dialog
 * is answered by agree(), which must run right after the click that raises it. Requests reach the
 * base class's server, whose SMS codes are read back with server.smsCode(phone, type) so a test
 * can type the code the app asked for. The WeChat test swaps KidApplication.api for a proxy and
 * puts the real one back in a finally block.
 */
package com.alvimex.sekt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alvimex.sekt.bean.BaseBean;
import com.alvimex.sekt.ui.activity.MainActivity;
import com.alvimex.sekt.ui.activity.WelcomeActivity;
import com.alvimex.sekt.ui.login.BindPhoneActivity;
import com.alvimex.sekt.ui.login.ForgetPwdActivity;
import com.alvimex.sekt.ui.login.LoginActivity;
import com.alvimex.sekt.ui.login.RegistActivity;
import com.alvimex.sekt.ui.login.SmsLoginActivity;
import com.alvimex.sekt.ui.webview.WebViewAct;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.Md5Util;
import com.alvimex.sekt.utils.SPUtil;
import com.alvimex.sekt.utils.UserUtils;
import com.alvimex.sekt.wxapi.WXEntryActivity;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First launch and consent, password login, register, SMS login, forgotten password
 * and WeChat login with phone binding.
 */
public class ConsentAndLoginTest extends AppTestBase {
    /**
     * Preference key that WelcomeActivity reads to choose between showing the consent dialog and
     * going straight on; tests write it before opening the screen.
     */
    private static final String AGREED = "agree_privacy_policy";

    @Test
    public void firstLaunchAgreeSavesConsentAndOpensLogin() {
        // Writing false forces the dialog branch whatever an earlier step stored.
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AGREED, false);
        WelcomeActivity welcome = open(WelcomeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Accepting must do three things, all checked below: store true under AGREED, start
        // LoginActivity, and finish the welcome screen.
        dialog.findViewById(R.id.widget_dialog_positive).performClick();

        assertTrue(SPUtil.getInstance(welcome).getBoolean(AGREED));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void firstLaunchDeclineClosesAppAndAsksAgainNextTime() {
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AGREED, false);
        WelcomeActivity welcome = open(WelcomeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.widget_dialog_message);
        Spanned text = (Spanned) message.getText();
        // The first ClickableSpan in the message opens the user agreement in WebViewAct. Reading
        // that intent here consumes it, so the assertNull after declining sees only what the
        // decline itself starts.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        Intent link = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), link.getComponent().getClassName());
        assertEquals("https://docs.example/user_protocol.html", link.getStringExtra("url"));

        // Declining finishes the screen, starts nothing and leaves AGREED false. That is why the
        // reopened WelcomeActivity below shows the dialog again.
        dialog.findViewById(R.id.widget_dialog_negative).performClick();

        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(SPUtil.getInstance(welcome).getBoolean(AGREED));
        open(WelcomeActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterLaunchSkipsDialogAndOpensLoginOrMain() throws Exception {
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AGREED, true);
        WelcomeActivity welcome = open(WelcomeActivity.class);
        // With consent already true, no dialog is ever created.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        // The splash thread finishes the screen just after starting the next one.
        waitFor(welcome::isFinishing);

        // Once the seed user is logged in, the same launch path picks MainActivity instead of
        // LoginActivity.
        loginSeedUser();
        welcome = open(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void passwordLoginChecksFieldsAsksConsentAndOpensMain() {
        LoginActivity login = open(LoginActivity.class);
        // Empty fields are checked locally in a fixed order, phone first and then password, with
        // no request and no dialog.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_phone, PHONE);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_pwd, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        // The consent dialog only appears after the field checks pass. Accepting it sends the
        // request, and the server's answer arrives asynchronously as a toast, hence waitFor.
        agree();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserUtils.getInstance().isLogin());

        type(login, R.id.edt_pwd, PASSWORD);
        // No agree() this time: the acceptance given earlier on this screen is not asked for
        // again, so the click goes straight to the request.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(PHONE, UserUtils.getInstance().getCurrentUser().getPhoneNumber());
        assertTrue(UserUtils.getInstance().isLogin());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerChecksInputSendsCodeAndRegisters() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.txtRegist).performClick();
        RegistActivity regist = openStarted(RegistActivity.class, nextStarted(login));
        String phone = "13712340301";

        // A seven-digit number fails the format check before any code is requested.
        type(regist, R.id.edt_phone, "1371234");
        regist.findViewById(R.id.tv_getCode).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edt_phone, phone);
        regist.findViewById(R.id.tv_getCode).performClick();
        // Sending is asynchronous; the wait ends once the server has recorded a code for this
        // phone under the "register" type.
        waitFor(() -> server.smsCode(phone, "register") != null);
        TextView getCode = regist.findViewById(R.id.tv_getCode);
        // While the countdown runs, the button stays disabled and shows the retry text.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒可重试"));

        String code = server.smsCode(phone, "register");
        // Always types a code that differs from the real one (for example, 111111 when the server
        // sent 000000), so the wrong-code branch is certain.
        type(regist, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        // Five characters fail the six-or-more rule locally, before consent or any request.
        type(regist, R.id.edt_pwd, "12345");
        regist.findViewById(R.id.btn_reg).performClick();
        assertEquals("请输入6位及以上密码", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.edt_pwd, "newpass1");
        regist.findViewById(R.id.btn_reg).performClick();
        agree();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a rejected attempt the register button must be enabled again so the user can
        // retry.
        assertTrue(regist.findViewById(R.id.btn_reg).isEnabled());

        // With the real code the registration succeeds, and the screen closes itself with a
        // success toast.
        type(regist, R.id.edt_code, code);
        regist.findViewById(R.id.btn_reg).performClick();
        waitFor(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerAnswerOtherThanSuccessKeepsScreenForRetry() {
        // The interceptor lets the real request reach the server, closes that response and swaps
        // in a body with code 410. This checks that any code other than success keeps the screen
        // open and shows the server's message.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            okhttp3.Response answer = chain.proceed(chain.request());
            answer.close();
            return answer.newBuilder().body(ResponseBody.create(MediaType.parse("application/json"),
                    "{\"code\":410,\"message\":\"请绑定手机号\"}")).build();
        }).build());
        // Opened directly with a null intent, so the screen must cope without extras.
        RegistActivity regist = open(RegistActivity.class, null);
        type(regist, R.id.edt_phone, "13712340302");
        type(regist, R.id.edt_code, "123456");
        type(regist, R.id.edt_pwd, "newpass1");
        ((CheckBox) regist.findViewById(R.id.cb_agr)).setChecked(true);
        // The agreement box is ticked beforehand, so no consent dialog is expected here.
        regist.findViewById(R.id.btn_reg).performClick();

        waitFor(() -> "请绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
        assertTrue(regist.findViewById(R.id.btn_reg).isEnabled());
    }

    @Test
    public void smsLoginSendsQuickLoginCodeAndOpensMain() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_fastlogin).performClick();
        Intent intent = nextStarted(login);
        SmsLoginActivity sms = openStarted(SmsLoginActivity.class, intent);

        type(sms, R.id.edt_phone, PHONE);
        sms.findViewById(R.id.btn_login).performClick();
        // A missing code is rejected locally before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        sms.findViewById(R.id.tv_getCode).performClick();
        // Quick login asks for a code of type "quickLogin", which is separate from the register
        // codes.
        waitFor(() -> server.smsCode(PHONE, "quickLogin") != null);
        type(sms, R.id.edt_code, server.smsCode(PHONE, "quickLogin"));
        sms.findViewById(R.id.btn_login).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted(sms).getComponent().getClassName());
        assertTrue(UserUtils.getInstance().isLogin());
        // SmsLoginActivity sets result 20000. Robolectric does not deliver results on its own, so
        // the next line hands it to LoginActivity, which must then finish.
        assertEquals(20000, shadowOf(sms).getResultCode());
        shadowOf(login).receiveResult(intent, 20000, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsChangedWithModifyPasswordCode() throws Exception {
        String phone = "13712340501";
        // Registers the user through direct requests, bypassing the UI, with the password hashed
        // by Md5Util as the app would send it.
        post("/sendSms", "phoneNumber", phone, "smsType", "register");
        post("/register", "phoneNumber", phone, "smsCode", server.smsCode(phone, "register"),
                "password", Md5Util.digest("oldpass1"));
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_forgetpwd).performClick();
        ForgetPwdActivity forget = openStarted(ForgetPwdActivity.class, nextStarted(login));
        // The forgotten-password screen hides the agreement row, so no consent dialog follows its
        // button.
        assertEquals(View.GONE, forget.findViewById(R.id.ll_agr).getVisibility());

        forget.findViewById(R.id.tv_getCode).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edt_phone, phone);
        forget.findViewById(R.id.tv_getCode).performClick();
        // A disabled code button means the countdown started, which happens only after a code was
        // sent.
        waitFor(() -> !forget.findViewById(R.id.tv_getCode).isEnabled());
        // This flow uses the "modifyPassword" code type.
        type(forget, R.id.edt_code, server.smsCode(phone, "modifyPassword"));
        type(forget, R.id.edt_pwd, "new12");
        forget.findViewById(R.id.btn_updatePwd).performClick();
        assertEquals("请输入6位及以上密码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edt_pwd, "newpass2");
        forget.findViewById(R.id.btn_updatePwd).performClick();
        waitFor(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The body codes prove the change took effect on the server: the old hash now gets 403 and
        // the new one gets 200.
        assertEquals(403, post("/login", "phoneNumber", phone, "password", Md5Util.digest("oldpass1")));
        assertEquals(200, post("/login", "phoneNumber", phone, "password", Md5Util.digest("newpass2")));
    }

    @Test
    public void weChatLoginSendsAuthAndLogsInBoundUser() {
        // Requests that LoginActivity hands to the SDK are collected here instead of being sent.
        List<BaseReq> sent = new ArrayList<>();
        IWXAPI real = KidApplication.api;
        // The proxy records each sendReq call and returns false; every other IWXAPI method is
        // passed on to the real instance.
        KidApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                        return false;
                    }
                    return method.invoke(real, args);
                });
        try {
            LoginActivity login = open(LoginActivity.class);
            login.findViewById(R.id.img_wx).performClick();
            agree();
            // The login button must ask for user-info authorisation.
            assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);

            // The SDK callback is simulated by calling onResp directly. The server maps this auth
            // code to the already bound seed user, so the app logs in, opens MainActivity and
            // closes LoginActivity.
            WXEntryActivity entry = open(WXEntryActivity.class);
            entry.onResp(authResp("wx_openid_demo"));
            assertEquals(MainActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
            assertEquals(PHONE, UserUtils.getInstance().getCurrentUser().getPhoneNumber());
            assertTrue(login.isFinishing());
        } finally {
            // Restores the shared static so later tests use the real API.
            KidApplication.api = real;
        }
    }

    @Test
    public void unboundWeChatBindsPhoneWithBindCode() {
        LoginActivity login = open(LoginActivity.class);
        WXEntryActivity entry = open(WXEntryActivity.class);
        // An auth code the server has not bound leads to BindPhoneActivity with a token extra and
        // no login yet.
        entry.onResp(authResp("wx_openid_new_0601"));
        Intent bindIntent = nextStarted(entry);
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertNotNull(bindIntent.getStringExtra("token"));
        assertFalse(UserUtils.getInstance().isLogin());

        // The screen is turned while the user types, so the activity is made again.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent)
                .setup().recreate().get();
        // Unlike the forgotten-password screen, the bind screen shows the agreement row.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_agr).getVisibility());
        String phone = "13712340601";
        type(bind, R.id.edt_phone, phone);
        bind.findViewById(R.id.tv_getCode).performClick();
        waitFor(() -> server.smsCode(phone, "bindPhone") != null);
        type(bind, R.id.edt_code, server.smsCode(phone, "bindPhone"));
        // A missing password is rejected locally before consent is asked for.
        bind.findViewById(R.id.btn_updatePwd).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.edt_pwd, "bindpass1");
        bind.findViewById(R.id.btn_updatePwd).performClick();
        agree(); // the agreement box was left unchecked
        // Accepting the dialog also ticks the agreement box on the screen.
        assertTrue(((CheckBox) bind.findViewById(R.id.cb_agr)).isChecked());

        assertEquals(MainActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
        assertEquals(phone, UserUtils.getInstance().getCurrentUser().getPhoneNumber());
        // Binding logs in with the new phone and closes the LoginActivity opened at the start.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginStateSurvivesRestartAndLogoutClearsIt() throws Exception {
        loginSeedUser();
        // Keeps the token so it can be compared after the simulated restart.
        String token = UserUtils.getInstance().token;
        // A new instance built by reflection has to load the login from storage rather than from
        // the singleton's memory, which stands in for an app restart.
        UserUtils restarted = freshUserUtils();
        assertTrue(restarted.isLogin());
        assertEquals(token, restarted.token);
        assertEquals(PHONE, restarted.getCurrentUser().getPhoneNumber());

        // Logout acts on the singleton; a further fresh instance must find nothing stored.
        UserUtils.getInstance().logout();
        assertFalse(freshUserUtils().isLogin());
    }

    private static UserUtils freshUserUtils() throws Exception {
        // The constructor is private and getInstance returns the cached singleton, so reflection
        // is the only way to get a new instance.
        Constructor<UserUtils> constructor = UserUtils.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** Posts a form straight to the stand-in server, as another device would; returns the body code. */
    private static int post(String path, String... fields) throws IOException {
        // answer returns the raw JSON body; only its "code" field is returned, not the HTTP
        // status.
        return GsonUtil.GsonToBean(answer(path, fields), BaseBean.class).code;
    }

    private static SendAuth.Resp authResp(String code) {
        // A successful auth response carrying the given code, as the SDK would deliver it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return resp;
    }

    private static Intent nextStarted(Activity activity) {
        // Activities are often started from background callbacks, so this waits with peek, which
        // leaves the intent in place, before taking it with get.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the positive button of the consent dialog in front. */
    private static void agree() {
        // Fails the test if no consent dialog is showing when acceptance is expected.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.widget_dialog_positive).performClick();
    }
}
