/*
 * Collects up to four YSideLine values through chained setters and passes them to a new YDivider
 * in create.
 */
package com.velberia.kim.sticker.emotion.divider;

/**
 * Builds a YDivider side by side; a side that is not set has no line.
 */
public class YDividerBuilder {

    private YSideLine leftSideLine;
    private YSideLine topSideLine;
    private YSideLine rightSideLine;
    private YSideLine bottomSideLine;

    /**
     * Each call replaces any line set before for this side; passing isHave false gives a side with
     * no width, the same as not setting it.
     */
    public YDividerBuilder setLeftSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.leftSideLine = new YSideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public YDividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.topSideLine = new YSideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public YDividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.rightSideLine = new YSideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public YDividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.bottomSideLine = new YSideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public YDivider create() {
        // Unset sides share one line with isHave false, so their width is 0 and its colour is
        // never painted. For example, setting only a 1dp bottom line yields a divider that
        // reserves space and draws only at the bottom.
        YSideLine none = new YSideLine(false, 0xff666666, 0f, 0f, 0f);
        return new YDivider(
                leftSideLine != null ? leftSideLine : none,
                topSideLine != null ? topSideLine : none,
                rightSideLine != null ? rightSideLine : none,
                bottomSideLine != null ? bottomSideLine : none);
    }
}
