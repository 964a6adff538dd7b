// Small stand-in for the OkGo library, which the Maven registry doesn't serve. It holds only the
// members this app calls.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/**
 * Hands the answer's body on as text, decoded with the charset the server names (UTF-8 if none).
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
