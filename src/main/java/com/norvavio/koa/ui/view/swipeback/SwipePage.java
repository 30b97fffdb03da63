package com.norvavio.koa.ui.view.swipeback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The swipe-back state of one Activity. {@link #attach} puts the window's content into a
 * {@link SwipeLayout}; a swipe to the end finishes the Activity. A page never attached has no
 * swipe and reports it as disabled.
 */
public class SwipePage {

    private final WeakReference<Activity> mActivityRef;
    private SwipeLayout mSwipeLayout;

    SwipePage(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    /**
     * @param edgeArea 左侧可开始滑动的区域占宽度的比例
     */
    void attach(float edgeArea) {
        Activity activity = mActivityRef.get();
        if (mSwipeLayout != null || activity == null) {
            return;
        }
        mSwipeLayout = new SwipeLayout(activity);
        mSwipeLayout.setEdgeArea(edgeArea);
        mSwipeLayout.setSwipeListener(() -> {
            Activity host = mActivityRef.get();
            if (host != null && !host.isFinishing()) {
                host.finish();
                host.overridePendingTransition(0, 0);
            }
        });
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View content = decorView.getChildAt(0);
        if (content != null) {
            decorView.removeView(content);
            mSwipeLayout.setContentView(content);
        }
        decorView.addView(mSwipeLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isSwipeEnable() {
        return mSwipeLayout != null && mSwipeLayout.isSwipeEnable();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setSwipeEnable(swipeEnable);
        }
    }
}
