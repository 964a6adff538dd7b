package com.alvimex.sekt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvimex.sekt.ui.login.LoginActivity;

/**
 * Opens screens that several places lead to.
 */
public class JumpUtils {
    private JumpUtils() {
    }

    /**
     * Opens LoginActivity. A positive requestCode from an activity starts it for a result; 0
     * starts it plainly. A non-activity context starts it in a new task.
     */
    public static void goToLoginActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
