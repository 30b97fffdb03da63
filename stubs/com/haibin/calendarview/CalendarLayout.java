// Replacement for haibin CalendarView's CalendarLayout (com.haibin:calendarview is served by no registry here): a column holding a CalendarView and the content under it; dragging up while the content is at its top folds the calendar to one week, dragging down unfolds the month.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    /** The content under the calendar says whether it is scrolled to its top. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    private CalendarView mCalendarView;
    private View mContentView;
    private final int mTouchSlop;
    private float mDownY;
    private float mDownX;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) mCalendarView = (CalendarView) child;
            else if (mCalendarView != null && mContentView == null) mContentView = child;
        }
    }

    private boolean contentAtTop() {
        if (mContentView instanceof CalendarScrollView) return ((CalendarScrollView) mContentView).isScrollToTop();
        return mContentView == null || !mContentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mCalendarView == null) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                    if (dy < 0 && mCalendarView.isMonthMode()) return true;
                    if (dy > 0 && !mCalendarView.isMonthMode() && contentAtTop()) return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCalendarView == null) return false;
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            float dy = ev.getY() - mDownY;
            if (dy < -mTouchSlop) shrink();
            else if (dy > mTouchSlop) expand();
        }
        return true;
    }

    /** Shows the whole month. */
    public boolean expand() {
        if (mCalendarView == null) return false;
        mCalendarView.setMonthMode(true);
        return true;
    }

    /** Shows only the selected day's week. */
    public boolean shrink() {
        if (mCalendarView == null) return false;
        mCalendarView.setMonthMode(false);
        return true;
    }
}
