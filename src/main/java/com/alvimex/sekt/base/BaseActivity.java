/*
 * Base activity that sets up the status bar, the shared preferences helper and logging in
 * onCreate. It also offers helpers for toasts, one reusable progress dialog, EventBus registration
 * and starting other activities. Subclasses call enableEventBus and disableEventBus themselves;
 * nothing here ties them to the lifecycle.
 */
package com.alvimex.sekt.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.litesuits.android.log.Log;
import com.alvimex.sekt.utils.SPUtil;
import com.alvimex.sekt.utils.bar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so every activity built on this class shares it; each onCreate reassigns it from
     * SPUtil.getInstance with the newest activity as context.
     */
    public static SPUtil spUtil;
    ProgressDialog progressDialog;
    private TextView xx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFitsSystemWindows(this, false);
        StatusBarUtil.StatusBarLightMode(this, true);

        spUtil = SPUtil.getInstance(this);
        initLog();
    }

    protected void enableEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void disableEventBus() {
        EventBus.getDefault().unregister(this);
    }

    private void initLog() {
        // Sets the tag and turns printing on for the whole Log utility, not just this activity, so
        // every onCreate repeats the same global setting.
        Log.setTag("ckid");
        Log.isPrint = true;
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void showLoading(String msg) {
        // One dialog per activity: a second call shows it with the new message, so
        // dismissLoading always reaches it.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    protected void dismissLoading() {
        // Before the first showLoading there is no dialog yet, so this call does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void goNextAct(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    protected void goNextAct(Class cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void goNext4Result(Class<?> clazz, int requestCode) {
        goNext4Result(clazz, requestCode, null);
    }

    protected void goNext4Result(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        // The two-argument overload passes null, so its intent carries no extras; the result still
        // returns to onActivityResult with requestCode.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    protected void finishAct() {
        finish();
    }
}
