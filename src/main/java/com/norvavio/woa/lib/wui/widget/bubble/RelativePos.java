package com.norvavio.woa.lib.wui.widget.bubble;

/**
 * Where a bubble popup goes relative to its anchor, horizontally and vertically. The arrow points
 * back at the anchor: a bubble below the anchor gets an upward arrow, and so on.
 */
public class RelativePos {

    public static final int CENTER_HORIZONTAL = 0;
    public static final int TO_LEFT = 1;
    public static final int ALIGN_LEFT = 2;
    public static final int ALIGN_RIGHT = 3;
    public static final int TO_RIGHT = 4;

    public static final int CENTER_VERTICAL = 0;
    public static final int ABOVE = 1;
    public static final int ALIGN_TOP = 2;
    public static final int ALIGN_BOTTOM = 3;
    public static final int BELOW = 4;

    private int horizontalRelate;
    private int verticalRelate;

    public RelativePos(int horizontalRelate, int verticalRelate) {
        this.horizontalRelate = horizontalRelate;
        this.verticalRelate = verticalRelate;
    }

    public int getHorizontalRelate() {
        return horizontalRelate;
    }

    public RelativePos setHorizontalRelate(int horizontalRelate) {
        this.horizontalRelate = horizontalRelate;
        return this;
    }

    public int getVerticalRelate() {
        return verticalRelate;
    }

    public RelativePos setVerticalRelate(int verticalRelate) {
        this.verticalRelate = verticalRelate;
        return this;
    }

    /** The arrow direction that points from a bubble placed here back to the anchor. */
    public BubbleStyle.ArrowDirection getArrowDirection() {
        switch (verticalRelate) {
            case BELOW:
                return BubbleStyle.ArrowDirection.Up;
            case ABOVE:
                return BubbleStyle.ArrowDirection.Down;
            default:
                break;
        }
        switch (horizontalRelate) {
            case TO_LEFT:
                return BubbleStyle.ArrowDirection.Right;
            case TO_RIGHT:
                return BubbleStyle.ArrowDirection.Left;
            default:
                return BubbleStyle.ArrowDirection.None;
        }
    }
}
