/*
 * Fragment counterpart of the request base. request_post refreshes a static header set, tags the
 * request with the fragment and parses the reply in MStringCallback. That callback routes on the
 * BaseBean code to onKSuccess, to logout and the login screen, or to onKError with an optional
 * toast. onDestroyView cancels requests still tagged with this fragment, and each callback stage
 * is logged with its thread name.
 */
package com.alvimex.sekt.base;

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

public abstract class BaseRequestFragment extends BaseFragment implements KApi {

    /**
     * Shared by every fragment built on this class and separate from the activity base's header
     * set; the static block fills it at class load.
     */
    static HttpHeaders httpHeaders = new HttpHeaders();

    static {
        httpHeaders.put("client", "sekt");
        httpHeaders.put("timestamp", "" + System.currentTimeMillis());
        httpHeaders.put("system", KidApplication.SYSINFO);
        httpHeaders.put("source", "app");
        String token = UserUtils.getInstance().token;
        if (!TextUtils.isEmpty(token))
            httpHeaders.put("token", token);
    }

    private HttpHeaders httpHeaders() {
        httpHeaders.put("client", "sekt");
        httpHeaders.put("timestamp", "" + System.currentTimeMillis());
        httpHeaders.put("system", KidApplication.SYSINFO);
        httpHeaders.put("source", "app");
        String token = UserUtils.getInstance().token;
        // Only the stored token decides here, and isLogin is not consulted. An empty token removes
        // the header, so no token is sent.
        if (!TextUtils.isEmpty(token))
            httpHeaders.put("token", token);
        else
            httpHeaders.remove("token");
        return httpHeaders;
    }

    class MStringCallback extends StringCallback {
        public int TAG;

        public MStringCallback(int TAG) {
            this.TAG = TAG;
            // Logged at construction to show which thread created the request.
            Log.i(TAG + "---MStringCallback:" + Thread.currentThread().getName());
        }

        @Override
        public void onFinish() {
            super.onFinish();
            Log.i(TAG + "---onFinish--- | " + Thread.currentThread().getName());
        }

        @Override
        public void onSuccess(Response<String> response) {
            Log.i(TAG + "---" + response.body() + " | " + Thread.currentThread().getName());
            try {
                BaseBean baseBean = GsonUtil.GsonToBean(response.body(), BaseBean.class);
                if (baseBean.code == ApiResultCode.SUCCESS) {
                    onKSuccess(response.body(), TAG);
                } else if (baseBean.code == ApiResultCode.LOGIN_OUT_TIME) {
                    UserUtils.getInstance().logout();
                    KidApplication.getInstance().exitAllActivity();
                    goNextAct(LoginActivity.class);
                } else if (baseBean.code == 500) {
                    // server errors are ignored silently
                } else if (baseBean.code == ApiResultCode.USER_NO_EXIST) {
                    // A missing user is handled like an ended session: log out, clear the
                    // activities and open the login screen.
                    UserUtils.getInstance().logout();
                    KidApplication.getInstance().exitAllActivity();
                    goNextAct(LoginActivity.class);
                } else {
                    // onKError receives the whole response body, not just the message, so the
                    // subclass can parse it again.
                    onKError(response.body(), TAG);
                    // Tag 6001 still reaches onKError but shows no toast.
                    if (TAG != 6001)
                        showToast(baseBean.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An unreadable answer, or a callback that throws, still reaches onKError.
                onKError(response.body(), TAG);
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            // Transport failures are only logged here; neither onKSuccess nor onKError is called.
            Log.i(TAG + "---onError---" + response.body() + " | " + Thread.currentThread().getName());
        }
    }

    public abstract void onKSuccess(String msg, int tag);

    public abstract void onKError(String msg, int tag);


    protected void request_post(String url, int tag, HttpParams data) {
        OkGo.<String>post(url)
                .tag(this)
                .headers(httpHeaders())
                .params(data)
                .execute(new MStringCallback(tag));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels this fragment's own requests; other screens' keep running.
        OkGo.getInstance().cancelTag(this);
    }
}
