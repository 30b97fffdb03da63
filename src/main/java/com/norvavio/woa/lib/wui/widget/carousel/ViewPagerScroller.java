/*
 * A Scroller that makes every page scroll last a fixed 360 ms, or zero when the sudden flag is
 * set, so CarouselLayout can make its wrap-around jumps instantly.
 */
package com.norvavio.woa.lib.wui.widget.carousel;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ViewPagerScroller extends Scroller {
    /**
     * 持续滑动时间
     */
    private final int mScrollDuration = 360;
    /**
     * ViewPager的切换是否跳过平滑滑动，直接完成
     */
    private boolean sudden;

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Both overloads ignore any duration the caller requests.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, sudden ? 0 : mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, sudden ? 0 : mScrollDuration);
    }

    public void setSudden(boolean sudden) {
        this.sudden = sudden;
    }
}
