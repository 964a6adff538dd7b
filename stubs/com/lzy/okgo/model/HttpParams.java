// Small stand-in for the OkGo library, which the Maven registry doesn't serve. It holds only the
// members this app calls.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields by name, in insertion order; putting a name again replaces its value.
 */
public class HttpParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * A null value is sent as an empty field.
     */
    public void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public Map<String, String> entries() {
        return params;
    }
}
