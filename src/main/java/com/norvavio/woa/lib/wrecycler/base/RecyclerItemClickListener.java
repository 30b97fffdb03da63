/*
 * Turns touches on a RecyclerView into item click, long-click and double-click callbacks that
 * subclasses override. Every event reaching either touch method is fed to one GestureDetector,
 * whose listener finds the child under the touch and its adapter position. The constructor flag
 * chooses between immediate single taps, and delayed single taps plus double taps. Separately,
 * onInterceptTouchEvent records where and when a press started and takes the event stream away
 * from the child views when the finger stays still or lifts near where it went down.
 */
package com.norvavio.woa.lib.wrecycler.base;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    /**
     * Set on each ACTION_DOWN and read by the later MOVE and UP checks of the same gesture.
     */
    private long mLastDownTime = 0;
    private float mLastDownX;
    private float mLastDownY;
    /**
     * In milliseconds; a motionless move after this much time since the press makes the touch be
     * intercepted.
     */
    private static long GUESS_TIME_WILL_LONG_CLICK = 50;
    /**
     * Half-width, in raw pixels, of the square around the press point inside which a release is
     * intercepted.
     */
    private static float DELTA_DISTANCE_WHEN_ACTION_UP = 10;

    private GestureDetectorCompat mGestureDetector;

    public RecyclerItemClickListener(RecyclerView recyclerView) {
        this(recyclerView, false);
    }

    public RecyclerItemClickListener(final RecyclerView recyclerView,
                                     boolean interceptDoubleTapAsLongPress) {
        GestureDetector.OnGestureListener mGestureListener;
        if (interceptDoubleTapAsLongPress) {
            // The framework's SimpleOnGestureListener also implements the double-tap listener, so
            // the detector reports double taps and only confirms a single tap once the double-tap
            // timeout has passed.
            mGestureListener = new GestureDetector.SimpleOnGestureListener() {
                // 单击使用 onSingleTapConfirmed，双击时不会触发
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    handleItemClickEvent(e, recyclerView);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null) {
                        int pos = recyclerView.getChildAdapterPosition(childView);
                        if (pos >= 0) {
                            // The subclass's result is handed back to the detector; a tap on empty
                            // space or at no adapter position still returns true.
                            return onItemDoubleClick(e, childView, pos);
                        }
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // MotionEvent times use the uptimeMillis clock, so the same clock is used
                    // here. If less than the long-press timeout has passed since the event, no
                    // long click is reported.
                    long deltaTime = SystemClock.uptimeMillis() - e.getEventTime();

                    if (deltaTime < ViewConfiguration.getLongPressTimeout()) {
                        return;
                    }
                    handleItemLongClickEvent(e, recyclerView);
                }
            };
        } else {
            // The nested SimpleOnGestureListener only implements OnGestureListener, so in this
            // mode there is no double-tap detection and a single tap is reported as soon as the
            // finger lifts.
            mGestureListener = new SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    handleItemClickEvent(e, recyclerView);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    long deltaTime = SystemClock.uptimeMillis() - e.getEventTime();

                    if (deltaTime < ViewConfiguration.getLongPressTimeout()) {
                        return;
                    }
                    handleItemLongClickEvent(e, recyclerView);
                }

            };
        }
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext().getApplicationContext(), mGestureListener);
    }

    private void handleItemLongClickEvent(MotionEvent e, RecyclerView recyclerView) {
        // The event coordinates are relative to the RecyclerView, which findChildViewUnder
        // expects; positions below 0, such as NO_POSITION, are skipped.
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null) {
            int pos = recyclerView.getChildAdapterPosition(childView);
            if (pos >= 0) {
                onItemLongClick(e, childView, pos);
            }
        }
    }

    private void handleItemClickEvent(MotionEvent e, RecyclerView recyclerView) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null) {
            int pos = recyclerView.getChildAdapterPosition(childView);
            if (pos >= 0) {
                onItemClick(e, childView, pos);
            }
        }
    }

    /*
     * 按住不动超过一小段时间，或抬起时仍在按下位置附近，则拦截事件，不交给子 View 处理
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // The detector gets every event here, even when nothing is intercepted, so it sees the
        // press before children take over the stream.
        mGestureDetector.onTouchEvent(e);

        // A subclass returning false never steals events from children, while the gesture
        // callbacks still run.
        if (!isInterceptChildClickEvent()) {
            return false;
        }

        // Masking strips the pointer index bits so the action compares cleanly.
        if ((e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            mLastDownX = e.getX();
            mLastDownY = e.getY();
            mLastDownTime = System.currentTimeMillis();
        }

        if ((e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            // The coordinates must match exactly. Example: press at (100, 200), then a move still
            // at (100, 200) more than 50 ms later is intercepted, and the rest of the gesture goes
            // to onTouchEvent instead of the child.
            if (e.getX() == mLastDownX && e.getY() == mLastDownY
                    && System.currentTimeMillis() - mLastDownTime > GUESS_TIME_WILL_LONG_CLICK) {
                return true;
            }
        }

        if ((e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            // Example: press at (100, 200) and release at (108, 195) is inside the 10 px square
            // and is intercepted, so the child does not get the release; a release at (115, 200)
            // is not.
            if (e.getX() >= mLastDownX - DELTA_DISTANCE_WHEN_ACTION_UP
                    && e.getX() <= mLastDownX + DELTA_DISTANCE_WHEN_ACTION_UP
                    && e.getY() >= mLastDownY - DELTA_DISTANCE_WHEN_ACTION_UP
                    && e.getY() <= mLastDownY + DELTA_DISTANCE_WHEN_ACTION_UP) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // After interception, events arrive here instead, so the detector is fed here too to
        // finish taps and long presses.
        mGestureDetector.onTouchEvent(e);
    }

    /**
     * Returns true unless overridden, so interception is on by default.
     */
    public boolean isInterceptChildClickEvent() {
        return true;
    }

    public void onItemClick(MotionEvent e, View view, int pos) {
    }

    public void onItemLongClick(MotionEvent e, View view, int pos) {
    }

    /**
     * Only called in double-tap mode; the result is returned to the detector from onDoubleTap.
     */
    public boolean onItemDoubleClick(MotionEvent e, View view, int pos) {
        return false;
    }

    /**
     * Implements only OnGestureListener, with every method doing nothing or returning false, so
     * subclasses override just the callbacks they need.
     */
    public static class SimpleOnGestureListener implements GestureDetector.OnGestureListener {
        public SimpleOnGestureListener() {
        }

        public boolean onDown(MotionEvent e) {
            return false;
        }

        public void onShowPress(MotionEvent e) {
        }

        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public void onLongPress(MotionEvent e) {
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }
}
