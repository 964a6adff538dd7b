// Small stand-in for the MagicIndicator library, which the Maven registry doesn't serve. It holds
// only the members this app calls.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * Unit conversion for indicator sizes.
 */
public class UIUtil {

    /**
     * Rounds to the nearest pixel.
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
