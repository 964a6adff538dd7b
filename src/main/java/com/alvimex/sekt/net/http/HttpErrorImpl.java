package com.alvimex.sekt.net.http;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.utils.JumpUtils;
import com.alvimex.sekt.utils.UserUtils;
import com.alvimex.sekt.utils.ViewManager;

import org.json.JSONObject;

public class HttpErrorImpl implements HttpErrorCallback {

    private Context mContext;
    public HttpErrorImpl(Context context){
        this.mContext = context;
    }
    @Override
    public void onError(int code, String msg, JSONObject data) {

        // Only the two session codes trigger action here; other codes are ignored.
        if (code == ApiResultCode.LOGIN_OUT_TIME || code ==ApiResultCode.USER_NO_EXIST){
            UserUtils.getInstance().logout();
            Activity activity = ViewManager.getInstance().getCurActivity();
            // Logout happens even with no current activity, but the toast and the login screen
            // need one, and the main thread: this runs on the request's thread.
            if (activity!=null){
                activity.runOnUiThread(() -> {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    JumpUtils.goToLoginActivity(activity,0);
                });
            }

        }

    }
}
