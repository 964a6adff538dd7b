/*
 * Integer values compared against a response's "code" field; any code other than SUCCESS triggers
 * the error callback.
 */
package com.alvimex.sekt.net;

public class ApiResultCode {
    public static final int SUCCESS = 200;
    public static final int ERROR = 0;
    public static final int NO_DATA = 100;


    public static final int LOGIN_OUT_TIME=400;
    public static final int USER_NO_EXIST=401;


}
