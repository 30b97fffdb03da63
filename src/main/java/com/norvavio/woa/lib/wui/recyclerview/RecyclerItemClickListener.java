/*
 * Turns raw touch events on a RecyclerView into item tap and long-press callbacks. Every
 * intercepted event goes to a gesture detector. Its tap and long-press handlers find the child
 * view under the touch point, resolve that view's adapter position, and pass both to the
 * OnItemClickListener given to the constructor. Interception never consumes an event, so scrolling
 * and the item views behave as usual.
 */
package com.norvavio.woa.lib.wui.recyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    /**
     * Receives the raw event, the item view that was hit and its adapter position, which is never
     * negative when called from this class.
     */
    public interface OnItemClickListener {
        void onItemClick(MotionEvent e, View itemView, int position);

        void onItemLongClick(MotionEvent e, View child, int position);
    }

    private OnItemClickListener mClickListener;
    private GestureDetectorCompat mGestureDetector;

    /**
     * No-op base for every gesture callback, so the constructor can override only tap and long
     * press.
     */
    public static class SimpleOnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }
    };

    /**
     * No-op implementation so callers can override just one of the two item callbacks.
     */
    public static class SimpleOnItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(MotionEvent e, View itemView, int position) {

        }

        @Override
        public void onItemLongClick(MotionEvent e, View child, int position) {

        }
    }

    public RecyclerItemClickListener(final RecyclerView recyclerView,
                                     OnItemClickListener listener) {
        mClickListener = listener;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mClickListener != null) {
                    // The position is negative (NO_POSITION) when the view has no adapter
                    // position, for example while it is being removed, and then no callback is
                    // made.
                    int position = recyclerView.getChildAdapterPosition(childView);
                    if (position >= 0) {
                        mClickListener.onItemClick(e, childView, position);
                    }
                }
                // Returns true even when no item was hit; the result has no effect because
                // onInterceptTouchEvent ignores it.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mClickListener != null) {
                    int position = recyclerView.getChildAdapterPosition(childView);
                    if (position >= 0) {
                        mClickListener.onItemLongClick(e, childView, position);
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false only observes the gesture, so RecyclerView keeps its own scrolling and
        // the item views still receive the touch.
        return false;
    }

}
