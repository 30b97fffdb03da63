/*
 * Relays each configuration change this FrameLayout receives to one replaceable listener, after
 * the framework's own handling has run. The listener field never holds null: it starts as a
 * do-nothing default, and a null passed to the setter restores that default, so dispatch needs no
 * null check. The nested listener interface is also the type the LinearLayout variant accepts.
 */
package cn.norvavio.moffice.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExposeConfigChangeFrameLayout extends FrameLayout {

    /**
     * Fallback listener that ignores every change; it is also the initial value of listener.
     */
    private final OnConfigurationChangedListener defaultListener = new OnConfigurationChangedListener() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) { }
    };
    private OnConfigurationChangedListener listener = defaultListener;

    public ExposeConfigChangeFrameLayout(Context context) {
        super(context);
    }

    public ExposeConfigChangeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposeConfigChangeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExposeConfigChangeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Safe to call unconditionally because the setter never leaves listener null.
        listener.onConfigurationChanged(newConfig);
    }

    public void setOnConfigurationChangedListener(OnConfigurationChangedListener listener) {
        this.listener = listener;
        if (this.listener == null) {
            this.listener = defaultListener;
        }
    }

    public interface OnConfigurationChangedListener {
        void onConfigurationChanged(Configuration newConfig);
    }
}
