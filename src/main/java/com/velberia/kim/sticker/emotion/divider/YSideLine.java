/*
 * Holds the settings of one divider line: whether it is shown, its int color, its width and its
 * start and end insets, with sizes kept in dp as plain floats. Each value is a public field and is
 * also reachable through a getter and setter pair, so both routes read and change the same state.
 */
package com.velberia.kim.sticker.emotion.divider;

/**
 * @desc   : 距边框两侧（左、右）的分割线
 */
public class YSideLine {

    /**
     * 是否显示线条
     */
    public boolean isHave;

    /**
     * 分割线颜色
     */
    public int color;

    /**
     * 分割线宽度，单位dp
     */
    public float widthDp;

    /**
     * 距左边间距
     */
    public float startPaddingDp;

    /**
     * 距右边间距
     */
    public float endPaddingDp;

    /**
     * Stores the arguments exactly as given; no unit conversion or range check is done, so zero or
     * negative sizes are kept.
     */
    public YSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.isHave = isHave;
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }

    public boolean isHave() {
        return isHave;
    }

    /**
     * Named setHave so that it pairs with the isHave() getter for the boolean field.
     */
    public void setHave(boolean have) {
        isHave = have;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidthDp() {
        return widthDp;
    }

    public void setWidthDp(float widthDp) {
        this.widthDp = widthDp;
    }

    public float getStartPaddingDp() {
        return startPaddingDp;
    }

    public void setStartPaddingDp(float startPaddingDp) {
        this.startPaddingDp = startPaddingDp;
    }

    public float getEndPaddingDp() {
        return endPaddingDp;
    }

    public void setEndPaddingDp(float endPaddingDp) {
        this.endPaddingDp = endPaddingDp;
    }
}
