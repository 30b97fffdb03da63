/*
 * Draws a bitmap scaled to the view's width but shows only its top mShowHeight pixels, so the view
 * can shrink to a strip and grow back. mShowHeight is set directly, by setState, or frame by frame
 * by the animator that minimize and maximize start between the measured height and
 * mMinimizeHeight. onMeasure can size the view from the bitmap's aspect ratio. onDraw recomputes
 * the source crop on every draw. Call setMinimizeHeight before minimizing, since it starts at 0.
 */
package com.norvavio.koa.common.floatanim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntDef;

public class WindowPreviewView extends View {

    /**
     * Limits setState arguments to the two constants below for lint checks.
     */
    @IntDef({STATE_MAXIMIZE, STATE_MINIMIZE})
    public @interface State {

    }

    public static final int STATE_MAXIMIZE = 0;
    public static final int STATE_MINIMIZE = 1;

    private Bitmap mPreviewBitmap;
    /**
     * Source rectangle in bitmap pixels: left and top stay 0, right is the bitmap width, and
     * onDraw rewrites bottom.
     */
    private Rect mPreviewRect;
    private Paint mPaint;
    private Rect mViewRect;
    private float mRadius = 0;

    private int mMinimizeHeight;
    /**
     * Visible height in pixels; zero or less counts as unset, and onMeasure replaces it with the
     * measured height.
     */
    private float mShowHeight;

    public WindowPreviewView(Context context) {
        this(context, null);
    }

    public WindowPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPreviewRect = new Rect();
        mViewRect = new Rect();
    }

    public WindowPreviewView setState(@State int state) {
        if (state == STATE_MINIMIZE) {
            mShowHeight = mMinimizeHeight;
        } else {
            // Uses the laid-out height, which is 0 before the first layout.
            mShowHeight = getHeight();
        }
        invalidate();
        return this;
    }

    public void minimize(int duration) {
        mShowHeight = getMeasuredHeight();
        anim((int) mShowHeight, mMinimizeHeight, duration);
    }

    public void maximize(int duration) {
        mShowHeight = mMinimizeHeight;
        anim((int) mShowHeight, getMeasuredHeight(), duration);
    }

    public void setShowHeight(int showHeight){
        mShowHeight = showHeight;
        invalidate();
    }

    private void anim(int begin, int end, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(begin, end);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> {
            mShowHeight = (int) animation.getAnimatedValue();
            invalidate();
        });
        valueAnimator.start();
    }

    public void setPreviewBitmap(Bitmap bitmap) {
        int oldWidth = mPreviewBitmap != null ? mPreviewBitmap.getWidth() : 0;
        int oldHeight = mPreviewBitmap != null ? mPreviewBitmap.getHeight() : 0;

        mPreviewBitmap = bitmap;

        int newWidth = bitmap != null ? bitmap.getWidth() : 0;
        int newHeight = mPreviewBitmap != null ? mPreviewBitmap.getHeight() : 0;

        mPreviewRect.right = newWidth;
        mPreviewRect.bottom = newHeight;

        // Layout is requested only when the size changes, because onMeasure derives the view size
        // from the bitmap's dimensions.
        if (newWidth != oldWidth || newHeight != oldHeight) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width, height;

        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Width over height, or 0 without a bitmap, which makes both AT_MOST cases below measure
        // 0.
        float ratio = mPreviewBitmap != null ? ((float) mPreviewBitmap.getWidth() / (float) mPreviewBitmap.getHeight()) : 0;

        int measureWidthSpec = MeasureSpec.getMode(widthMeasureSpec);
        switch (measureWidthSpec) {
            case MeasureSpec.EXACTLY:
                width = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                // Width comes from the height spec's size. A 1920x1080 bitmap with an AT_MOST
                // height of 540 gives a ratio of 1.78 and a width of 960. The AT_MOST height case
                // then gives 960 / 1.78 = 540.
                width = Math.round(desiredHeight * ratio);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                width = desiredWidth;
                break;
        }

        int measureHeightSpec = MeasureSpec.getMode(heightMeasureSpec);
        switch (measureHeightSpec) {
            case MeasureSpec.EXACTLY:
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
                height = ratio != 0 ? Math.round((float) width / ratio) : 0;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                height = desiredHeight;
                break;
        }

        // Seeds the visible height on the first measure, or after it reached 0, for example after
        // minimizing with mMinimizeHeight left at 0.
        if (mShowHeight <= 0) {
            mShowHeight = height;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPreviewBitmap == null) {
            return;
        }

        mViewRect.right = getWidth();
        mViewRect.bottom = (int) mShowHeight;

        // The crop keeps the destination's aspect. With a 1080-wide bitmap, a 540-wide view and
        // mShowHeight 200, the ratio is 2.7 and the crop bottom is 400. The bitmap's top 400 rows
        // then fill 540x200 at the same 0.5 scale on both axes.
        float ratio = mViewRect.width() / mShowHeight;
        if (ratio != 0.0f) {
            mPreviewRect.bottom = (int) (mPreviewRect.width() / ratio);
        } else {
            mPreviewRect.bottom = 0;
        }
        canvas.drawBitmap(mPreviewBitmap, mPreviewRect, mViewRect, mPaint);
    }

    public Bitmap getPreviewBitmap() {
        return mPreviewBitmap;
    }

    public WindowPreviewView setMinimizeHeight(int minimizeHeight) {
        mMinimizeHeight = minimizeHeight;
        return this;
    }

    public WindowPreviewView setRadius(float radius) {
        mRadius = radius;
        return this;
    }
}
