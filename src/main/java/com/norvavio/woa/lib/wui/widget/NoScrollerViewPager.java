/*
 * ViewPager whose touch paging can be switched off: when mCanScroll is false both touch hooks
 * return false without calling the pager, so swipes are neither intercepted nor consumed. Paging
 * from code is not affected.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.wlog.WLog;

public class NoScrollerViewPager extends ViewPager {
    private boolean mCanScroll = true;

    public NoScrollerViewPager(Context context) {
        super(context);
    }

    public NoScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the pager's intercept is logged and treated as not
        // intercepting, letting the event reach the children.
        try{
            return mCanScroll && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            WLog.debugErrorLog("wui-NoScrollerViewPager", WExceptionUtils.Companion.getStackTrace(e));
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }

    public boolean isCanScroll() {
        return mCanScroll;
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }
}
