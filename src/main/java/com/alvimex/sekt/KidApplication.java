package com.alvimex.sekt;

import android.app.Activity;
import android.app.Application;

import com.alvimex.sekt.net.ApiConstants;
import com.alvimex.sekt.net.RetrofitHelper;
import com.alvimex.sekt.net.http.HttpErrorImpl;
import com.alvimex.sekt.utils.Constants;
import com.alvimex.sekt.utils.ViewManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sets up what the screens share: the WeChat API, OkGo's client, the Retrofit error callback and
 * the activity lists that a lost session or a logout finishes.
 */
public class KidApplication extends Application {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Broadcast action of a successful WeChat payment, heard by WebViewAct.
     */
    public static final String RECPAY = "com.alvimex.sekt.RECPAY";
    /**
     * The "system" request header.
     */
    public static final String SYSINFO = Constants.SYSTEM;
    public static IWXAPI api;

    private static KidApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static KidApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ViewManager.getInstance());
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        OkHttpClient client = okHttpClient();
        OkGo.getInstance().init(this).setOkHttpClient(client);
        // The server setting, when given, replaces every backend host the code names.
        String server = System.getProperty("sekt.server");
        if (server != null) {
            ApiConstants.BASE_URL = server;
            // Images too: Glide fetches through the client whose interceptor points at the server.
            Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.Factory(client));
        }
        RetrofitHelper.initHttpCallback(new HttpErrorImpl(this));
    }

    private static OkHttpClient okHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String server = System.getProperty("sekt.server");
        if (server != null) {
            HttpUrl target = HttpUrl.get(server);
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        return builder.build();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity that registered through addActivity.
     */
    public void exitAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
