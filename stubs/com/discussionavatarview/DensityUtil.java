// Small stand-in for the DiscussionAvatarView library, which the Maven registry doesn't serve. It
// holds only the members this app calls.
package com.discussionavatarview;

import android.content.Context;

/**
 * Unit conversion.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
