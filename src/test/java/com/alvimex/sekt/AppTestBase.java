package com.alvimex.sekt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvimex.sekt.bean.LoginBean;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.Md5Util;
import com.alvimex.sekt.utils.UserUtils;
import com.alvimex.sekt.utils.ViewManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StandInServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the app tests: one stand-in server for the whole run, with the app's server setting
 * pointed at it before Robolectric creates the first KidApplication, and a clean state per test.
 * All app tests keep this one configuration, so they share one sandbox and with it one server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /** Seed user with a bought course (stubs/backend/seed.json). */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    protected static StandInServer server;

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs before the first KidApplication is created; Retrofit, built once, keeps the host that
     * application saw.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("sekt.server", "http://127.0.0.1:" + server.port());
        }
    }

    /**
     * The app's singletons outlive a test in the shared sandbox: log out, drop sticky events, and
     * finish earlier tests' screens, which ViewManager would otherwise still start screens from.
     */
    @Before
    public void cleanState() {
        UserUtils.getInstance().logout();
        EventBus.getDefault().removeAllStickyEvents();
        ViewManager.getInstance().finishAllActivity();
    }

    /** Destroys the screens open() started, so their subscribers and requests end with the test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Destroys a screen open() started, as Android does once it has been closed. */
    protected void destroy(Activity activity) {
        for (ActivityController<?> controller : new ArrayList<>(opened)) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                opened.remove(controller);
            }
        }
    }

    /** Opens the screen a started intent names, as Android would, after checking it is cls. */
    protected <T extends Activity> T openStarted(Class<T> cls, Intent started) {
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return open(cls, started);
    }

    /** The next activity any screen started, as Android would receive it. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        await(condition, Duration.ZERO);
    }

    /** Like waitFor, but moves the clock on too, for pull-to-refresh and load-more animations. */
    protected static void settle(BooleanSupplier condition) {
        await(condition, Duration.ofMillis(50));
    }

    private static void await(BooleanSupplier condition, Duration step) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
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

    /** What the stand-in server answers to a form posted straight to it, with the token if logged in. */
    protected static String answer(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + server.port() + path);
        if (UserUtils.getInstance().isLogin()) {
            request.header("token", UserUtils.getInstance().token);
        }
        try (Response response = new OkHttpClient().newCall(request.post(form.build()).build()).execute()) {
            return response.body().string();
        }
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
