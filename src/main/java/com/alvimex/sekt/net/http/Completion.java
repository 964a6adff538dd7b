/*
 * Callback that receives a finished request's Result wrapper for type T.
 */
package com.alvimex.sekt.net.http;

import com.alvimex.sekt.bean.Result;

public interface Completion<T> {

    void callback(Result<T> response);
}
