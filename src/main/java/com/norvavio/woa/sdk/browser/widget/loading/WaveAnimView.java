/*
 * Draws three grey dots in a row at the centre of the view and makes them hop upward one after
 * another in an endless loop while attached. Each dot's animator writes its vertical offset into a
 * field, recomputes all three positions and requests a redraw. The animator set chains left,
 * middle and right and restarts itself when it ends. Detaching cancels and drops the animators and
 * resets the offsets, and the next attach builds them anew.
 */
package com.norvavio.woa.sdk.browser.widget.loading;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norvavio.woa.lib.utils.WDisplayUtil;

public class WaveAnimView extends View {

    /**
     * Horizontal gap between the middle dot's centre and each side dot's centre.
     */
    private int HOR_EXPAND_WIDTH = WDisplayUtil.dip2px(10);
    /**
     * How far each dot rises at the peak of its hop.
     */
    private int VTR_WAVE_HEIGHT = WDisplayUtil.dip2px(5);
    private int mRadius = WDisplayUtil.dip2px(3);

    private Paint mPaint;
    /**
     * Only left and top of each Rect are used, as the dot's centre x and y.
     */
    private Rect mMiddleBall;
    private Rect mLeftBall;
    private Rect mRightBall;

    private int mCenterX, mCenterY;

    private AnimatorSet mAnimatorSetWave;
    // 左侧圆点跳动动画
    private ValueAnimator mAnimatorLeft;
    // 中间圆点跳动动画
    private ValueAnimator mAnimatorMiddle;
    // 右侧圆点跳动动画
    private ValueAnimator mAnimatorRight;
    // 各个小圆点相对于基准线的移动高度
    private int mWaveLeft = 0;
    private int mWaveMiddle = 0;
    private int mWaveRight = 0;

    public WaveAnimView(Context context) {
        this(context, null);
    }

    public WaveAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#E1E1E1"));

        // 三个小圆点的位置
        mLeftBall = new Rect();
        mRightBall = new Rect();
        mMiddleBall = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The defaults of 300 by 120 px apply only when the parent leaves the size open.
        int width = measureDimension(300, widthMeasureSpec);
        int height = measureDimension(120, heightMeasureSpec);
        setMeasuredDimension(width, height);

        mCenterX = getMeasuredWidth() / 2;
        mCenterY = getMeasuredHeight() / 2;
        // The centre depends on the measured size, so the positions are recomputed on every
        // measure.
        configAllPos();
    }

    protected int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);


        // EXACTLY uses the given size and AT_MOST caps the default, so a default of 300 with at
        // most 200 gives 200; UNSPECIFIED keeps the default.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each Rect's left and top serve as the circle's centre.
        canvas.drawCircle(mLeftBall.left, mLeftBall.top, mRadius, mPaint);
        canvas.drawCircle(mRightBall.left, mRightBall.top, mRadius, mPaint);
        canvas.drawCircle(mMiddleBall.left, mMiddleBall.top, mRadius, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 左侧圆点上跳再落回
        mAnimatorLeft = ValueAnimator.ofInt(0, -VTR_WAVE_HEIGHT, 0);
        mAnimatorLeft.setDuration(250);
        mAnimatorLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWaveLeft = (int) animation.getAnimatedValue();
                configAllPos();
                postInvalidate();
            }
        });
        // 中间圆点上跳再落回
        mAnimatorMiddle = ValueAnimator.ofInt(0, -VTR_WAVE_HEIGHT, 0);
        mAnimatorMiddle.setDuration(250);
        mAnimatorMiddle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWaveMiddle = (int) animation.getAnimatedValue();
                configAllPos();
                postInvalidate();
            }
        });
        // 右侧圆点上跳再落回
        mAnimatorRight = ValueAnimator.ofInt(0, -VTR_WAVE_HEIGHT, 0);
        mAnimatorRight.setDuration(250);
        mAnimatorRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWaveRight = (int) animation.getAnimatedValue();
                configAllPos();
                postInvalidate();
            }
        });

        // Cancels a set left from an earlier attach before replacing it.
        if (mAnimatorSetWave != null) {
            mAnimatorSetWave.cancel();
        }
        mAnimatorSetWave = new AnimatorSet();
        mAnimatorSetWave.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting from the end callback makes the wave repeat for as long as the set is
                // not cancelled.
                mAnimatorSetWave.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Chains the three hops left, middle, then right, so one full wave takes 750 ms.
        mAnimatorSetWave.play(mAnimatorLeft).before(mAnimatorMiddle);
        mAnimatorSetWave.play(mAnimatorMiddle).before(mAnimatorRight);
        mAnimatorSetWave.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Collapses all dots onto the top centre until the next measure or animator update
        // recomputes them.
        mLeftBall.left = mCenterX;
        mLeftBall.top = 0;
        mMiddleBall.left = mCenterX;
        mMiddleBall.top = 0;
        mRightBall.left = mCenterX;
        mRightBall.top = 0;
        mWaveLeft = 0;
        mWaveMiddle = 0;
        mWaveRight = 0;

        mAnimatorSetWave.cancel();
        mAnimatorSetWave.removeAllListeners();
        // Update listeners are removed and the fields nulled, so the next attach creates fresh
        // animators.
        if (mAnimatorLeft != null) {
            mAnimatorLeft.removeAllUpdateListeners();
            mAnimatorLeft.cancel();
            mAnimatorLeft = null;
        }
        if (mAnimatorMiddle != null) {
            mAnimatorMiddle.removeAllUpdateListeners();
            mAnimatorMiddle.cancel();
            mAnimatorMiddle = null;
        }
        if (mAnimatorRight != null) {
            mAnimatorRight.removeAllUpdateListeners();
            mAnimatorRight.cancel();
            mAnimatorRight = null;
        }
    }

    private void configAllPos() {
        // Each dot sits on the centre line plus its current offset: with centre y 60 and an offset
        // of -5, the dot's centre is at y 55.
        mLeftBall.top = mCenterY + mWaveLeft;
        // 左右圆点相对中心水平展开
        mLeftBall.left = mCenterX - HOR_EXPAND_WIDTH;

        mMiddleBall.top = mCenterY + mWaveMiddle;
        mMiddleBall.left = mCenterX;

        mRightBall.top = mCenterY + mWaveRight;
        mRightBall.left = mCenterX + HOR_EXPAND_WIDTH;
    }
}
