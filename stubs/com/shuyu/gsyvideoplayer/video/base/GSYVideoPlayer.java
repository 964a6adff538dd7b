// Small stand-in for the GSYVideoPlayer library, which the Maven registry doesn't serve. It holds
// only the members this app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * A player frame with a top bar (back button and title) and no renderer: it keeps the url it is
 * set up with and whether playing was asked for, but shows no video.
 */
public class GSYVideoPlayer extends FrameLayout {
    private ImageView backButton;
    private TextView titleTextView;
    private String url;
    private boolean playing;
    private boolean touchWidget;
    private boolean lockLand;
    private boolean rotateViewAuto;
    private boolean needLockFull;
    private boolean autoFullWithSize;
    private boolean showFullAnimation;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);

        backButton = new ImageView(context);
        backButton.setImageDrawable(backArrow(24 * dp));
        backButton.setPadding(10 * dp, 10 * dp, 10 * dp, 10 * dp);
        topBar.addView(backButton, new LinearLayout.LayoutParams(44 * dp, 44 * dp));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(16);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * A white "<" drawn from a path, since a stand-in has no drawable resources.
     */
    private static ShapeDrawable backArrow(int sizePx) {
        Path path = new Path();
        path.moveTo(15, 5);
        path.lineTo(8, 12);
        path.lineTo(15, 19);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        Paint paint = arrow.getPaint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        arrow.setIntrinsicWidth(sizePx);
        arrow.setIntrinsicHeight(sizePx);
        return arrow;
    }

    /**
     * Keeps the url and shows the title; a new url stops the earlier playing.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        playing = false;
        setKeepScreenOn(false);
        titleTextView.setText(title);
    }

    /**
     * Marks the player as playing and keeps the screen on, as a playing video would.
     */
    public void startPlayLogic() {
        playing = true;
        setKeepScreenOn(true);
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        touchWidget = isTouchWiget;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        lockClickListener = listener;
    }
}
