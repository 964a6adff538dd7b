/*
 * Calls MStringCallback.onSuccess directly with hand-made OkGo responses, with no network in
 * between, and reads the outcome from the screen. It checks the next started screen, the token,
 * the toasts, the loading dialog and whether the screen is finishing. Each answer opens a fresh
 * LoginActivity with its loading dialog up and toasts reset, so every check sees only that
 * answer's effects. Loops run several codes through one test, logging in or out between passes so
 * each starts in the state it needs. One test holds a real login request in flight while
 * MainActivity is destroyed; the last drives MyFragment's callback directly.
 */
package com.alvimex.sekt.base;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alvimex.sekt.AppTestBase;
import com.alvimex.sekt.R;
import com.alvimex.sekt.ui.MyFragment;
import com.alvimex.sekt.ui.activity.MainActivity;
import com.alvimex.sekt.ui.login.LoginActivity;
import com.alvimex.sekt.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * How BaseRequestActivity's and BaseRequestFragment's callbacks turn the server's code into
 * success, error, silence or a forced logout, fed through a real LoginActivity and MyFragment.
 * LoginActivity's onErrorMsg only closes the loading dialog, so a closed dialog shows it ran.
 */
public class RequestCallbackTest extends AppTestBase {

    /**
     * The reply carries the given code and message and a payload with token t1, so a success shows
     * as t1 stored; message is inserted unescaped and must not contain quotes.
     */
    private static String body(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":{\"token\":\"t1\",\"userName\":\"u\"}}";
    }

    /** Answers a request of this tag on a fresh login screen with its loading dialog showing. */
    private LoginActivity answer(int tag, int code, String message) {
        return answer(tag, body(code, message));
    }

    private LoginActivity answer(int tag, String body) {
        LoginActivity login = open(LoginActivity.class);
        login.showLoading("登录中");
        ShadowToast.reset();
        ((BaseRequestActivity) login).new MStringCallback(tag).onSuccess(new Response<>(body));
        return login;
    }

    private static boolean loading(BaseActivity screen) {
        // While the dialog opened by showLoading still shows, no error path has closed it.
        return screen.progressDialog.isShowing();
    }

    private static String nextScreen() {
        // Consumes the next started intent and returns its class name, or null when nothing was
        // started.
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void codes200And410ReachOnKSuccess() {
        // Codes 200 and 410 both count as success for tag 1001: t1 is stored and MainActivity
        // opens; logging out after each pass keeps the next pass from seeing the old token.
        for (int code : new int[]{200, 410}) {
            answer(1001, code, "ok");
            assertEquals(MainActivity.class.getName(), nextScreen());
            assertEquals("t1", UserUtils.getInstance().token);
            UserUtils.getInstance().logout();
        }
    }

    @Test
    public void code400AndLostTokenMessagesLogOutAndOpenLogin() throws IOException {
        // A 400 code, or a 401 or 500 carrying one of these two messages, ends the session; the
        // seed user is logged in before each pass so there is a session to end.
        String[][] answers = {{"400", "参数错误"}, {"401", "token已失效"}, {"500", "登录已过期，请重新登录"}};
        for (String[] a : answers) {
            loginSeedUser();
            LoginActivity login = answer(1001, Integer.parseInt(a[0]), a[1]);
            assertFalse(UserUtils.getInstance().isLogin());
            assertTrue(login.isFinishing());
            assertEquals(LoginActivity.class.getName(), nextScreen());
        }
    }

    @Test
    public void otherErrorsToastAndReachOnErrorMsg() {
        // 401 and 500 with an ordinary message, and 422, are plain errors: the message is toasted,
        // the loading dialog closes and the screen stays open.
        for (int code : new int[]{401, 500, 422}) {
            LoginActivity login = answer(1001, code, "密码错误");
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(loading(login));
            assertFalse(login.isFinishing());
        }
    }

    @Test
    public void unreadableAnswersStillReachOnErrorMsg() {
        // Neither a non-JSON body nor JSON without a message stops the error path; both still
        // close the loading dialog.
        for (String body : new String[]{"<html>502 Bad Gateway</html>", "{\"code\":401}"}) {
            assertFalse(loading(answer(1001, body)));
        }
    }

    @Test
    public void closingAScreenWithFragmentsLeavesOtherScreensRequestsRunning() throws IOException {
        loginSeedUser();
        MainActivity main = open(MainActivity.class);
        UserUtils.getInstance().logout();
        LoginActivity login = open(LoginActivity.class);
        // Checks that destroying MainActivity, which holds fragments, leaves the login screen's
        // request running: the latch blocks the call until main is gone, and the login must still
        // finish its screen.
        CountDownLatch inFlight = new CountDownLatch(1); // holds the login request until main is gone
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            try {
                // The wait is bounded to 5 seconds, so a request that is never released cannot
                // hang the test.
                inFlight.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt becomes an IOException, the exception an interceptor may throw.
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        ((EditText) login.findViewById(R.id.edt_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_agr)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Destroyed while the login request is still held by the interceptor.
        destroy(main);
        inFlight.countDown();
        waitFor(login::isFinishing);
    }

    @Test
    public void tag1011IgnoresServerErrorsAndTag2002GetsNoToast() {
        // For tag 1011, 401 and 500 replies are ignored: no toast, the loading dialog stays up and
        // the screen stays open.
        for (int code : new int[]{401, 500}) {
            LoginActivity login = answer(1011, code, "token已失效");
            assertTrue(loading(login));
            assertEquals(0, ShadowToast.shownToastCount());
            assertFalse(login.isFinishing());
        }
        // Tag 2002 closes the loading dialog on a 422 but shows no toast.
        LoginActivity login = answer(2002, 422, "验证码错误");
        assertFalse(loading(login));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void fragmentCallbackBranches() throws IOException {
        loginSeedUser();
        MainActivity main = open(MainActivity.class);
        // Switches to the me tab and runs the looper so MyFragment exists, then finds it among the
        // activity's fragments.
        main.changeTab(NavFragment.MAIN_USERINFO);
        shadowOf(Looper.getMainLooper()).idle();
        BaseRequestFragment me = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                me = (BaseRequestFragment) f;
            }
        }
        nextScreen(); // drops what MainActivity itself started
        ShadowToast.reset();

        // For tag 7001, a 200 reply with version code 0 gives the up-to-date toast.
        me.new MStringCallback(7001).onSuccess(new Response<>("{\"code\":200,\"data\":{\"versionCode\":0}}"));
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        me.new MStringCallback(7001).onSuccess(new Response<>(body(500, "服务器内部错误")));
        me.new MStringCallback(6001).onSuccess(new Response<>(body(422, "参数错误")));
        // A 500 on tag 7001 and a 422 on tag 6001 show no toast, so the count stays at the one
        // from the reply above.
        assertEquals(1, ShadowToast.shownToastCount());
        me.new MStringCallback(7001).onSuccess(new Response<>(body(422, "参数错误")));
        // A 422 on tag 7001 toasts the server's message.
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        // A 401 with the lost-token message also logs out from a fragment and opens LoginActivity.
        me.new MStringCallback(7001).onSuccess(new Response<>(body(401, "token已失效")));
        assertFalse(UserUtils.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
