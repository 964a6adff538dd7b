/*
 * Base for the title and status screens. onCreate can switch the window to draw under a
 * transparent status bar, and it builds one loading dialog that setLoadingDialog shows or hides
 * and onDestroy dismisses. Font scale is pinned to the default by resetting the configuration on
 * every getResources call. Resume and pause are reported to Umeng analytics, and fragment, toast
 * and navigation helpers are provided.
 */
package com.alvimex.sekt.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alvimex.sekt.ui.cusview.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity2 extends AppCompatActivity {

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFitsSystemStatus is read before any content is set, because requestFeature in
        // initFitsSystemStatus fails once setContentView has run; subclasses set content after
        // super.onCreate.
        boolean fits = setFitsSystemStatus();
        initFitsSystemStatus(fits);
        mLoadingDialog = new LoadingDialog.Builder(this).create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void setLoadingDialog(boolean show) {//显示或隐藏
        if (mLoadingDialog != null) {
            if (show) {
                // The isShowing check makes repeated show requests harmless, so callers need not
                // track the dialog state.
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            } else {
                mLoadingDialog.dismiss();
            }
        }
    }

    //用来设置是否需要状态栏透明化设配(沉侵式状态栏)
    public boolean setFitsSystemStatus() {
        // The default keeps the normal layout; a subclass returns true to get the full-screen
        // status bar setup in initFitsSystemStatus.
        return false;
    }

    @Override
    public Resources getResources() {//字体大小防止
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // setToDefaults resets fontScale to 1 along with the other fields, and updateConfiguration
        // applies that to these Resources; this runs on every getResources call, so a system font
        // size change does not reach this activity's text.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {//防止字体大小变动
        // Only a non-default scale needs the reset; getResources is called for its side effect and
        // its result is dropped.
        if (config.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A loading dialog still showing would outlive this activity's window.
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }

    private void initFitsSystemStatus(boolean fits) {
        if (fits) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // These flags lay content out under the status bar, and the transparent color lets
                // it show through; below Lollipop only the title bar is removed.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    protected void addFragment(int containerId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, fragment);
        // commitAllowingStateLoss does not throw after the activity state is saved, but an add
        // made then can be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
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
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
}
