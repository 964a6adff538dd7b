/*
 * Adds the app's standard headers to every outgoing request, plus the stored login token when the
 * user is logged in, then passes the request on down the OkHttp chain.
 */
package com.alvimex.sekt.net.http;

import android.text.TextUtils;

import com.alvimex.sekt.utils.Constants;
import com.alvimex.sekt.utils.UserUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Wall-clock time in milliseconds, taken fresh for each request.
        String nowTime = String.valueOf(System.currentTimeMillis());
        Request originalRequest = chain.request();
        // addHeader appends rather than replaces, so these headers are removed first to avoid
        // duplicates; a token set by the caller is always dropped, and only the stored one can be
        // sent.
        Request.Builder requestBuilder = originalRequest.newBuilder()
                .removeHeader("Connection")
                .removeHeader("client")
                .removeHeader("system")
                .removeHeader("token")
                .addHeader("Connection", "keep-alive")
                .addHeader("client", "sekt")
                .addHeader("source", "app")
                .addHeader("system", Constants.SYSTEM)
                .addHeader("timestamp", nowTime);
        if (UserUtils.getInstance().isLogin() &&
                !TextUtils.isEmpty(UserUtils.getInstance().token)) {
            requestBuilder.addHeader("token", UserUtils.getInstance().token);
        }
        return chain.proceed(requestBuilder.build());
    }
}
