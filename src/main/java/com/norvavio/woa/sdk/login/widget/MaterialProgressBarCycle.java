/*
 * Indeterminate mode is set in the two-argument constructor, which the one-argument constructor
 * calls, so both paths create a spinner with no progress value.
 */
package com.norvavio.woa.sdk.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 登录页的圆形加载进度（不确定进度，一直转动）
 */
public class MaterialProgressBarCycle extends ProgressBar {

    public MaterialProgressBarCycle(Context context) {
        this(context, null);
    }

    public MaterialProgressBarCycle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
