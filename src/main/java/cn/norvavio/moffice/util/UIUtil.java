/*
 * Main-thread helpers built on one Handler bound to the main looper, plus shortcuts for setting a
 * view background and converting density units.
 */
package cn.norvavio.moffice.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class UIUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UIUtil() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * Runs at once on the main thread, or posts to it from any other thread.
     */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Running inline keeps the call synchronous on the main thread. From any other thread
            // the runnable runs later, in queue order.
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUIThreadDelay(Runnable runnable, long delayMillis) {
        // Always posts, even from the main thread, so the runnable never runs inside this call.
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static int dip2px(Context context, float dip) {
        return DisplayUtil.dip2px(context, dip);
    }
}
