package com.alvimex.sekt.utils.updateapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alvimex.sekt.utils.DeviceInfoUtils;

/**
 * Prompts for a newer version reported by the server. The download is handed to whatever app
 * opens apkPath, usually the browser.
 */
public class UpdateAppUtils {
    private final Activity mActivity;
    private int mServerVersionCode;
    private String mServerVersionName;
    private String mUpdateInfo;
    private String mApkPath;
    private boolean mIsForce;

    private UpdateAppUtils(Activity activity) {
        mActivity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    public UpdateAppUtils serverVersionCode(int serverVersionCode) {
        mServerVersionCode = serverVersionCode;
        return this;
    }

    public UpdateAppUtils serverVersionName(String serverVersionName) {
        mServerVersionName = serverVersionName;
        return this;
    }

    public UpdateAppUtils updateInfo(String updateInfo) {
        mUpdateInfo = updateInfo;
        return this;
    }

    public UpdateAppUtils apkPath(String apkPath) {
        mApkPath = apkPath;
        return this;
    }

    public UpdateAppUtils isForce(boolean isForce) {
        mIsForce = isForce;
        return this;
    }

    /**
     * Returns true only when the prompt was shown, that is when the server's version code is above
     * the installed one. A forced prompt has no cancel button and cannot be dismissed.
     */
    public boolean update() {
        if (mActivity == null || mActivity.isFinishing()
                || mServerVersionCode <= DeviceInfoUtils.getVersionCode(mActivity)) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + (mServerVersionName == null ? "" : mServerVersionName))
                .setMessage(mUpdateInfo)
                .setPositiveButton("立即更新", null)
                .setCancelable(!mIsForce);
        if (!mIsForce) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog dialog = builder.show();
        // Set after show, because AlertDialog's own listener would close a forced prompt too.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
                if (!mIsForce) {
                    dialog.dismiss();
                }
            }
        });
        return true;
    }

    private void download() {
        if (TextUtils.isEmpty(mApkPath)) {
            return;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mApkPath)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "未找到可以下载的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
