/*
 * Describes how one status view is built: the layout inflated into its stub, plus an optional
 * retry button, icon, tips text and top padding, where zero means unset.
 */
package com.norvavio.woa.lib.wui.uistatus;

public class UiStatusConfig {
    public int uiStatus;
    public int layoutResId;
    public int retryButtonId;

    /**
     * These values are read only when the status view is first inflated, so later changes do not
     * reach a view that is already inflated.
     */
    public int iconResId;
    public int tipsTextResId;
    public int paddingTopPx;

    public UiStatusConfig(@UiStatus int uiStatus, int layoutResId) {
        this.uiStatus = uiStatus;
        this.layoutResId = layoutResId;
    }

    public UiStatusConfig(@UiStatus int uiStatus, int layoutResId, int retryButtonId) {
        this.uiStatus = uiStatus;
        this.layoutResId = layoutResId;
        this.retryButtonId = retryButtonId;
    }
}
