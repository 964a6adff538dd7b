package com.alvimex.sekt.utils;

import android.text.TextUtils;

import com.alvimex.sekt.KidApplication;
import com.alvimex.sekt.bean.UserModel;

/**
 * Holds the signed-in user and token, and keeps both in SPUtil so a restart stays logged in.
 */
public class UserUtils {
    private static final String KEY_USER = "current_user";
    private static final String KEY_TOKEN = "token";

    private static UserUtils instance;

    /**
     * Sent as the "token" header and handed to H5 pages; empty when logged out.
     */
    public String token;
    private UserModel mUser;

    private UserUtils() {
        SPUtil sp = SPUtil.getInstance(KidApplication.getInstance());
        mUser = GsonUtil.GsonToBean(sp.getString(KEY_USER, null), UserModel.class);
        token = sp.getString(KEY_TOKEN, "");
    }

    public static UserUtils getInstance() {
        if (instance == null) {
            synchronized (UserUtils.class) {
                if (instance == null) {
                    instance = new UserUtils();
                }
            }
        }
        return instance;
    }

    public boolean isLogin() {
        return mUser != null && !TextUtils.isEmpty(token);
    }

    /**
     * Null when nobody is logged in.
     */
    public UserModel getCurrentUser() {
        return mUser;
    }

    /**
     * Stores the user and takes the token from it; a null user logs out.
     */
    public void setCurrentUser(UserModel user) {
        if (user == null) {
            logout();
            return;
        }
        mUser = user;
        token = user.getToken() == null ? "" : user.getToken();
        SPUtil sp = SPUtil.getInstance(KidApplication.getInstance());
        sp.putString(KEY_USER, GsonUtil.BeanToJson(user));
        sp.putString(KEY_TOKEN, token);
    }

    public void logout() {
        mUser = null;
        token = "";
        SPUtil sp = SPUtil.getInstance(KidApplication.getInstance());
        sp.putString(KEY_USER, null);
        sp.putString(KEY_TOKEN, null);
    }
}
