/*
 * Runs the main screen. A NavFragment swaps tab fragments into fl_container, and a MainPresenter
 * checks for a newer app version and loads the user profile at creation. The starting tab comes
 * from an intent extra on first launch, or from saved state after recreation, and is applied once
 * navigation is set up. Status-bar mode changes arrive through the default EventBus between
 * register in onCreate and unregister in onDestroy, and the back key exits only when pressed twice
 * within two seconds.
 */
package com.alvimex.sekt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseActivity2;
import com.alvimex.sekt.base.NavFragment;
import com.alvimex.sekt.bean.NewVersionModel;
import com.alvimex.sekt.bean.UserModel;
import com.alvimex.sekt.event.StatusBarLightModeEvent;
import com.alvimex.sekt.event.UserInfoEvent;
import com.alvimex.sekt.mvp.contract.MainContract;
import com.alvimex.sekt.mvp.presenter.MainPresenter;
import com.alvimex.sekt.utils.DeviceInfoUtils;
import com.alvimex.sekt.utils.UserUtils;
import com.alvimex.sekt.utils.bar.BarUtils;
import com.alvimex.sekt.utils.updateapp.UpdateAppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity2 implements MainContract.View {
    private static final String INTENT_EXTRA_PARAM_KEY_INDEX = "intent_extra_param_key_index";

    private NavFragment navFragment;

    private String mIndex;
    /**
     * Static, so one value is shared by all MainActivity instances and outlives each one; it
     * starts at "100" and changes only through setCurrentIndex.
     */
    public static String mCurrentIndex = "100";

    public static Intent getCallingIntent(Context context, String index) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!TextUtils.isEmpty(index)) {
            intent.putExtra(INTENT_EXTRA_PARAM_KEY_INDEX, index);
        }
        return intent;
    }

    private void initializeActivity(Bundle savedInstanceState) {
        // A fresh launch reads the intent extra, and a recreated activity reads the value that
        // onSaveInstanceState wrote back under the same key.
        if (savedInstanceState == null) {
            mIndex = getIntent().getStringExtra(INTENT_EXTRA_PARAM_KEY_INDEX);
        } else {
            mIndex = savedInstanceState.getString(INTENT_EXTRA_PARAM_KEY_INDEX);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(INTENT_EXTRA_PARAM_KEY_INDEX, mIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initWidget, which reads mIndex to pick the opening tab; setContentView
        // comes first so findFragmentById can find fag_nav.
        initializeActivity(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);

        BarUtils.setStatusBarLightMode(this, true);
        initWidget();
        // mPresenter is assigned only in setPresenter and init does nothing while it is null, so
        // the presenter is created before init.
        new MainPresenter(this);
        init();
    }

    private void init() {
        if (mPresenter != null) {
            mPresenter.checkNewVersion();
            mPresenter.loadUserInfo();
        }
    }

    private void initWidget() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        navFragment = (NavFragment) fragmentManager.findFragmentById(R.id.fag_nav);
        if (navFragment != null) {
            navFragment.setup(this, fragmentManager, R.id.fl_container);
        }
        if (!TextUtils.isEmpty(mIndex)) {
            changeTab(mIndex);
        }
    }

    public void changeTab(String index) {
        if (navFragment != null) {
            navFragment.select(index);
        }
    }


    public void setCurrentIndex(String currentIndex) {
        mCurrentIndex = currentIndex;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }


    /**
     * 状态栏明暗模式改变时更新状态栏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusModeEvent(StatusBarLightModeEvent mEvent) {
        if (mEvent != null) {
            BarUtils.setStatusBarLightMode(this, mEvent.isLightMode());
        }
    }

    @Override
    public void showNewVersion(NewVersionModel model) {
        if (model == null) {
            return;
        }

        // A missing model or a non-positive code means no prompt. Otherwise the prompt appears
        // only when the server code is above the installed one: 12 against 11 prompts, 11 against
        // 11 does not. Only forceUpdate == 1 makes the update forced.
        int versionCode = model.getVersionCode();
        if (versionCode > 0) {
            if (versionCode > DeviceInfoUtils.getVersionCode(KidApplication.getInstance())) {
                //提示新版本
                UpdateAppUtils.from(this)
                        .serverVersionCode(model.getVersionCode())
                        .serverVersionName(model.getVersionName())
                        .updateInfo(model.getContent())
                        .apkPath(model.getDownloadUrl())
                        .isForce(model.getForceUpdate() == 1)
                        .update();
            }
        }
    }

    @Override
    public void showUserInfo(UserModel userModel) {
        if (userModel != null) {
            // The user is stored before the event is posted, so subscribers that read UserUtils
            // when UserInfoEvent arrives see the new user. A null model changes and posts nothing.
            UserUtils.getInstance().setCurrentUser(userModel);
            EventBus.getDefault().post(new UserInfoEvent());
        }
    }


    private MainContract.Presenter mPresenter;

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void setLoadingView(boolean isShow) {

    }


    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //2次点击退出，
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t shows the hint and records t. A second press before t + 2000
            // ms finishes the activity, and a later one shows the hint again and restarts the
            // window. The key is consumed either way.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast("再按一次退出APP");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean setFitsSystemStatus() {
        return true;
    }
}
