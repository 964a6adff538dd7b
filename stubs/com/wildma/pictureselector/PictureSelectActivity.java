// Small stand-in for the PictureSelector library, which the Maven registry doesn't serve. It
// holds only the members this app calls.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Picks the image file named by the system property "sekt.picture" instead of opening a gallery,
 * and finishes at once: RESULT_OK with the PictureBean when the file exists, else RESULT_CANCELED.
 */
public class PictureSelectActivity extends Activity {
    /**
     * The system property naming the image file to return.
     */
    public static final String PICTURE_PROPERTY = "sekt.picture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty(PICTURE_PROPERTY);
        File file = path == null ? null : new File(path);
        if (file != null && file.isFile()) {
            Intent data = new Intent();
            data.putExtra(PictureSelector.PICTURE_RESULT, new PictureBean(file.getPath(), Uri.fromFile(file).toString(), false));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
