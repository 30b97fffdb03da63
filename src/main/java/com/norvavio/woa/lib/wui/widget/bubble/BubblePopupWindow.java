/*
 * Places a bubble popup next to an anchor view in screen coordinates. showArrowTo points the
 * bubble's arrow at the anchor, measures the content at its natural size, picks x and y from the
 * RelativePos rules and margins, keeps the result inside the anchor window's visible frame, and
 * shows or moves the popup. A last requestUpdateBubble redraws the arrow once the popup is placed.
 */
package com.norvavio.woa.lib.wui.widget.bubble;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

/**
 * A popup holding a bubble, placed next to an anchor by a {@link RelativePos}, with the bubble's
 * arrow pointing at the anchor. It is dismissed by touches outside.
 */
public class BubblePopupWindow extends PopupWindow {

    private final BubbleStyle bubbleView;
    private final int[] anchorLocation = new int[2];
    /**
     * -1 means unset, and the bubble's own arrow-pos delta is then left alone.
     */
    private float arrowPosDelta = -1;

    public BubblePopupWindow(@NonNull View contentView, @NonNull BubbleStyle bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bubbleView = bubbleView;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
        // Clipping is off so the window is not held to the screen by the platform; showArrowTo
        // does its own clamping.
        setClippingEnabled(false);
    }

    public BubbleStyle getBubbleView() {
        return bubbleView;
    }

    /** How far the arrow sits from the bubble's start or end for the SelfBegin/SelfEnd policies. */
    public void setArrowPosDelta(int delta) {
        this.arrowPosDelta = delta;
    }

    public void showArrowTo(@NonNull View anchor, @NonNull RelativePos relativePos) {
        showArrowTo(anchor, relativePos, 0, 0);
    }

    /**
     * Shows the bubble next to the anchor. {@code marginH} moves it further away from (or, when
     * aligned, along) the anchor horizontally, {@code marginV} vertically.
     */
    public void showArrowTo(@NonNull View anchor, @NonNull RelativePos relativePos, int marginH, int marginV) {
        // Direction and target are set before measuring, so any padding the bubble adds for its
        // arrow is counted in the measured size.
        bubbleView.setArrowDirection(relativePos.getArrowDirection());
        bubbleView.setArrowTo(anchor);
        if (arrowPosDelta >= 0) {
            bubbleView.setArrowPosDelta(arrowPosDelta);
        }
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        anchor.getLocationOnScreen(anchorLocation);
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        int anchorLeft = anchorLocation[0];
        int anchorTop = anchorLocation[1];
        int anchorRight = anchorLeft + anchor.getWidth();
        int anchorBottom = anchorTop + anchor.getHeight();

        int x;
        switch (relativePos.getHorizontalRelate()) {
            case RelativePos.TO_LEFT:
                // Example: anchor left at 500, bubble 200 wide and marginH 10 give x = 290, so the
                // bubble ends 10 px left of the anchor.
                x = anchorLeft - width - marginH;
                break;
            case RelativePos.ALIGN_LEFT:
                x = anchorLeft + marginH;
                break;
            case RelativePos.ALIGN_RIGHT:
                x = anchorRight - width - marginH;
                break;
            case RelativePos.TO_RIGHT:
                x = anchorRight + marginH;
                break;
            case RelativePos.CENTER_HORIZONTAL:
            default:
                // Centering: a 100 px anchor and a 200 px bubble start the bubble 50 px left of
                // the anchor, before the margin.
                x = anchorLeft + (anchor.getWidth() - width) / 2 + marginH;
                break;
        }
        int y;
        switch (relativePos.getVerticalRelate()) {
            case RelativePos.ABOVE:
                y = anchorTop - height - marginV;
                break;
            case RelativePos.ALIGN_TOP:
                y = anchorTop + marginV;
                break;
            case RelativePos.ALIGN_BOTTOM:
                y = anchorBottom - height - marginV;
                break;
            case RelativePos.BELOW:
                y = anchorBottom + marginV;
                break;
            case RelativePos.CENTER_VERTICAL:
            default:
                y = anchorTop + (anchor.getHeight() - height) / 2 + marginV;
                break;
        }
        // Keep the bubble on screen.
        x = Math.max(frame.left, Math.min(x, frame.right - width));
        // y is clamped like x: with frame bottom 2000 and height 300, y is at most 1700. A bubble
        // larger than the frame is pinned to its top, since max is applied last.
        y = Math.max(frame.top, Math.min(y, frame.bottom - height));
        // A popup already showing is moved and resized in place.
        if (isShowing()) {
            update(x, y, width, height);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
        // Under TargetCenter the arrow depends on where the bubble now sits on screen, so it is
        // redrawn after placement.
        bubbleView.requestUpdateBubble();
    }
}
