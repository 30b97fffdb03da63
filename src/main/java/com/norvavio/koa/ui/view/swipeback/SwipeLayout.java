/*
 * Decides in onInterceptTouchEvent whether a gesture becomes a swipe. The down position is stored
 * and tested against the left edge band, and a later rightward horizontal move past the touch slop
 * takes the gesture from the children. From then on onTouchEvent shifts mContentView by the
 * distance from the down point. On release it animates the view either off to the right, notifying
 * the listener when the animation ends, or back to zero.
 */
package com.norvavio.koa.ui.view.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 滑动返回：从左侧边缘区域向右拖动内容视图，超过宽度的三分之一松手即结束页面，否则回弹。
 */
public class SwipeLayout extends FrameLayout {

    private static final int DURATION = 200;

    public interface SwipeListener {
        void onSwipeFinish();
    }

    protected View mContentView;
    protected boolean mHasTouchEdge;
    /**
     * The down x, not updated during the move; every distance is measured from it.
     */
    protected float mLastX;
    protected SwipeListener mSwipeListener;

    private float mLastY;
    private boolean mSwipeEnable = true;
    /* 可以开始滑动的左侧区域，占宽度的比例 */
    private float mEdgeArea = 0.125f;
    private final int mTouchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        mSwipeListener = swipeListener;
    }

    public void setEdgeArea(float edgeArea) {
        mEdgeArea = edgeArea;
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    /**
     * 相对按下点，水平移动超过 touch slop 且大于竖直移动
     */
    protected boolean isHorizontalDrag(MotionEvent ev) {
        // Example with a slop of 24: dx 30 and dy 10 is a horizontal drag, but dx 30 and dy 40 is
        // not.
        float dx = ev.getX() - mLastX;
        float dy = ev.getY() - mLastY;
        return Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || mContentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                // The edge band is a fraction of the width: at 1080 px wide and 0.125 it covers
                // the first 135 px.
                mHasTouchEdge = mLastX <= getWidth() * mEdgeArea;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true makes the framework cancel the child's gesture and send the rest
                // of it to onTouchEvent.
                if (mHasTouchEdge && isHorizontalDrag(ev) && ev.getX() > mLastX) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no child took the down event, this view receives it directly; distance is then 0,
        // and later moves are applied without the slop and direction checks.
        if (!mSwipeEnable || !mHasTouchEdge || mContentView == null) {
            return super.onTouchEvent(ev);
        }
        // Leftward movement is clamped to 0, so the content never moves past its rest position.
        float distance = Math.max(0f, ev.getX() - mLastX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContentView.setTranslationX(distance);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHasTouchEdge = false;
                // At 1080 px wide the threshold is 360 px; a cancel always springs back whatever
                // the distance.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance > getWidth() / 3f) {
                    mContentView.animate().translationX(getWidth()).setDuration(DURATION)
                            .withEndAction(() -> {
                                if (mSwipeListener != null) {
                                    mSwipeListener.onSwipeFinish();
                                }
                            }).start();
                } else {
                    mContentView.animate().translationX(0f).setDuration(DURATION).start();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
