/*
 * Wraps a view in a SlideBackInterceptLayout and watches for a rightward swipe that starts near
 * the left edge; if the swipe has gone far enough when the finger lifts or the gesture is
 * cancelled, the registered listener is told. The edge zone width is also handed to the layout.
 * Per-gesture state lives in the touch listener created for each wrapped layout, so each wrapped
 * view tracks its own swipe.
 */
package com.norvavio.woa.lib.wui.widget.slideback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

public class SlideBackHelper {

    private Listener mListener;

    private static final float SIDE_SLIDE_LENGTH_IN_DP = 25;

    private static final float ICON_VIEW_MAX_LENGTH_IN_DP = 50;

    /**
     * The listener looks up the fragment's activity only when the swipe completes, so a fragment
     * that is no longer attached just ignores it.
     */
    public static View wrap(Fragment fragment, View view) {
        SlideBackHelper helper = new SlideBackHelper();
        helper.setListener(() -> {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        return helper.wrap(view);
    }

    public View wrap(View root) {
        SlideBackInterceptLayout layout = new SlideBackInterceptLayout(root.getContext());
        layout.addView(root);
        layout.withSideSlideLength(dip2px(root.getContext(), SIDE_SLIDE_LENGTH_IN_DP));
        layout.setOnTouchListener(new View.OnTouchListener() {

            // Set on ACTION_DOWN and cleared on UP or CANCEL, so it spans exactly one gesture.
            private boolean isSideSlide = false;
            private float downX = 0;
            // 只记录向右滑动的距离, 向左时为 0
            private float moveXLength = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        // With density 2 the zone is 50px, so a press at x=40 starts a side slide
                        // and one at x=60 does not.
                        if (downX <= dip2px(root.getContext(), SIDE_SLIDE_LENGTH_IN_DP)) {// 如果手指按下时, 距离左边在一定范围内, 则可拦截该次触摸事件
                            isSideSlide = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (isSideSlide) {
                            // Holds the latest move only, so dragging right and then back left
                            // lowers the value again before release.
                            moveXLength = Math.max(event.getX() - downX, 0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isSideSlide) {
                            // At density 2 the threshold is 100px: a release 120px right of the
                            // press triggers the callback, while 80px only resets state.
                            if (moveXLength >= dip2px(root.getContext(), ICON_VIEW_MAX_LENGTH_IN_DP)) {// 当滑动距离不少于图标最大长度时即视为关闭, 无论手指当前位置
                                callBack();
                            }
                            isSideSlide = false;
                            moveXLength = 0;
                        }
                        break;
                }
                // True only while a side slide is in progress, so touches starting outside the
                // edge zone are not consumed here.
                return isSideSlide;
            }
        });
        return layout;
    }

    private void callBack() {
        if (mListener != null) {
            mListener.onSlideBack();
        }
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, e.g. 25dp at density 1.5 gives 37.5 +
        // 0.5 = 38px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onSlideBack();
    }
}
