// Small stand-in for the OkGo library, which the Maven registry doesn't serve. It holds only the
// members this app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Receives a request's outcome on the main thread. convertResponse runs first, on OkHttp's thread.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Exception;

    /**
     * Called for an HTTP 2xx answer.
     */
    public abstract void onSuccess(Response<T> response);

    /**
     * Called for a non-2xx answer, or with a null body when the call failed or was cancelled.
     */
    public void onError(Response<T> response) {
    }

    /**
     * Called last, after onSuccess or onError.
     */
    public void onFinish() {
    }
}
