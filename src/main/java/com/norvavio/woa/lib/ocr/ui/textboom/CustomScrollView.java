/*
 * Extends ScrollView with one switch that, when off, makes it neither intercept nor handle
 * touches, so a child view receives the whole gesture. A caller turns it off while a child drags a
 * selection and turns it back on afterwards.
 */
package com.norvavio.woa.lib.ocr.ui.textboom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 文字块页面的滚动容器；选择文字的滑动手势进行时不拦截触摸
 */
public class CustomScrollView extends ScrollView {

    private boolean mScrollEnabled = true;

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 选择文字时关闭滚动，结束后再打开
     */
    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the switch off, the short-circuit skips super entirely, so no scroll state is
        // updated.
        return mScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onTouchEvent(ev);
    }
}
