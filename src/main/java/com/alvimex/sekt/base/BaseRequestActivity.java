/*
 * Activity base for screens that post to the server with OkGo and get replies through two abstract
 * callbacks. Each request first refreshes one static header set. MStringCallback then parses the
 * body into BaseBean and routes on its code: success goes to onKSuccess, an ended session to
 * logout and the login screen, and other failures to onErrorMsg with an optional toast. onCreate
 * and onDestroy add this activity to, and remove it from, the application's activity list.
 */
package com.alvimex.sekt.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.litesuits.android.log.Log;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.bean.BaseBean;
import com.alvimex.sekt.net.ApiResultCode;
import com.alvimex.sekt.ui.login.LoginActivity;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.UserUtils;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BaseRequestActivity extends BarActivity implements KApi {
    /**
     * Static, so every activity built on this class shares one header object; the static block
     * fills it once at class load, and httpHeaders() refreshes it before each request.
     */
    static HttpHeaders httpHeaders = new HttpHeaders();

    static {
        httpHeaders.put("client", "sekt");
        httpHeaders.put("timestamp", "" + System.currentTimeMillis());
        httpHeaders.put("system", KidApplication.SYSINFO);
        httpHeaders.put("source", "app");
        if (UserUtils.getInstance().isLogin() && !TextUtils.isEmpty(UserUtils.getInstance().token))
            httpHeaders.put("token", UserUtils.getInstance().token);
    }

    /**
     * The token is added or overwritten here, and removed once the user is logged out.
     */
    private HttpHeaders httpHeaders() {
        // The timestamp is rewritten on each call, so each request carries the time it was sent
        // rather than the class load time.
        httpHeaders.put("client", "sekt");
        httpHeaders.put("timestamp", "" + System.currentTimeMillis());
        httpHeaders.put("system", KidApplication.SYSINFO);
        httpHeaders.put("source", "app");
        if (UserUtils.getInstance().isLogin() && !TextUtils.isEmpty(UserUtils.getInstance().token))
            httpHeaders.put("token", UserUtils.getInstance().token);
        else
            httpHeaders.remove("token");
        return httpHeaders;
    }

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MULTIPART_MEDIA_TYPE = MediaType.parse("multipart/form-data");

    class MStringCallback extends StringCallback {
        /**
         * Request tag chosen by the caller and passed to onKSuccess and onErrorMsg, so one
         * subclass can tell several requests apart; a few values also change the error handling
         * below.
         */
        public int TAG;

        public MStringCallback(int TAG) {
            this.TAG = TAG;
        }

        @Override
        public void onSuccess(Response<String> response) {
            Log.i(TAG + "---" + response.body());
            try {
                // A parse failure or any exception below ends in the catch, which reports it to
                // onErrorMsg.
                BaseBean baseBean = GsonUtil.GsonToBean(response.body(), BaseBean.class);
                if (baseBean.code == ApiResultCode.SUCCESS) {
                    //处理成功的结果
                    onKSuccess(response.body(), TAG);
                } else if (baseBean.code == ApiResultCode.LOGIN_OUT_TIME) {
                    UserUtils.getInstance().logout();
                    KidApplication.getInstance().exitAllActivity();
                    goNextAct(LoginActivity.class);
                } else if (baseBean.code == 410) {
                    // Code 410 goes to onKSuccess like a success, with the full body, so the
                    // subclass receives it and reads the code itself.
                    onKSuccess(response.body(), TAG);
                } else if (baseBean.code == 500 || baseBean.code == ApiResultCode.USER_NO_EXIST) {
                    // Tag 1011 silences this branch entirely: no toast, no logout and no callback.
                    // For example, a 500 reply for tag 1011 ends here with nothing reported.
                    if (TAG != 1011) {
                        showToast(baseBean.message);
                        // Either of these two message texts logs the user out as for
                        // LOGIN_OUT_TIME, instead of passing the error to onErrorMsg.
                        if ("token已失效".equals(baseBean.message)
                                || (baseBean.message != null && baseBean.message.contains("重新登录"))) {
                            UserUtils.getInstance().logout();
                            KidApplication.getInstance().exitAllActivity();
                            goNextAct(LoginActivity.class);
                        } else
                            onErrorMsg(baseBean.message, TAG);
                    }
                } else {
                    onErrorMsg(baseBean.message, TAG);
                    // The error callback always runs here; only the toast is skipped for tag 2002.
                    if (TAG != 2002)
                        showToast(baseBean.message);
                }
            } catch (Exception e) {
                onErrorMsg(e.getMessage(), TAG);
            }
        }

        @Override
        public void onError(Response<String> response) {
            // A transport failure (null body) or a non-2xx answer reaches onErrorMsg too.
            super.onError(response);
            onErrorMsg(response.body(), TAG);
        }
    }

    public abstract void onKSuccess(String msg, int tag);

    public abstract void onErrorMsg(String msg, int tag);


    protected void request_post(String url, int tag, HttpParams data) {
        OkGo.<String>post(url)
                .headers(httpHeaders())
                .params(data)
                .execute(new MStringCallback(tag));
    }

    protected void request_post_json(String url, int tag, String json) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);
        OkGo.<String>post(url)
                .headers(httpHeaders())
                .upRequestBody(requestBody)
                .execute(new MStringCallback(tag));
    }

    protected void request_post_img(String url, int tag, Bitmap bitmap) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // A null bitmap uploads an empty file part; otherwise the bitmap is encoded as JPEG at
        // quality 100.
        if (bitmap != null)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
        byte[] data = bao.toByteArray();
        RequestBody body = RequestBody.create(MULTIPART_MEDIA_TYPE, data);
        // The bytes are sent as one form field named file with the fixed file name avatar.jpg.
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "avatar.jpg", body)
                .build();
        OkGo.<String>post(url)
                .headers(httpHeaders())
                .isMultipart(true)
                .upRequestBody(multipartBody)
                .execute(new MStringCallback(tag));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        KidApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the application's list holds only activities
        // not yet destroyed.
        KidApplication.getInstance().addActivity(this);
    }
}
