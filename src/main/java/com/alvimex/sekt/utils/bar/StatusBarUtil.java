package com.alvimex.sekt.utils.bar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status-bar calls made by the deprecated BaseActivity.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Applies to the root of the activity's content. Before setContentView there is no root yet,
     * so the call does nothing.
     */
    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        // peekDecorView does not create the decor, so window features can still be requested.
        View decor = activity.getWindow().peekDecorView();
        ViewGroup content = decor == null ? null : decor.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fits);
        }
    }

    /**
     * Dark status-bar icons when dark is true (API 23+).
     */
    public static void StatusBarLightMode(Activity activity, boolean dark) {
        BarUtils.setStatusBarLightMode(activity, dark);
    }
}
