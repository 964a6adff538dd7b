package com.alvimex.sekt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.base.BaseKey;
import com.alvimex.sekt.ui.activity.CourseVideoDetailActivity;
import com.alvimex.sekt.ui.activity.DiscountActivity;
import com.alvimex.sekt.ui.activity.RankingListActivity;
import com.alvimex.sekt.ui.all.AllKidActivity;
import com.alvimex.sekt.ui.webview.WebViewAct;

/**
 * Opens the screen a link names: sekt:// links from banners and lists, and web pages.
 */
public class RouterUtils {
    private static final String KEY_COURSE = "sekt://course";

    private RouterUtils() {
    }

    /**
     * Returns true when url named a screen and it was started; other links are left alone.
     */
    public static boolean route(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            return start(intent, WebViewAct.class);
        }
        if (!uri.isHierarchical()) {
            return false;
        }
        // The link without its query or fragment names the screen.
        String target = url.split("[?#]", 2)[0];
        Intent intent = new Intent();
        switch (target) {
            case KEY_COURSE:
                String id = uri.getQueryParameter("id");
                // CourseVideoDetailActivity parses the id as a number.
                if (TextUtils.isEmpty(id)) {
                    return false;
                }
                intent.putExtra("id", id);
                return start(intent, CourseVideoDetailActivity.class);
            case BaseKey.KEY_CLASSIFY:
                intent.putExtra("categoryId", parseInt(uri.getQueryParameter("categoryId")));
                String attr = uri.getQueryParameter("attr");
                if (attr != null) {
                    // AllKidActivity URL-decodes the extra itself, so it gets the encoded form.
                    intent.putExtra("attr", CommUtil.toURLEncoded(attr));
                }
                return start(intent, AllKidActivity.class);
            case BaseKey.KEY_RANKING_LIST:
                return start(intent, RankingListActivity.class);
            case BaseKey.KEY_DISCOUNT:
                return start(intent, DiscountActivity.class);
            default:
                return false;
        }
    }

    /**
     * Starts from the activity in front, or from the application in a new task when there is none.
     */
    private static boolean start(Intent intent, Class<? extends Activity> cls) {
        Context context = ViewManager.getInstance().getCurActivity();
        if (context == null) {
            context = KidApplication.getInstance();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, cls);
        context.startActivity(intent);
        return true;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
