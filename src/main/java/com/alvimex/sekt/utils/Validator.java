package com.alvimex.sekt.utils;

import java.util.regex.Pattern;

/**
 * Format checks for user input.
 */
public class Validator {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private Validator() {
    }

    /**
     * A mainland China mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
