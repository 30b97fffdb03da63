// Replacement for haibin CalendarView's BaseView (com.haibin:calendarview is served by no registry here): the paints and cell sizes a month or week page draws its days with, and the tap that selects a day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Holds the paints and cell sizes a day page draws with, and turns a tap into a day. setup copies
 * colours and text sizes from the shared delegate and computes the text baseline. prepareDraw
 * takes a seventh of the width as the cell width before calling onPreviewHook, and onMeasure makes
 * the view itemHeight times rows() tall. On ACTION_UP the x and y give a column (0 to 6) and a
 * row, so index row*7+col picks from mItems and goes to CalendarView.onDayClicked.
 */
public abstract class BaseView extends View {

    CalendarViewDelegate mDelegate;
    CalendarView mCalendarView;
    /** The days this page shows, in drawing order. */
    Calendar[] mItems = new Calendar[0];

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();

    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline offset that centres a day number vertically in its cell. */
    protected float mTextBaseLine;

    public BaseView(Context context) {
        super(context);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurMonthLunarTextPaint,
                mOtherMonthLunarTextPaint, mSchemeTextPaint, mSelectTextPaint, mSelectedLunarTextPaint, mCurDayTextPaint}) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            p.setFakeBoldText(true);
        }
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
    }

    void setup(CalendarView calendarView, CalendarViewDelegate delegate) {
        mCalendarView = calendarView;
        mDelegate = delegate;
        mCurMonthTextPaint.setColor(delegate.curMonthTextColor);
        mOtherMonthTextPaint.setColor(delegate.otherMonthTextColor);
        mCurMonthLunarTextPaint.setColor(delegate.curMonthLunarTextColor);
        mOtherMonthLunarTextPaint.setColor(delegate.otherMonthLunarTextColor);
        mSchemePaint.setColor(delegate.schemeColor);
        mSchemeTextPaint.setColor(delegate.schemeTextColor);
        mSelectedPaint.setColor(delegate.selectedThemeColor);
        mSelectTextPaint.setColor(delegate.selectedTextColor);
        mSelectedLunarTextPaint.setColor(delegate.selectedLunarTextColor);
        mCurDayTextPaint.setColor(delegate.curMonthTextColor);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            p.setTextSize(delegate.dayTextSize);
        }
        for (Paint p : new Paint[]{mCurMonthLunarTextPaint, mOtherMonthLunarTextPaint, mSelectedLunarTextPaint}) {
            p.setTextSize(delegate.lunarTextSize);
        }
        mItemHeight = delegate.itemHeight;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    /** Called before each drawing, once the cell size is known. */
    protected void onPreviewHook() {
    }

    /** Number of rows this page draws. */
    abstract int rows();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mDelegate == null ? 0 : mDelegate.itemHeight * rows();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    void prepareDraw() {
        mItemWidth = getWidth() / 7;
        mItemHeight = mDelegate.itemHeight;
        onPreviewHook();
    }

    boolean isSelected(Calendar calendar) {
        return mDelegate.selected != null && mDelegate.selected.isSameDay(calendar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDelegate == null || mItems.length == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = Math.min(6, (int) (event.getX() / Math.max(1, getWidth() / 7)));
            int row = Math.min(rows() - 1, (int) (event.getY() / Math.max(1, mDelegate.itemHeight)));
            int index = row * 7 + col;
            if (index >= 0 && index < mItems.length) {
                performClick();
                mCalendarView.onDayClicked(mItems[index]);
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
