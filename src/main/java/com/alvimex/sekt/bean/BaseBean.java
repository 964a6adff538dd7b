/*
 * Holds only a status code and a message, with no data payload.
 */
package com.alvimex.sekt.bean;

public class BaseBean {
    public int code;
    public String message;
}
