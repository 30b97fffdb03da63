/*
 * Does the same relay as the FrameLayout variant, but for a LinearLayout. Configuration changes go
 * to one listener of the FrameLayout's nested listener type, and a do-nothing default stands in
 * whenever none or null is set. Only three constructors are offered; there is no four-argument
 * one.
 */
package cn.norvavio.moffice.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExposeConfigChangeLinearLayout extends LinearLayout {

    private final ExposeConfigChangeFrameLayout.OnConfigurationChangedListener
        defaultListener = new ExposeConfigChangeFrameLayout.OnConfigurationChangedListener() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) { }
    };
    private ExposeConfigChangeFrameLayout.OnConfigurationChangedListener listener = defaultListener;

    public ExposeConfigChangeLinearLayout(Context context) {
        super(context);
    }

    public ExposeConfigChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposeConfigChangeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        listener.onConfigurationChanged(newConfig);
    }

    public void setOnConfigurationChangedListener(ExposeConfigChangeFrameLayout.OnConfigurationChangedListener listener) {
        // Passing null resets to the default, so onConfigurationChanged can call the listener
        // unconditionally.
        this.listener = listener;
        if (this.listener == null) {
            this.listener = defaultListener;
        }
    }
}
