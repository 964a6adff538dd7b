// Small stand-in for the GSYVideoPlayer library, which the Maven registry doesn't serve. It holds
// only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Told when the player's screen lock is toggled.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
