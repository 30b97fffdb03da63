/*
 * Host contract: report or perform minimizing, and receive the preview bitmap mid-animation.
 */
package com.norvavio.koa.ui.view.swipeback.swipeminimize;

import android.graphics.Bitmap;

public interface Minimizable {
    boolean isMinimize();

    void minimize();

    /**
     * 上游通知下游动画正在进行的时候
     */
    void onMinimizing(Bitmap preview);
}
