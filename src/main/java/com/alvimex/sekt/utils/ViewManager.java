package com.alvimex.sekt.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's live activities through the lifecycle callbacks KidApplication registers, and
 * knows which one is in front.
 */
public class ViewManager implements Application.ActivityLifecycleCallbacks {
    private static ViewManager instance;

    private final List<Activity> mActivities = new ArrayList<>();
    private Activity mCurActivity;

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        if (instance == null) {
            synchronized (ViewManager.class) {
                if (instance == null) {
                    instance = new ViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * The activity resumed last, or null when none is alive.
     */
    public Activity getCurActivity() {
        return mCurActivity;
    }

    /**
     * Finishes every tracked activity; they leave the list as they are destroyed.
     */
    public void finishActivities() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every tracked activity and forgets them at once, so nothing counts as current.
     */
    public void finishAllActivity() {
        finishActivities();
        mActivities.clear();
        mCurActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
        if (mCurActivity == activity) {
            // Fall back to the newest activity still alive, which is the one shown next.
            mCurActivity = mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        }
    }
}
