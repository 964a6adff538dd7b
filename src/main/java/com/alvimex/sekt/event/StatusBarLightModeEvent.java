/*
 * Carries one flag, true for light mode, telling a receiver how to switch the status bar's
 * appearance; the flag can be changed after construction.
 */
package com.alvimex.sekt.event;

/**
 * 修改状态栏的明暗模式
 */

public class StatusBarLightModeEvent {
    private boolean lightMode;

    public StatusBarLightModeEvent(boolean lightMode) {
        this.lightMode = lightMode;
    }

    public boolean isLightMode() {
        return lightMode;
    }

    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
    }
}
