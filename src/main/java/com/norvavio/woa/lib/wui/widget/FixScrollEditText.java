/*
 * EditText for use inside a scrolling parent. While its own text can scroll, each touch asks the
 * parent not to intercept. Once the text reaches its top or bottom, it releases the parent and
 * turns the rest of the gesture into cancel events. onMeasure refreshes whether the text
 * overflows, and dispatchTouchEvent clears the edge flag on each new finger down.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 解决EditText与ScrollView 滑动冲突
 */

public class FixScrollEditText extends FixDelKeyEditText {

    /**
     * Text height beyond the visible area; onScrollChanged treats a scroll offset equal to it as
     * the bottom edge.
     */
    private int mOffsetHeight;
    /**
     * Set when the scroll reaches either edge, and stays set until the next ACTION_DOWN.
     */
    private boolean mBottomFlag = false;
    private boolean mCanVerticalScroll;

    public FixScrollEditText(Context context) {
        super(context);
    }

    public FixScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mCanVerticalScroll = canVerticalScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mBottomFlag = false;
        }
        if (mBottomFlag) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);
        if (mCanVerticalScroll) {
            if (!mBottomFlag) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return ret;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A t of 0 is the top edge, and a t equal to mOffsetHeight is the bottom.
        if (t == mOffsetHeight || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            mBottomFlag = true;
        }
    }

    private boolean canVerticalScroll() {
        int scrollY = getScrollY();
        // Example: a text layout 600 px high, in a view measured at 300 px with 20 px compound
        // padding at top and bottom, leaves 260 px visible, so the offset is 340.
        int offsetHeight = getLayout().getHeight() - (getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        mOffsetHeight = offsetHeight;
        if (mOffsetHeight == 0) {
            return false;
        }
        // With an offset of 340, every scroll position returns true. Text shorter than the view
        // gives a negative offset, such as −100, and at scroll 0 both tests fail, so the result is
        // false.
        return scrollY > 0 || scrollY < offsetHeight - 1;
    }
}
