/*
 * Exercises SettingActivity, UpdateInfoActivity, the sms login screen and AboutActivity as the
 * second seed user. That user is logged in by posting a phone number and a hashed password
 * straight to the server. The main test uploads an avatar through PictureSelectActivity, edits the
 * name and age through the edit helper, logs out and checks that the next request carries no
 * token. Each click that starts a screen is followed by reading its intent with nextStarted, so
 * the reads stay in step.
 */
package com.alvimex.sekt;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.alvimex.sekt.bean.LoginBean;
import com.alvimex.sekt.ui.login.LoginActivity;
import com.alvimex.sekt.ui.login.SmsLoginActivity;
import com.alvimex.sekt.ui.me.AboutActivity;
import com.alvimex.sekt.ui.me.SettingActivity;
import com.alvimex.sekt.ui.me.UpdateInfoActivity;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.Md5Util;
import com.alvimex.sekt.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and about. Edits use the second seed user, so the first keeps its seed data. */
public class SettingsTest extends AppTestBase {

    /**
     * Skips the login screen: the password is sent as Md5Util.digest of the plain text, and the
     * reply's data is stored as the current user.
     */
    private static void loginSecondSeedUser() throws IOException {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/login")
                .post(new FormBody.Builder().add("phoneNumber", "13900139000")
                        .add("password", Md5Util.digest("abc12345")).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        UserUtils.getInstance().setCurrentUser(GsonUtil.GsonToBean(body, LoginBean.class).data);
    }

    /** Opens UpdateInfoActivity from the settings row, types the value and confirms. */
    private UpdateInfoActivity edit(SettingActivity settings, int row, String value) {
        // The row's click must start UpdateInfoActivity, and that intent is opened as a real edit
        // screen; the screen is returned so a rejected value can be typed again.
        settings.findViewById(row).performClick();
        UpdateInfoActivity edit = open(UpdateInfoActivity.class, nextStarted());
        ((EditText) edit.findViewById(R.id.edt_info)).setText(value);
        edit.findViewById(R.id.bnt_ok).performClick();
        return edit;
    }

    @Test
    public void settingsUploadAvatarEditNameAndAgeAndLogOut() throws IOException {
        loginSecondSeedUser();
        SettingActivity settings = open(SettingActivity.class, null);
        // The phone shown belongs to the second seed user.
        assertEquals("13900139000", text(settings.getWindow().getDecorView(), R.id.tv_phone));

        // A 40 by 40 red PNG written to a temp file is the picture the picker hands back.
        File picture = File.createTempFile("avatar", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file's path is passed on through PICTURE_PROPERTY.
        System.setProperty(PictureSelectActivity.PICTURE_PROPERTY, picture.getPath());
        // Storage and camera permissions are granted first, so no permission request interrupts
        // the pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        settings.findViewById(R.id.img_header).performClick();
        // Plays the system's part in a start for result: the picker is built from the intent
        // settings started, runs and sets its result, and that code and intent are delivered back
        // to settings.
        waitFor(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PictureSelectActivity.class, pick.intent).setup().get();
        shadowOf(settings).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Once the upload is done, the avatar URL points to a server path containing /avatar/.
        waitFor(() -> UserUtils.getInstance().getCurrentUser().getAvatar().contains("/avatar/"));
        try (Response avatar = new OkHttpClient().newCall(new Request.Builder()
                .url(UserUtils.getInstance().getCurrentUser().getAvatar()).build()).execute()) {
            // The avatar is served as JPEG although a PNG was picked.
            assertEquals("image/jpeg", avatar.header("Content-Type"));
        }

        // A name of spaces only is rejected with the empty-name toast, and the same screen takes
        // the next try.
        UpdateInfoActivity name = edit(settings, R.id.ll_name, "   ");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.edt_info)).setText(" 朵朵 ");
        name.findViewById(R.id.bnt_ok).performClick();
        waitFor(name::isFinishing);
        assertEquals("朵朵", UserUtils.getInstance().getCurrentUser().getUserName());
        assertFalse(ShadowToast.showedToast("昵称须为1到20个字"));
        // The typed age is saved into the user's birth field as "9".
        edit(settings, R.id.ll_age, "9");
        waitFor(() -> "9".equals(UserUtils.getInstance().getCurrentUser().getBirth()));

        // Log-out clears the session, starts LoginActivity and finishes settings.
        settings.findViewById(R.id.bnt_out).performClick();
        waitFor(() -> !UserUtils.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isFinishing());

        List<String> tokens = new CopyOnWriteArrayList<>(); // the token headers that go out from now on
        // Replaces OkGo's client with one whose extra interceptor records each request's token
        // header; String.valueOf turns a missing header into the text null.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            tokens.add(String.valueOf(chain.request().header("token")));
            return chain.proceed(chain.request());
        }).build());
        SmsLoginActivity sms = open(SmsLoginActivity.class, null);
        ((EditText) sms.findViewById(R.id.edt_phone)).setText("13900139000");
        // An sms code request after log-out must carry no token, so the first recorded value is
        // null.
        sms.findViewById(R.id.tv_getCode).performClick();
        waitFor(() -> !tokens.isEmpty());
        assertEquals("null", tokens.get(0));
    }

    @Test
    public void settingsRefusePhoneEditAndOnlyExplainClosingAccount() throws IOException {
        loginSecondSeedUser();
        SettingActivity settings = open(SettingActivity.class, null);

        settings.findViewById(R.id.ll_phone).performClick();
        assertEquals("手机号码不支持修改", ShadowToast.getTextOfLatestToast());
        // The phone row only shows a toast and starts no screen.
        assertEquals(null, nextStarted());

        // Closing the account only shows an explaining dialog, and its positive button just
        // dismisses it.
        settings.findViewById(R.id.ll_cancel_account).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.widget_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutShowsVersionCopiesWeChatIdAndOffersMail() {
        AboutActivity about = open(AboutActivity.class, null);
        // Version 3.3.0 matches the installed code 330 that the main-screen version test compares
        // against.
        assertEquals("版本号：3.3.0", text(about.getWindow().getDecorView(), R.id.tv_version));

        // Tapping the id copies fixed text to the clipboard and shows a copied toast.
        about.findViewById(R.id.tv_wechat).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kidcourse_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.tv_email).performClick();
        // The mail intent comes wrapped in a chooser; the inner ACTION_SENDTO with a mailto URI
        // limits the choice to mail apps.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
    }
}
