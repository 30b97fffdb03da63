// Replacement for Matisse's CheckView (com.zhihu.android:matisse is served by no registry here): the round mark on a media cell, empty, ticked, or showing the pick's number.
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * In countable mode the mark shows the pick's number and setChecked throws; otherwise a tick shows
 * and setCheckedNum throws.
 */
public class CheckView extends View {

    public static final int UNCHECKED = Integer.MIN_VALUE;
    private static final int SIZE_DP = 24;

    private boolean mCountable;
    private boolean mChecked;
    private int mCheckedNum = UNCHECKED;
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(2 * mDensity);
        mStrokePaint.setColor(Color.WHITE);
        mFillPaint.setColor(0xFF1E8AE8);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setFakeBoldText(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (SIZE_DP * mDensity);
        setMeasuredDimension(size, size);
    }

    public void setChecked(boolean checked) {
        if (mCountable) throw new IllegalStateException("CheckView is countable, call setCheckedNum() instead.");
        mChecked = checked;
        invalidate();
    }

    public void setCountable(boolean countable) {
        mCountable = countable;
    }

    /** The pick's number, or UNCHECKED. */
    public void setCheckedNum(int checkedNum) {
        if (!mCountable) throw new IllegalStateException("CheckView is not countable, call setChecked() instead.");
        mCheckedNum = checkedNum;
        invalidate();
    }

    public boolean isChecked() {
        return mCountable ? mCheckedNum != UNCHECKED : mChecked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getWidth() / 2f;
        float r = c - 2 * mDensity;
        // The enabled state is never looked at, so a disabled view draws the same; Matisse's
        // CheckView draws it faded.
        if (isChecked()) {
            canvas.drawCircle(c, c, r, mFillPaint);
            String mark = mCountable ? String.valueOf(mCheckedNum) : "\u2713";
            canvas.drawText(mark, c, c - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
        canvas.drawCircle(c, c, r, mStrokePaint);
    }
}
