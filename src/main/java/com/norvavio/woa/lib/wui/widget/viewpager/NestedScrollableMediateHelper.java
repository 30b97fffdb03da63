package com.norvavio.woa.lib.wui.widget.viewpager;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class NestedScrollableMediateHelper {
    private float mInitialX = 0;
    private float mInitialY = 0;
    private ViewGroup mHostView;

    public NestedScrollableMediateHelper(ViewGroup hostView) {
        this.mHostView = hostView;
    }

    /**
     * Call from the host's onInterceptTouchEvent; only DOWN and MOVE are handled, and other
     * actions are ignored.
     */
    public void onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mInitialX;
                float dy = ev.getY() - mInitialY;

                // True only when the inner content can still scroll the way the finger drags (a
                // drag down scrolls it up); at that end it counts as not scrollable.
                View child = mHostView.getChildAt(0);
                boolean canScrollVertically = child != null && child.canScrollVertically(dy > 0 ? -1 : 1);
                // A drag counts as vertical only when |dy| exceeds |dx|; a tie does not block the
                // parent from intercepting.
                if (canScrollVertically && Math.abs(dx) < Math.abs(dy)) {
                    mHostView.requestDisallowInterceptTouchEvent(true);
                }

                break;
        }
    }
}
