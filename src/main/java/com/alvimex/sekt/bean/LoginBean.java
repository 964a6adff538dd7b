/*
 * Pairs a status code and a message with one UserModel as its data.
 */
package com.alvimex.sekt.bean;

public class LoginBean {
    public int code;
    public String message;
    public UserModel data;
}
