/*
 * A scroll view that passes every scroll change to an optional raw listener and then sorts the new
 * position into top, bottom or neither. It fires onScrolledToTop or onScrolledToBottom on a second
 * listener when the position is at an edge. Both flags are recomputed on every scroll change, so
 * the edge callback fires each time a change lands on an edge. A change that lands in the middle
 * fires nothing on the second listener.
 */
package com.norvavio.woa.sdk.login.ui.ivew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class LoginScrollView extends ScrollView {

    private boolean isScrolledToTop = false;
    private boolean isScrolledToBottom = false;

    public LoginScrollView(Context context) {
        super(context);
    }

    public LoginScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }

        // A scroll offset of 0 is checked first, so content shorter than the viewport always
        // counts as top and never as bottom.
        if (getScrollY() == 0) {
            isScrolledToTop = true;
            isScrolledToBottom = false;
        } else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
            isScrolledToBottom = true;
            isScrolledToTop = false;
        } else {
            isScrolledToTop = false;
            isScrolledToBottom = false;
        }

        // Runs after both flags are updated, so the notification reflects the position just
        // computed.
        notifyScrollChangedListeners();
    }

    private void notifyScrollChangedListeners() {
        if (isScrolledToTop) {
            if (scrollViewChangeListener != null) {
                scrollViewChangeListener.onScrolledToTop();
            }
        } else if (isScrolledToBottom) {
            if (scrollViewChangeListener != null) {
                scrollViewChangeListener.onScrolledToBottom();
            }
        }
    }

    private ScrollViewListener scrollViewListener;
    private ScrollViewChangeListener scrollViewChangeListener;

    public interface ScrollViewChangeListener {
        void onScrolledToTop();

        void onScrolledToBottom();
    }


    public void setScrollViewChangeListener(ScrollViewChangeListener listener) {
        this.scrollViewChangeListener = listener;
    }


    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

}
