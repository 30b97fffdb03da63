/*
 * Groups the four YSideLine values that YDividerItemDecoration reads per item;
 * YDividerBuilder.create fills every side, so none of its sides is null.
 */
package com.velberia.kim.sticker.emotion.divider;

/**
 * The four side lines drawn around one grid item.
 */
public class YDivider {

    public YSideLine leftSideLine;
    public YSideLine topSideLine;
    public YSideLine rightSideLine;
    public YSideLine bottomSideLine;

    public YDivider(YSideLine leftSideLine, YSideLine topSideLine, YSideLine rightSideLine, YSideLine bottomSideLine) {
        this.leftSideLine = leftSideLine;
        this.topSideLine = topSideLine;
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }
}
