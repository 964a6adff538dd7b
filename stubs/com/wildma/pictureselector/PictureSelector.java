// Small stand-in for the PictureSelector library, which the Maven registry doesn't serve. It
// holds only the members this app calls.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens PictureSelectActivity for a result; the pick comes back under PICTURE_RESULT.
 */
public class PictureSelector {
    /**
     * The result extra holding the PictureBean.
     */
    public static final String PICTURE_RESULT = "picture_result";

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * Cropping isn't rebuilt, so the crop settings are not used and the picture comes back uncut.
     */
    public void selectPicture(boolean cut, int cropWidth, int cropHeight, int aspectX, int aspectY) {
        activity.startActivityForResult(new Intent(activity, PictureSelectActivity.class), requestCode);
    }
}
