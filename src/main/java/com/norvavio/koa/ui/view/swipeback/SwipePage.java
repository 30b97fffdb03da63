package com.norvavio.koa.ui.view.swipeback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * 一个页面（Activity）的滑动返回：把窗口的内容放进 {@link SwipeLayout}，滑到底时结束 Activity。
 */
public class SwipePage {

    private final SwipeLayout mSwipeLayout;

    SwipePage(Activity activity, float edgeArea) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        mSwipeLayout = new SwipeLayout(activity);
        mSwipeLayout.setEdgeArea(edgeArea);
        mSwipeLayout.setSwipeListener(() -> {
            Activity host = activityRef.get();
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
        return mSwipeLayout.isSwipeEnable();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeLayout.setSwipeEnable(swipeEnable);
    }
}
