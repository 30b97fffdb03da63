/*
 * Notifies listeners when a vertical RecyclerView settles at its bottom or top. Every touch event
 * is passed to a GestureDetector without being consumed, and its onScroll records the direction of
 * the latest drag. When scrolling goes idle, that direction picks which edge to test, and if the
 * list cannot scroll any further that way, each listener is called.
 */
package com.norvavio.woa.lib.wrecycler.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerSlideHelper {

    private List<OnSlideListener> mListeners = new ArrayList<>();
    /**
     * Written during drags and read at idle. Before any drag it is false, so a list settling at
     * its top reports onSlideTop.
     */
    private volatile boolean isSlideUp = false;
    private RecyclerView mHost;

    public RecyclerSlideHelper(RecyclerView recyclerView) {
        mHost = recyclerView;
        init();
    }

    public void addOnSlideListener(OnSlideListener onSlideListener){
        mListeners.add(onSlideListener);
    }

    public void removeOnSlideListener(OnSlideListener onSlideListener){
        mListeners.remove(onSlideListener);
    }

    private void init() {
        final GestureDetector gestureDetector = new GestureDetector(mHost.getContext(), new RecyclerItemClickListener.SimpleOnGestureListener(){
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so a finger moving from y=500
                // to y=480 gives 20 and marks an upward slide toward the end.
                isSlideUp = distanceY > 0;
                return false;
            }
        });
        mHost.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (isSlideUp){
                        if (!mHost.canScrollVertically(1)){
                            // A copy is iterated so that a listener may add or remove listeners
                            // inside its callback without a ConcurrentModificationException.
                            for (OnSlideListener mListener : new ArrayList<>(mListeners)) {
                                mListener.onSlideBottom(mHost);
                            }
                        }
                    }
                    if (!isSlideUp){
                        if (!mHost.canScrollVertically(-1)){
                            for (OnSlideListener mListener : new ArrayList<>(mListeners)) {
                                mListener.onSlideTop(mHost);
                            }
                        }
                    }
                }
            }
        });
        mHost.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                // Returning false leaves touch handling to the RecyclerView; the helper only
                // observes the events.
                return false;
            }
        });
    }

    public interface OnSlideListener{
        void onSlideBottom(RecyclerView recyclerView);
        void onSlideTop(RecyclerView recyclerView);
    }

    public static class SimpleOnSlideListener implements OnSlideListener{

        @Override
        public void onSlideBottom(RecyclerView recyclerView) {

        }

        @Override
        public void onSlideTop(RecyclerView recyclerView) {

        }
    }
}
