// Replacement for Matisse's CheckRadioView (com.zhihu.android:matisse is served by no registry here): the round switch of the "original image" option.
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Paints a ring, plus a dot when checked, only while no drawable is set; Matisse's view instead
 * swaps tinted radio on and off drawables.
 */
public class CheckRadioView extends AppCompatImageView {

    private boolean mChecked;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = 0xFF1E8AE8;

    public CheckRadioView(Context context) {
        this(context, null);
    }

    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setChecked(boolean enable) {
        mChecked = enable;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) return;
        float c = Math.min(getWidth(), getHeight()) / 2f;
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(c, c, c - mPaint.getStrokeWidth(), mPaint);
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(c, c, c / 2, mPaint);
        }
    }
}
