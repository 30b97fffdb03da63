/*
 * Draws a rim circle and a bar arc over it: in progress mode the bar sweeps clockwise from the top
 * by progress times 360 degrees, in spin mode a 100-degree bar moves at 270 degrees per second and
 * each frame schedules the next. spin, stopSpinning and setProgress switch modes and redraw;
 * onSizeChanged sets the circle bounds that onDraw uses.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：setProgress(0~1) 显示确定进度，spin() 显示不停转动的等待状态
 */
public class ProgressWheel extends View {

    private static final float BAR_LENGTH = 100f;
    private static final float SPIN_SPEED_DEGREES_PER_SECOND = 270f;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();

    private boolean mIsSpinning = false;
    private float mProgress = 0f;
    private float mSpinStart = 0f;
    /**
     * Time of the last spin frame; spin sets it to now so the first frame advances by one frame's
     * time, not by the time since spinning last ran.
     */
    private long mLastTimeAnimated = 0;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        // Both strokes are 3 dp, scaled by display density.
        mRimPaint.setStrokeWidth(3 * density);
        mRimPaint.setColor(0x33BFBFBF);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setStrokeWidth(3 * density);
        mBarPaint.setColor(Color.parseColor("#1F6FFF"));
    }

    /**
     * 不停转动，直到 setProgress
     */
    public void spin() {
        mLastTimeAnimated = SystemClock.uptimeMillis();
        mIsSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mIsSpinning = false;
        invalidate();
    }

    public boolean isSpinning() {
        return mIsSpinning;
    }

    /**
     * @param progress 0~1，超出范围时截断
     */
    public void setProgress(float progress) {
        mIsSpinning = false;
        // Clamped to 0..1: 1.5 shows a full ring, -0.2 an empty one.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        // -1 reports spinning instead of a fraction.
        return mIsSpinning ? -1 : mProgress;
    }

    public void setBarColor(int color) {
        mBarPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        mRimPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 28 dp, which resolveSize replaces with an exact spec or caps at an at-most
        // spec.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float stroke = mBarPaint.getStrokeWidth();
        // The stroke straddles the circle's edge, so one stroke width is taken off: an 84 px
        // square with a 9 px stroke gives diameter 75, starting at 4.5.
        float diameter = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) - stroke;
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - diameter) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - diameter) / 2f;
        mCircleBounds.set(left, top, left + diameter, top + diameter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Full circle for the rim; the start angle has no effect on a 360-degree sweep.
        canvas.drawArc(mCircleBounds, 360, 360, false, mRimPaint);
        if (mIsSpinning) {
            long now = SystemClock.uptimeMillis();
            // Advances by elapsed milliseconds times 270/1000, so a 16 ms frame moves 4.32
            // degrees; wrapped into 0 to 360.
            mSpinStart = (mSpinStart + (now - mLastTimeAnimated) * SPIN_SPEED_DEGREES_PER_SECOND / 1000f) % 360f;
            mLastTimeAnimated = now;
            // -90 puts angle 0 at the top of the circle.
            canvas.drawArc(mCircleBounds, mSpinStart - 90, BAR_LENGTH, false, mBarPaint);
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(mCircleBounds, -90, mProgress * 360f, false, mBarPaint);
        }
    }
}
