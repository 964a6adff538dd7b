/*
 * Holds the signed-in user's profile; every field is read-only except token.
 */
package com.alvimex.sekt.bean;

/**
 * The signed-in user as the server sends it; token authorizes later requests.
 */
public class UserModel {
    private long id;
    private String userName;
    private String avatar;
    private String phoneNumber;
    private String birth;
    private String token;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getBirth() {
        return birth;
    }

    public String getToken() {
        return token;
    }

    /**
     * The only setter, so the token can change on a kept instance without rebuilding the rest of
     * the profile.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
