package com.alvimex.sekt.bean;

/**
 * Latest release on the server; forceUpdate 1 means the update can't be skipped.
 */
public class NewVersionModel {
    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;
    private int forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
