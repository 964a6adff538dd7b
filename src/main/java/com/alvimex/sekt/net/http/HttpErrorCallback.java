/*
 * Receives the code, message and data object of a non-success API response.
 */
package com.alvimex.sekt.net.http;

import org.json.JSONObject;

public interface HttpErrorCallback {
    void onError(int code,String msg, JSONObject data);
}
