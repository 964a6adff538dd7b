// Small stand-in for the OkGo library, which the Maven registry doesn't serve. It holds only the
// members this app calls.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers by name; putting a name again replaces its value.
 */
public class HttpHeaders {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }

    public void remove(String key) {
        headers.remove(key);
    }

    public Map<String, String> entries() {
        return headers;
    }
}
