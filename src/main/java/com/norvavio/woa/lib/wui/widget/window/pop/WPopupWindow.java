/*
 * Wraps an Android PopupWindow whose settings come from the nested builder, and can dim the
 * hosting Activity window while the popup is shown. The builder's create() passes its fields to
 * the private constructor, which sets up the PopupWindow once. Each show method calls
 * dimBackground() before showing. The PopupWindow's dismiss listener calls restoreBackground() and
 * then the caller's listener. The window's original alpha is kept in a field between those two
 * calls, so each dim is paired with the restore on the following dismiss.
 */
package com.norvavio.woa.lib.wui.widget.window.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通过 {@link PopupWindowBuilder} 创建的 PopupWindow 包装：可设置大小、外部点击关闭、背景变暗
 */
public class WPopupWindow {

    /**
     * Used only to reach the Activity window for dimming; with a context that is not an Activity,
     * both dim steps return at once.
     */
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final boolean mBackgroundDim;
    private final float mBackgroundDimValue;
    private final PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Alpha the Activity window had before dimming, saved by dimBackground() and written back by
     * restoreBackground(); it starts at 1, which is full opacity.
     */
    private float mOriginalWindowAlpha = 1f;

    private WPopupWindow(PopupWindowBuilder builder) {
        mContext = builder.context;
        mBackgroundDim = builder.backgroundDim;
        mBackgroundDimValue = builder.backgroundDimValue;
        mOnDismissListener = builder.onDismissListener;
        // Width and height default to WRAP_CONTENT in the builder, and the content view stays null
        // if setView() was never called.
        mPopupWindow = new PopupWindow(builder.contentView, builder.width, builder.height);
        mPopupWindow.setFocusable(builder.focusable);
        // -1 is the builder's "not set" value, so the PopupWindow keeps its default animation
        // unless a style was given.
        if (builder.animationStyle != -1) {
            mPopupWindow.setAnimationStyle(builder.animationStyle);
        }
        // Turning on dismiss-on-outside overrides the builder's outsideTouchable flag, which is
        // read only in the else branch.
        if (builder.outsideTouchableDismiss) {
            // 需要背景才能在点外部时关闭
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOutsideTouchable(true);
        } else {
            mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
        }
        // The window is restored before the caller is notified, so the caller's listener sees the
        // undimmed window whichever way the popup was closed.
        mPopupWindow.setOnDismissListener(() -> {
            restoreBackground();
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Dimming comes before the show call because dimBackground() returns early once the popup is
     * already showing.
     */
    public WPopupWindow showAsDropDown(View anchor) {
        dimBackground();
        mPopupWindow.showAsDropDown(anchor);
        return this;
    }

    public WPopupWindow showAsDropDown(View anchor, int xOff, int yOff) {
        dimBackground();
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public WPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        dimBackground();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * The isShowing() check makes calling this twice, or before any show, a no-op.
     */
    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    private Window activityWindow() {
        return mContext instanceof Activity ? ((Activity) mContext).getWindow() : null;
    }

    private void dimBackground() {
        Window window = activityWindow();
        // Skips while the popup is showing so a repeated show cannot overwrite the saved alpha;
        // with the default 0.7, a second save would store 0.7 and the later restore would leave
        // the window at 0.7.
        if (!mBackgroundDim || window == null || mPopupWindow.isShowing()) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        mOriginalWindowAlpha = params.alpha;
        params.alpha = mBackgroundDimValue;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    private void restoreBackground() {
        Window window = activityWindow();
        // There is no showing check here because this runs from the dismiss listener, after the
        // popup has closed.
        if (!mBackgroundDim || window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = mOriginalWindowAlpha;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    /**
     * Collects options with these defaults: WRAP_CONTENT size, focusable, outside touchable, no
     * dismiss-on-outside, no animation style, and no dimming with a dim value of 0.7. Every setter
     * returns the builder so calls can be chained, ending with create().
     */
    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private boolean outsideTouchableDismiss = false;
        private int animationStyle = -1;
        private boolean backgroundDim = false;
        private float backgroundDimValue = 0.7f;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * 点击外部时关闭
         */
        public PopupWindowBuilder enableOutsideTouchableDismiss(boolean dismiss) {
            this.outsideTouchableDismiss = dismiss;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /**
         * 显示时把所在 Activity 窗口调暗
         */
        public PopupWindowBuilder enableBackgroundDim(boolean dim) {
            this.backgroundDim = dim;
            return this;
        }

        /**
         * 背景透明度 0~1，越小越暗
         */
        public PopupWindowBuilder setBackgroundDimValue(float value) {
            this.backgroundDimValue = value;
            return this;
        }

        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Each call builds a new PopupWindow from the builder's current values, so one builder can
         * produce several separate wrappers.
         */
        public WPopupWindow create() {
            return new WPopupWindow(this);
        }
    }
}
