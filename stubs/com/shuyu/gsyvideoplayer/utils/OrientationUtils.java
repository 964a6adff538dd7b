// Small stand-in for the GSYVideoPlayer library, which the Maven registry doesn't serve. It holds
// only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

/**
 * Turning the screen with the device isn't rebuilt; this keeps the switch the app toggles.
 */
public class OrientationUtils {
    private boolean enable = true;

    public OrientationUtils(Activity activity) {
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
