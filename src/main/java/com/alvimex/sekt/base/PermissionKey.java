/*
 * Android permission name strings and arrays that group them for one request, matching the varargs
 * of PermissionActivity.requestPermission. Each array is built from the single names above it, so
 * a name changed there changes every group that uses it.
 */
package com.alvimex.sekt.base;

/**
 * 权限常量
 */
public interface PermissionKey {
    /**
     * android 权限集合
     */
    String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    /**
     * External storage write and read, camera, audio recording and contacts permissions, written
     * as full android.permission names.
     */
    String PERMISSION_WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    String PERMISSION_READ = "android.permission.READ_EXTERNAL_STORAGE";
    String PERMISSION_CAMERA = "android.permission.CAMERA";
    String PERMISSION_RECORD = "android.permission.RECORD_AUDIO";
    String READ_CONTACTS = "android.permission.READ_CONTACTS";
    String WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";

    String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    //多权限拓展
    String[] multiPermissionWRArr = new String[]{PERMISSION_WRITE, PERMISSION_READ};
    /**
     * Storage write and read plus camera; the next array adds audio recording to these three.
     */
    String[] multiPermissionCWRArr = new String[]{PERMISSION_WRITE, PERMISSION_READ, PERMISSION_CAMERA};
    String[] multiPermissionCRWRArr = new String[]{PERMISSION_WRITE, PERMISSION_READ, PERMISSION_CAMERA, PERMISSION_RECORD};

    /**
     * Phone state with contacts read and write; the location array pairs fine and coarse location.
     */
    String[] multiPermissionPhoneArr = new String[]{READ_PHONE_STATE, READ_CONTACTS, WRITE_CONTACTS};
    String[] multiPermissionLocalArr = new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};

    /**
     * Storage write and read, phone state and camera, in that order.
     */
    String[] multiPermissionPCWRArr = new String[]{PERMISSION_WRITE, PERMISSION_READ, READ_PHONE_STATE, PERMISSION_CAMERA};


}
