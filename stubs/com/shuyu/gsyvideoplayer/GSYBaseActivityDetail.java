// Small stand-in for the GSYVideoPlayer library, which the Maven registry doesn't serve. It holds
// only the members this app calls.
package com.shuyu.gsyvideoplayer;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Base of a screen with a detail player; it receives the player's events.
 */
public abstract class GSYBaseActivityDetail<T extends GSYVideoPlayer> extends AppCompatActivity implements VideoAllCallBack {
    protected OrientationUtils orientationUtils;

    /**
     * Call once the player view exists; rotation follows getDetailOrientationRotateAuto.
     */
    public void initVideo() {
        orientationUtils = new OrientationUtils(this);
        orientationUtils.setEnable(getDetailOrientationRotateAuto());
    }

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    public abstract void clickForFullScreen();

    public abstract boolean getDetailOrientationRotateAuto();

    /**
     * Fullscreen isn't rebuilt, so the player never calls this.
     */
    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }
}
