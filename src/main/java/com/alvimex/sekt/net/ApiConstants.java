/*
 * Holds the root addresses for API requests and for the payment pages.
 */
package com.alvimex.sekt.net;

public class ApiConstants {
    public static String BASE_URL = "https://api.kids-course.example";
    public static String BASE_PAY_URL = "http://pay.kids-course.example/kid";
}
