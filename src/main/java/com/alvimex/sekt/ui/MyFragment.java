/*
 * Drives the "my" tab: it fills the header with the current user's name and avatar, and it sends
 * taps on its rows to settings, sharing, the protocol and privacy pages, store rating, a version
 * check and the about screen. The version check is asynchronous: checkNewVersion posts with
 * request code 7001, and the base class hands the reply to onKSuccess, which compares versions and
 * either starts the updater or shows a toast. EventBus links it to the rest of the app, since a
 * UserInfoEvent redraws the header while status-bar and share events are posted out.
 */
package com.alvimex.sekt.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.R;
import com.alvimex.sekt.base.BaseRequestFragment;
import com.alvimex.sekt.bean.NewVersionModel;
import com.alvimex.sekt.bean.Result;
import com.alvimex.sekt.bean.UserModel;
import com.alvimex.sekt.bean.WXEventBean;
import com.alvimex.sekt.event.StatusBarLightModeEvent;
import com.alvimex.sekt.event.UserInfoEvent;
import com.alvimex.sekt.listener.BaseRefreshView;
import com.alvimex.sekt.ui.me.AboutActivity;
import com.alvimex.sekt.ui.me.SettingActivity;
import com.alvimex.sekt.utils.DeviceInfoUtils;
import com.alvimex.sekt.utils.RouterUtils;
import com.alvimex.sekt.utils.StringUtil;
import com.alvimex.sekt.utils.UserUtils;
import com.alvimex.sekt.utils.WxShareUtils;
import com.alvimex.sekt.utils.updateapp.UpdateAppUtils;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseRequestFragment implements View.OnClickListener, BaseRefreshView {
    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    private static final String ARG_SHOW_TEXT = "text";

    @BindView(R.id.img_header)
    ImageView img_header;
    @BindView(R.id.img_set)
    ImageView img_set;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_user_protocol)
    LinearLayout ll_user_protocol;
    @BindView(R.id.ll_privacy)
    LinearLayout ll_privacy;
    @BindView(R.id.ll_good_eva)
    LinearLayout ll_good_eva;
    @BindView(R.id.ll_version)
    LinearLayout ll_version;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;

    /**
     * Text passed through newInstance; it stays null when the fragment is created without
     * arguments.
     */
    private String mContentText;

    @Override
    public void onKSuccess(String response, int requestCode) {
        // 7001 is the request code checkNewVersion sends, so only its reply is handled; replies
        // with any other code are ignored.
        if (requestCode == 7001) {
            // The anonymous TypeToken subclass keeps the generic type Result<NewVersionModel>, so
            // Gson builds the nested data object instead of a plain map.
            Type type = new TypeToken<Result<NewVersionModel>>() {
            }.getType();
            Result<NewVersionModel> resultModel = new Gson().fromJson(response, type);
            // A null parse result ends the method without any toast, so the user sees nothing in
            // that case.
            if (resultModel != null) {
                NewVersionModel newVersionModel = resultModel.getData();
                if (newVersionModel != null) {
                    int newVersion = newVersionModel.getVersionCode();
                    // Only a positive server code above the installed one counts as new: server 12
                    // against installed 10 opens the updater, while 10, 9 or 0 fall through to the
                    // already-latest toast.
                    if (newVersion > 0 && newVersion > DeviceInfoUtils.getVersionCode(KidApplication.getInstance())) {
                        //发现新版本
                        boolean hasNew = UpdateAppUtils
                                .from(getActivity())
                                .serverVersionCode(newVersionModel.getVersionCode())
                                .serverVersionName(newVersionModel.getVersionName())
                                .updateInfo(newVersionModel.getContent())
                                .apkPath(newVersionModel.getDownloadUrl())
                                .isForce(newVersionModel.getForceUpdate() == 1)
                                .update();
                        // forceUpdate equal to 1 passes true to isForce and any other value passes
                        // false; when update() returns false, the same already-latest toast is
                        // shown as when the server version is not newer.
                        if (!hasNew) {
                            showToast("已经是最新版本");
                        }
                    } else {
                        showToast("已经是最新版本");
                    }
                } else {
                    // A reply whose data is missing is treated the same as no new version.
                    showToast("已经是最新版本");
                }
            }
        }
    }

    @Override
    public void onKError(String errorMsg, int requestCode) {

    }

    /**
     * The text goes into the argument bundle, which the framework keeps when it recreates the
     * fragment, rather than into a field.
     */
    public static MyFragment newInstance(String contentText) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHOW_TEXT, contentText);
        fragment.setArguments(args);
        return fragment;
    }

    public MyFragment() {
        // Required empty public constructor
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View mRoot) {
        // All seven clickable views share this fragment as their listener; onClick tells them
        // apart by view id.
        img_set.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_user_protocol.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);
        ll_good_eva.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        ll_about.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The header is filled once here and again on each UserInfoEvent.
        setUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mContentText = getArguments().getString(ARG_SHOW_TEXT);
        }

        // Registration lets onMessageEvent receive UserInfoEvent posts; the status-bar event with
        // false is then posted each time the fragment is created.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new StatusBarLightModeEvent(false));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setUserInfo(){
        //设置用户信息
        UserModel userModel = UserUtils.getInstance().getCurrentUser();
        // With no current user the header keeps whatever the layout shows, and an empty name
        // likewise leaves the existing text.
        if (userModel != null) {
            String userName = userModel.getUserName();
            if (StringUtil.isNotEmpty(userName)) {
                tv_name.setText(userName);
            }
            String headUrl = userModel.getAvatar();
            // Both branches load through Glide with a circle crop, so a missing avatar URL shows
            // the bundled default image in the same round shape.
            if (!TextUtils.isEmpty(headUrl)) {
                Glide.with(this).load(headUrl).apply(RequestOptions.circleCropTransform()).into(img_header);
            } else {
                Glide.with(this).load(R.mipmap.user_default).apply(RequestOptions.circleCropTransform()).into(img_header);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_set:
                goNextAct(SettingActivity.class);
                break;
            case R.id.ll_share:
                // The share image is fetched as a Bitmap first; sharing runs only in
                // onResourceReady, so nothing is shared if the download fails.
                Glide.with(this)
                        .asBitmap()
                        .load("http://img.example/share.png")
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                WxShareUtils.shareWeb(getActivity()
                                        , "YOUR_WECHAT_APP_ID"
                                        , "https://web.example/app/downloadapp.html"
                                        , "伴学少儿课堂"
                                        , "专注于3-12岁儿童教育启蒙教育，课程丰富涵盖少儿百科，中华文化、自然科学、艺术素养深爱广大家庭喜爱。"
                                        , resource);
                                WXEventBean wxEventBean = new WXEventBean();
                                wxEventBean.setCode("3000");

                                // Posted sticky, so a subscriber that registers after this point
                                // still receives the last bean with code "3000".
                                EventBus.getDefault().postSticky(wxEventBean);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                            }
                        });
                break;
            case R.id.ll_user_protocol:
                RouterUtils.route("https://web.example/app/user_protocol.html");
                break;
            case R.id.ll_privacy:
                RouterUtils.route("https://web.example/app/privacy.html");
                break;
            case R.id.ll_good_eva:
                goRate();
                break;
            case R.id.ll_version:
                checkNewVersion();
                //检查是否是最新版本
                break;
            case R.id.ll_about:
                goNextAct(AboutActivity.class);
                break;
            default:
                break;
        }
    }

    private void checkNewVersion() {
        // Sends an empty parameter set; the 7001 code is what routes the reply back into
        // onKSuccess.
        request_post("https://api.example/newVersion", 7001, new HttpParams());
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which setUserInfo needs because it
     * writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoEvent event) {
        setUserInfo();
    }


    private void goRate() {
        Uri uri = Uri.parse("market://details?id=com.alvimex.sekt");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in its own task rather than on top of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.alvimex.sekt")));
        }
    }

    @Override
    public void refreshView() {
        // The status-bar event is reposted only while the fragment is resumed; in any other state
        // the refresh callback does nothing.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            //加载完毕，再设置
            EventBus.getDefault().post(new StatusBarLightModeEvent(false));
        }
    }
}
