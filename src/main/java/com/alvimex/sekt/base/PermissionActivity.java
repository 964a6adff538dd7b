/*
 * Base activity that requests runtime permissions through AndPermission and reports the outcome
 * through two abstract callbacks. It implements PermissionKey so subclasses can pass its
 * permission names and arrays unqualified.
 */
package com.alvimex.sekt.base;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public abstract class PermissionActivity extends BaseRequestActivity implements PermissionKey{

    /**
     * requestCode is never sent to the system; it is only handed back to onPermissionSuccess so a
     * subclass can tell its requests apart. The denied callback gets no code.
     */
    protected void requestPermission(final int requestCode, String... permissions) {
        AndPermission
                .with(this)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        onPermissionSuccess(requestCode);
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                onPermissionFail();
            }
        }).start();
    }

    //获取权限成功
    protected abstract void onPermissionSuccess(int requestCode);

    //获取权限失败
    protected abstract void onPermissionFail();
}
