// Small stand-in for the GSYVideoPlayer library, which the Maven registry doesn't serve. It holds
// only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player events.
 */
public interface VideoAllCallBack {

    /**
     * objects[0] is the title and objects[1] the fullscreen player.
     */
    void onEnterFullscreen(String url, Object... objects);
}
