package com.alvimex.sekt;

import android.os.Looper;

import com.alvimex.sekt.bean.LoginBean;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.Md5Util;
import com.alvimex.sekt.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.StandInServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: one stand-in server for the whole run, with the app's server setting
 * pointed at it before Robolectric creates KidApplication, and a clean login state per test. All
 * job tests keep this one configuration, so they share one sandbox and with it one server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /** Seed user with a bought course (stubs/backend/seed.json). */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    protected static StandInServer server;

    static {
        try {
            server = StandInServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("sekt.server", "http://127.0.0.1:" + server.port());
    }

    @Before
    public void cleanState() {
        UserUtils.getInstance().logout();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** Logs the seed user in on the stand-in server and stores the user as the app does. */
    protected static void loginSeedUser() throws IOException {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/login")
                .post(new FormBody.Builder().add("phoneNumber", PHONE)
                        .add("password", Md5Util.digest(PASSWORD)).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        UserUtils.getInstance().setCurrentUser(GsonUtil.GsonToBean(body, LoginBean.class).data);
    }
}
