package com.alvimex.sekt.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL helpers: form encoding of parameter values and reading a link's query.
 */
public class CommUtil {
    private static final String UTF_8 = "UTF-8";

    private CommUtil() {
    }

    /**
     * Decodes form-encoded text; null gives "" and malformed text is returned unchanged.
     */
    public static String toUrlDecode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, UTF_8);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * Form-encodes text (spaces become "+"); null gives "".
     */
    public static String toURLEncoded(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, UTF_8);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * The decoded value of the query parameter name, from the query before any "#" fragment, or
     * "" when the url has no such parameter.
     */
    public static String getQueryParameter(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        // Opaque links such as mailto: have no query to read.
        if (!uri.isHierarchical()) {
            return "";
        }
        String value = uri.getQueryParameter(name);
        return value == null ? "" : value;
    }
}
