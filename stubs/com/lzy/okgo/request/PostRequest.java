// Small stand-in for the OkGo library, which the Maven registry doesn't serve. It holds only the
// members this app calls.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST built by chaining, run asynchronously on OkGo's client by execute.
 */
public class PostRequest<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Request.Builder builder = new Request.Builder();
    private final HttpParams params = new HttpParams();
    private RequestBody upBody;
    private boolean multipart;

    public PostRequest(String url) {
        this.url = url;
    }

    /**
     * Marks the call, so OkGo.cancelTag can cancel it.
     */
    public PostRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    /**
     * Copies the headers now, so later changes to the shared map don't reach this request.
     */
    public PostRequest<T> headers(HttpHeaders headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entries().entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public PostRequest<T> params(HttpParams httpParams) {
        if (httpParams != null) {
            params.entries().putAll(httpParams.entries());
        }
        return this;
    }

    /**
     * Sends the params as multipart form parts instead of a urlencoded form, unless a body is
     * given through upRequestBody.
     */
    public PostRequest<T> isMultipart(boolean isMultipart) {
        multipart = isMultipart;
        return this;
    }

    /**
     * The body is sent as is, and the params are not sent.
     */
    public PostRequest<T> upRequestBody(RequestBody body) {
        upBody = body;
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        Request request = builder.url(url).post(body()).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body = null;
                boolean ok = false;
                try {
                    body = callback.convertResponse(response);
                    ok = response.isSuccessful();
                } catch (Exception e) {
                    // An unreadable body counts as a failed call.
                } finally {
                    response.close();
                }
                deliver(callback, body, ok);
            }
        });
    }

    private RequestBody body() {
        if (upBody != null) {
            return upBody;
        }
        Map<String, String> fields = params.entries();
        // A multipart body needs at least one part, so an empty one falls back to the form.
        if (multipart && !fields.isEmpty()) {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : fields.entrySet()) {
                parts.addFormDataPart(e.getKey(), e.getValue());
            }
            return parts.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return form.build();
    }

    private static <T> void deliver(final AbsCallback<T> callback, T body, final boolean ok) {
        final Response<T> response = new Response<>(body);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
