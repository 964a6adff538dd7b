/*
 * Ends the seed user's token on the server with a direct OkHttp call, then lets the app meet the
 * dead session. In one test the request comes from the settings screen; in the other it comes from
 * the calls MainActivity makes after WelcomeActivity hands over to it. Both expect the user logged
 * out, the lost-token toast and the login screen opened.
 */
package com.alvimex.sekt;

import android.content.Intent;

import com.alvimex.sekt.ui.activity.MainActivity;
import com.alvimex.sekt.ui.activity.WelcomeActivity;
import com.alvimex.sekt.ui.login.LoginActivity;
import com.alvimex.sekt.ui.me.SettingActivity;
import com.alvimex.sekt.ui.webview.WebViewAct;
import com.alvimex.sekt.utils.SPUtil;
import com.alvimex.sekt.utils.UserUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A session the server has ended, met by an OkGo screen and, at launch, by a Retrofit one.
 */
public class SessionTest extends AppTestBase {

    /** Logs the seed user in, then ends the token on the server, as a login elsewhere would. */
    private static void loginThenEndSession() throws IOException {
        loginSeedUser();
        // The token header carries the current token, so exactly that session is ended; the
        // response is closed unread.
        Request logout = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/logout")
                .header("token", UserUtils.getInstance().token).post(new FormBody.Builder().build()).build();
        new OkHttpClient().newCall(logout).execute().close();
    }

    /**
     * True only when a next intent exists and targets LoginActivity; it consumes that intent, so
     * each call checks the following one.
     */
    private static boolean loginOpened() {
        Intent next = nextStarted();
        return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void endedSessionOnOkGoScreenClosesTrackedScreensAndOpensLogin() throws IOException {
        loginThenEndSession();
        // The web screen is opened too, although it makes no request, to show that the lost
        // session closes it as well as the screen that met the error.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewAct.class).putExtra("url", "https://www.example.org/a.html");
        WebViewAct web = open(WebViewAct.class, page);
        SettingActivity settings = open(SettingActivity.class);

        settings.findViewById(R.id.bnt_out).performClick();

        // Waits on the screen that sent the request; the web screen must be finishing by then as
        // well.
        waitFor(settings::isFinishing);
        assertTrue(web.isFinishing());
        assertFalse(UserUtils.getInstance().isLogin());
        assertEquals("token已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(loginOpened());
    }

    @Test
    public void endedSessionMetByRetrofitAtLaunchOpensLogin() throws IOException {
        loginThenEndSession();
        // Presets the stored privacy agreement, so the welcome screen goes on to start the next
        // screen.
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean("agree_privacy_policy", true);
        open(WelcomeActivity.class);
        // The one-element array lets the lambda keep the intent it reads, since nextStarted
        // consumes it.
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = nextStarted()) != null);

        // MainActivity is opened with the intent WelcomeActivity started, as the system would do.
        open(MainActivity.class, main[0]);

        waitFor(SessionTest::loginOpened);
        assertFalse(UserUtils.getInstance().isLogin());
        // showedToast checks every toast shown, since other toasts may come after this one.
        assertTrue(ShadowToast.showedToast("token已失效"));
    }
}
