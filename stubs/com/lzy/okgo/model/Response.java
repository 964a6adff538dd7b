// Small stand-in for the OkGo library, which the Maven registry doesn't serve. It holds only the
// members this app calls.
package com.lzy.okgo.model;

/**
 * A request's converted answer.
 */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    /**
     * The converted body, or null when the call failed before an answer arrived.
     */
    public T body() {
        return body;
    }
}
