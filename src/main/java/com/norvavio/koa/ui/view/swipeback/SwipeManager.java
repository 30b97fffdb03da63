/*
 * Keeps one process-wide record of live Activities and of one SwipePage per Activity, reached
 * through inst(). registerApplication hooks the Application's lifecycle callbacks once. From then
 * on, each created Activity is recorded in creation order and given a page without swipe, and each
 * destroyed one is removed from both maps. createPage attaches swipe to an Activity's page, making
 * the page first if the Activity was created before registration, while getPage only looks it up.
 * Every access to the maps holds the manager's lock, and finishAllActivities snapshots the
 * Activity list under that lock before finishing outside it.
 */
package com.norvavio.koa.ui.view.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 记录应用中存活的 Activity 和它们的滑动返回页面（SwipePage）。
 */
public class SwipeManager {

    private static final SwipeManager sInstance = new SwipeManager();

    /**
     * Weak keys let an entry go once its Activity is otherwise unreachable, even if the destroy
     * callback never ran; SwipePage holds its Activity only through a WeakReference, so the value
     * does not keep its own key alive.
     */
    private final Map<Activity, SwipePage> mPages = new WeakHashMap<>();
    /* 存活的 Activity，按创建顺序 */
    private final Map<Activity, Boolean> mActivities = new LinkedHashMap<>();
    /**
     * Makes repeated registerApplication calls a no-op, so the lifecycle callbacks are added only
     * once.
     */
    private boolean mRegistered = false;

    public static SwipeManager inst() {
        return sInstance;
    }

    public synchronized void registerApplication(Application application) {
        if (mRegistered) {
            return;
        }
        mRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The callbacks take the same lock as createPage and getPage, so a page made here
                // and one made by createPage for the same Activity can never both be stored.
                synchronized (SwipeManager.this) {
                    mActivities.put(activity, Boolean.TRUE);
                    // Keeps a page that createPage made first, so its attached SwipeLayout is not
                    // replaced by a bare page whose swipe is off.
                    if (!mPages.containsKey(activity)) {
                        mPages.put(activity, new SwipePage(activity));
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
                synchronized (SwipeManager.this) {
                    // Dropping both entries on destroy means getPage returns null from here on and
                    // finishAllActivities no longer sees this Activity.
                    mActivities.remove(activity);
                    mPages.remove(activity);
                }
            }
        });
    }

    /**
     * @param edgeArea 左侧可开始滑动的区域占宽度的比例
     */
    public synchronized SwipePage createPage(Activity activity, float edgeArea) {
        SwipePage page = mPages.get(activity);
        // An Activity created before registration has no page yet, so one is made here and kept
        // for later getPage calls.
        if (page == null) {
            page = new SwipePage(activity);
            mPages.put(activity, page);
        }
        // attach returns at once if the page already has a layout or its Activity is gone, so a
        // second createPage keeps the first edgeArea.
        page.attach(edgeArea);
        return page;
    }

    /**
     * The page of an Activity created after {@link #registerApplication} (without swipe until
     * {@link #createPage}); null for other Activities.
     */
    public synchronized SwipePage getPage(Activity activity) {
        return mPages.get(activity);
    }

    public void finishAllActivities() {
        List<Activity> activities;
        synchronized (this) {
            // The copy lets destroy callbacks change mActivities while the loop below runs,
            // without a ConcurrentModificationException, and finish() is called without holding
            // the lock.
            activities = new ArrayList<>(mActivities.keySet());
        }
        for (Activity activity : activities) {
            // Activities already finishing are skipped; the rest are finished oldest first,
            // following the insertion order of the LinkedHashMap.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
