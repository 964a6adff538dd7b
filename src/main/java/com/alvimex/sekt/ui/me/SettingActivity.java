/*
 * Runs the settings screen. onResume fills the avatar, phone, nickname and birth fields from the
 * current UserModel, and clicks lead to an avatar change, logout, the edit screens or an
 * account-cancel dialog. Changing the avatar is a chain: a permission request, then
 * PictureSelector with request code 21, then onActivityResult shows the picked image. Next, synPic
 * decodes the image on a worker thread into the shared bitmap field, and handler uploads it as
 * request 1010. Server replies reach onKSuccess keyed by request code, 1003 for logout and 1010
 * for the avatar, and each call ends with a UserInfoEvent broadcast.
 */
package com.alvimex.sekt.ui.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.litesuits.android.log.Log;
import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.R;
import com.alvimex.sekt.base.PermissionActivity;
import com.alvimex.sekt.bean.BaseBean;
import com.alvimex.sekt.bean.LoginBean;
import com.alvimex.sekt.bean.UserModel;
import com.alvimex.sekt.event.UserInfoEvent;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.ui.cusview.dialog.CommonDialog;
import com.alvimex.sekt.ui.login.LoginActivity;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.HtmlUtils;
import com.alvimex.sekt.utils.RouterUtils;
import com.alvimex.sekt.utils.UserUtils;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends PermissionActivity implements View.OnClickListener {

    @BindView(R.id.img_header)
    ImageView img_header;

    @BindView(R.id.bnt_out)
    Button bnt_out;

    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;

    @BindView(R.id.ll_name)
    LinearLayout ll_name;

    @BindView(R.id.ll_age)
    LinearLayout ll_age;

    @BindView(R.id.ll_cancel_account)
    LinearLayout ll_cancel_account;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_age)
    TextView tv_age;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setMiddleTitle("设置");

        img_header.setOnClickListener(this);
        bnt_out.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_cancel_account.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Reloads every field from UserUtils. Empty text values leave the labels as they were, while
     * an empty avatar falls back to the default image; both images are circle-cropped by Glide.
     */
    private void setUserInfo() {
        UserModel user = UserUtils.getInstance().getCurrentUser();
        // With no current user nothing is touched, so the labels keep what the layout or an
        // earlier call set.
        if (user != null) {
            String header = user.getAvatar();
            if (!TextUtils.isEmpty(header)) {
                Glide.with(this).load(header).apply(RequestOptions.circleCropTransform()).into(img_header);
            } else {
                Glide.with(this).load(R.mipmap.user_default).apply(RequestOptions.circleCropTransform()).into(img_header);
            }
            String phone = user.getPhoneNumber();
            if (!TextUtils.isEmpty(phone)) {
                tv_phone.setText(phone);
            }

            String name = user.getUserName();
            if (!TextUtils.isEmpty(name)) {
                tv_name.setText(name);
            }

            String age = user.getBirth();
            if (!TextUtils.isEmpty(age)) {
                tv_age.setText(age);
            }
        }
    }

    @Override
    protected void onPermissionSuccess(int requestCode) {
        // Runs once requestPermission(1000, ...) succeeds; 21 is the request code that
        // onActivityResult checks.
        PictureSelector
                .create(SettingActivity.this, 21)
                .selectPicture(true, 200, 200, 1, 1);
    }

    @Override
    protected void onPermissionFail() {

    }

    @Override
    protected void onResume() {
        // Refreshing here rather than in initData means values saved in UpdateInfoActivity show up
        // as soon as this screen returns to the front.
        super.onResume();
        setUserInfo();
    }

    @Override
    public void onKSuccess(String response, int requestCode) {
        // 1003 is the logout reply. The server message is toasted either way, and on SUCCESS all
        // activities are closed, the stored user is dropped and LoginActivity opens.
        if (requestCode == 1003) {
            BaseBean baseBean = GsonUtil.GsonToBean(response, BaseBean.class);
            showToast(baseBean.message);
            if (baseBean.code == ApiResultCode.SUCCESS) {
                KidApplication.getInstance().exitAllActivity();
                UserUtils.getInstance().logout();
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
            }
        } else if (requestCode == 1010) {
            // 1010 is the avatar upload reply. A success stores the returned user and reloads the
            // avatar from the URL the server sent back, replacing the local preview set in
            // onActivityResult.
            LoginBean loginBean = GsonUtil.GsonToBean(response, LoginBean.class);
            showToast(loginBean.message);
            if (loginBean.code == ApiResultCode.SUCCESS) {
                UserUtils.getInstance().setCurrentUser(loginBean.data);
                Glide.with(SettingActivity.this).load(loginBean.data.getAvatar()).apply(RequestOptions.circleCropTransform()).into(img_header);
            }
        }
        // Posted for both request codes and whatever the result code, so listeners re-read user
        // info after each successful network reply.
        EventBus.getDefault().post(new UserInfoEvent());
    }

    @Override
    public void onErrorMsg(String msg, int requestCode) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_header://更换头像
                // The picker opens only from onPermissionSuccess; onPermissionFail does nothing,
                // so a denial ends the avatar change silently.
                requestPermission(1000, multiPermissionCWRArr);
                break;
            case R.id.bnt_out://退出登录
                // No parameters are sent, and the reply comes back to onKSuccess as request 1003.
                request_post("https://api.learning.example/logout", 1003, null);
                break;
            case R.id.ll_phone://修改手机号码
                showToast("手机号码不支持修改");
                break;
            case R.id.ll_name://修改呢称
                // UpdateInfoActivity uses "title" for its heading and "type" to choose the field:
                // 1 edits userName and 2 edits birth.
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "昵称");
                bundle1.putInt("type", 1);
                goNextAct(UpdateInfoActivity.class, bundle1);
                break;
            case R.id.ll_age://修改年龄
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "年龄");
                bundle2.putInt("type", 2);
                goNextAct(UpdateInfoActivity.class, bundle2);
                break;
            case R.id.ll_cancel_account://注销账号
                // The dialog body is HTML text, and any link tapped in it is handed to
                // RouterUtils.route. The single button only dismisses, so nothing here cancels the
                // account.
                new CommonDialog
                        .Builder(this)
                        .setTitle("注销账号")
                        .setHtmlText("注销<font color='#62DF9F'>伴学少儿课堂</font>账号是不可恢复的操作，" +
                                "请自行备份相关的信息和数据。注销后，您将无法再使用该账号登录伴学少儿课堂APP。" +
                                "<br><br>确认注销请联系客服处理。" +
                                "<br>微信客服：<font color='#62DF9F'>" + getResources().getString(R.string.wechat) + "</font>" +
                                "<br>E-mail：<font color='#62DF9F'>" + getResources().getString(R.string.email) + "</font>", new HtmlUtils.OnHtmlClickListener() {
                            @Override
                            public void onHtmlClick(String url) {
                                RouterUtils.route(url);
                            }
                        })
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }

    /**
     * Written by the worker thread in synPic and read by handler on the thread that created the
     * activity. It keeps the last decoded avatar and stays set after the upload.
     */
    Bitmap bitmap = null;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one sent, by synPic after decoding; a null bitmap (undecodable
            // file) means no upload.
            if (msg.what == 1) {
                if (bitmap != null) {
                    request_post_img("https://api.learning.example/uploadAvatar", 1010, bitmap);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's code 21 is handled, and null data means nothing happens.
        if (requestCode == 21) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                Log.i("KID", pictureBean.getPath());
                Log.i("KID", pictureBean.getUri());
                File file = new File(pictureBean.getPath());
                Log.e("KID", "file---->" + file.exists());
                // A cropped picture is previewed from its file path, any other from its URI; the
                // upload below always uses the path.
                Glide.with(this).load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri()).apply(RequestOptions.circleCropTransform()).into(img_header);
                synPic(pictureBean.getPath());
            }
        }
    }

    private void synPic(String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is sent only after the assignment, so handler reads the newly
                // decoded bitmap.
                bitmap = decodeBitmapFromFilePath(path, 200, 200);
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * 先读取图片宽高，按目标尺寸计算采样率后解码，再缩放到指定大小
     */
    public Bitmap convertToBitmap(String path, int w, int h) {
        // Example: a 1000×500 file with w = h = 200 gives scaleX 5 and scaleY 2.5, so inSampleSize
        // 5 is requested. An image already within w×h gives scale 0. The final createScaledBitmap
        // stretches the result to exactly w×h, ignoring the aspect ratio.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置inJustDecodeBounds为true后，decodeFile并不分配空间，但可计算出原始图片的长度和宽度，也就是opts.width和opts.height
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(path, opts);

        int width = opts.outWidth;
        int height = opts.outHeight;
        float scaleX = 0f;
        float scaleY = 0f;
        if (width <= w && height <= h) {
            scaleX = 0f;
            scaleY = 0f;
        } else {
            scaleX = ((float) width) / w;
            scaleY = ((float) height) / h;
        }

        // 从原始图片所需缩放的比例
        float scale = Math.max(scaleX, scaleY);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = (int) scale;
        WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory.decodeFile(path, opts));

        return Bitmap.createScaledBitmap(weak.get(), w, h, true);
    }

    /**
     * Decodes in two passes. The bounds-only pass gives the size, and calculateInSampleSize picks
     * a power-of-two factor. The second pass returns a subsampled bitmap near, but not exactly,
     * the requested size, or null if BitmapFactory cannot decode the file.
     */
    public static Bitmap decodeBitmapFromFilePath(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Doubles the factor while both halved sides divided by it still exceed the request. Example:
     * 1600×1200 with 200×200 gives halves of 800 and 600. Both exceed 200, so the factor becomes
     * 2; at 400 and 300 it becomes 4; 200 is not above 200, so it stops at 4 and decodes to
     * 400×300. A source already within the request returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
