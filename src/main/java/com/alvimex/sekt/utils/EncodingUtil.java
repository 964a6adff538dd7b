package com.alvimex.sekt.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes text the way JavaScript does, for URLs that H5 pages and WeChat decode.
 */
public class EncodingUtil {
    private EncodingUtil() {
    }

    /**
     * Same result as JavaScript's encodeURIComponent: UTF-8 percent-encoding of everything except
     * letters, digits and - _ . ! ~ * ' ( ).
     */
    public static String encodeURIComponent(String text) {
        try {
            // URLEncoder differs from JavaScript only in "+" for space and in escaping ! ' ( ) ~.
            return URLEncoder.encode(text, "UTF-8")
                    .replace("+", "%20")
                    .replace("%21", "!")
                    .replace("%27", "'")
                    .replace("%28", "(")
                    .replace("%29", ")")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
