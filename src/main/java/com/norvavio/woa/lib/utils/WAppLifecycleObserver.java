/*
 * Tracks whether the app is in the foreground by counting activities that have started and not yet
 * stopped, and remembers the most recently resumed activity. onForeground fires when the count
 * rises from zero or below, and onBackground fires when it falls to zero or below. Listeners are
 * held weakly, so a callback with no other strong reference can be collected and then stops being
 * notified; callers must keep their own reference. Fields are not synchronized, as the framework
 * calls these lifecycle methods on the main thread.
 */
package com.norvavio.woa.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class WAppLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    /**
     * Entries whose referent has been collected stay in the list and are skipped during
     * notification.
     */
    private final List<WeakReference<Callback>> mCallback;
    private int mForegroundActivityCount;
    private WeakReference<Activity> mTopActivity; //stack top activity

    public WAppLifecycleObserver(){
        mCallback = new ArrayList<>();
        mForegroundActivityCount = 0;
    }

    public void registerCallback(final Callback callback) {
        mCallback.add(new WeakReference<>(callback));
    }

    public void removeCallback(final Callback callback) {
        for (WeakReference<Callback> wr : mCallback) {
            // Matches by identity, and removes only the first matching entry.
            if (wr.get() != null && wr.get() == callback) {
                mCallback.remove(wr);
                break;
            }
        }
    }


    //获取栈顶的Activity
    public Activity topActivity() {
        if (mTopActivity == null) {
            return null;
        }

        return mTopActivity.get();
    }


    @Override
    public void onActivityStarted(Activity activity) {
        // Notifies only on the transition from no started activities to one.
        if (mForegroundActivityCount <= 0) {
            for (WeakReference<Callback> wr : mCallback) {
                if (wr.get() != null) {
                    wr.get().onForeground();
                }
            }
        }
        mForegroundActivityCount++;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Held weakly so the observer does not keep a finished activity in memory.
        mTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mTopActivity != null && mTopActivity.get() != null) {
            // Cleared only when the paused activity is the stored one, so pausing a different
            // activity leaves the top unchanged.
            if (mTopActivity.get() == activity) {
                mTopActivity = null;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: two activities started gives count 2. One stops: count 1, no callback. The
        // other stops: count 0, and onBackground fires.
        WAppLifecycleObserver.this.mForegroundActivityCount--;
        if (WAppLifecycleObserver.this.mForegroundActivityCount <= 0) {
            for (WeakReference<Callback> callback : mCallback) {
                if (callback.get() != null) {
                    callback.get().onBackground();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    //app是否处于前台
    public boolean isAppInForeground() {
        return mForegroundActivityCount > 0;
    }


    public interface Callback {
        /**
         * This is a callback for the Activity#onStart method.
         * you can do if the app switch foreground
         */
        void onForeground();

        /**
         * this is a callback for the Activity#onStop method.
         * you can do something if the app switch background.
         */
        void onBackground();
    }
}
