/*
 * Draws its own background as a bubble outline and pads its children clear of it. Every setter
 * changes a field and then calls requestUpdateBubble, which recomputes the padding and schedules a
 * redraw. On each draw, buildPath turns the current size and settings into one path, a rounded box
 * joined with a triangle on the arrow side, which onDraw fills and optionally strokes. The
 * caller's padding is kept apart from the room added for arrow and border, so the two never pile
 * up.
 */
package com.norvavio.woa.lib.wui.widget.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A FrameLayout drawn as a bubble: a rounded box, filled and optionally bordered, with an arrow on
 * one side. The padding grows on the arrow's side so the children stay inside the box.
 */
public class BubbleFrameLayout extends FrameLayout implements BubbleStyle {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    /**
     * Scratch arrays for on-screen positions, reused by arrowCenter on each draw.
     */
    private final int[] location = new int[2];
    private final int[] targetLocation = new int[2];

    private ArrowDirection arrowDirection = ArrowDirection.None;
    private ArrowPosPolicy arrowPosPolicy = ArrowPosPolicy.TargetCenter;
    private float arrowHeight;
    private float arrowWidth;
    private float arrowPosDelta;
    private View arrowTo;
    private float cornerRadius;
    private float borderWidth;
    private int fillColor = Color.WHITE;
    private int borderColor = Color.TRANSPARENT;
    /**
     * Padding asked for by XML or setPadding, before the arrow and border room is added;
     * getPaddingLeft and the like return the sum.
     */
    private int basePaddingLeft;
    private int basePaddingTop;
    private int basePaddingRight;
    private int basePaddingBottom;

    public BubbleFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public BubbleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are in dp: with density 2 the arrow is 12 px high and 24 px wide, corners are
        // 16 px and the arrow-pos delta is 32 px.
        float density = getResources().getDisplayMetrics().density;
        arrowHeight = 6 * density;
        arrowWidth = 12 * density;
        cornerRadius = 8 * density;
        arrowPosDelta = 16 * density;
        // Whatever padding the super constructor applied from the attributes becomes the base
        // padding.
        basePaddingLeft = getPaddingLeft();
        basePaddingTop = getPaddingTop();
        basePaddingRight = getPaddingRight();
        basePaddingBottom = getPaddingBottom();
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A ViewGroup skips onDraw by default, so without this the bubble would never be painted.
        setWillNotDraw(false);
        setClipToPadding(false);
        updatePadding();
    }

    /**
     * Stores the requested values as the base and re-adds the bubble room, so repeated calls with
     * the same values give the same padding instead of growing it.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        basePaddingLeft = left;
        basePaddingTop = top;
        basePaddingRight = right;
        basePaddingBottom = bottom;
        applyPadding();
    }

    private void updatePadding() {
        applyPadding();
    }

    private void applyPadding() {
        // The arrow side gets arrow height plus border, the other sides the border alone, rounded
        // up to whole pixels: arrow 12 px and border 1.5 px give 14 on the arrow side and 2
        // elsewhere.
        int extra = (int) Math.ceil(arrowHeight + borderWidth);
        int border = (int) Math.ceil(borderWidth);
        super.setPadding(
                basePaddingLeft + (arrowDirection == ArrowDirection.Left ? extra : border),
                basePaddingTop + (arrowDirection == ArrowDirection.Up ? extra : border),
                basePaddingRight + (arrowDirection == ArrowDirection.Right ? extra : border),
                basePaddingBottom + (arrowDirection == ArrowDirection.Down ? extra : border));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw because the size and, under TargetCenter, the target's position
        // can change without any setter being called.
        buildPath();
        fillPaint.setColor(fillColor);
        canvas.drawPath(path, fillPaint);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(path, borderPaint);
        }
        // Children are drawn after onDraw returns, so they sit on top of the bubble.
        super.onDraw(canvas);
    }

    private void buildPath() {
        // The stroke is centred on the path, so insetting the box by half the border width keeps
        // the whole stroke inside the view.
        float half = borderWidth / 2f;
        box.set(half, half, getWidth() - half, getHeight() - half);
        // The arrow side of the box is pulled in by the arrow height, leaving that strip of the
        // view for the triangle.
        switch (arrowDirection) {
            case Left:
                box.left += arrowHeight;
                break;
            case Up:
                box.top += arrowHeight;
                break;
            case Right:
                box.right -= arrowHeight;
                break;
            case Down:
                box.bottom -= arrowHeight;
                break;
            default:
                break;
        }
        path.reset();
        path.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW);
        if (arrowDirection == ArrowDirection.None) {
            return;
        }
        boolean horizontalSide = arrowDirection == ArrowDirection.Up || arrowDirection == ArrowDirection.Down;
        float sideStart = horizontalSide ? box.left : box.top;
        float sideEnd = horizontalSide ? box.right : box.bottom;
        float center = arrowCenter(horizontalSide, sideStart, sideEnd);
        // Keeps the arrow off the rounded corners: on a side from 0 to 100 with corner 16 and
        // arrow width 24, the center stays within 28..72, so a wanted 90 becomes 72. A side too
        // short for any range centres the arrow.
        float min = sideStart + cornerRadius + arrowWidth / 2f;
        float max = sideEnd - cornerRadius - arrowWidth / 2f;
        center = max < min ? (sideStart + sideEnd) / 2f : Math.max(min, Math.min(max, center));
        Path arrow = new Path();
        switch (arrowDirection) {
            case Up:
                // Each base starts half a border width inside the box edge so it overlaps the
                // outline, and the tip lies arrowHeight beyond the edge, inside the reserved
                // strip; for Up the tip lands at y = half.
                arrow.moveTo(center - arrowWidth / 2f, box.top + half);
                arrow.lineTo(center, box.top - arrowHeight);
                arrow.lineTo(center + arrowWidth / 2f, box.top + half);
                break;
            case Down:
                arrow.moveTo(center - arrowWidth / 2f, box.bottom - half);
                arrow.lineTo(center, box.bottom + arrowHeight);
                arrow.lineTo(center + arrowWidth / 2f, box.bottom - half);
                break;
            case Left:
                arrow.moveTo(box.left + half, center - arrowWidth / 2f);
                arrow.lineTo(box.left - arrowHeight, center);
                arrow.lineTo(box.left + half, center + arrowWidth / 2f);
                break;
            case Right:
                arrow.moveTo(box.right - half, center - arrowWidth / 2f);
                arrow.lineTo(box.right + arrowHeight, center);
                arrow.lineTo(box.right - half, center + arrowWidth / 2f);
                break;
            default:
                break;
        }
        arrow.close();
        // Joining the triangle into the box gives one outline, so the border runs around the arrow
        // instead of across its base.
        path.op(arrow, Path.Op.UNION);
    }

    /**
     * Returns the arrow's center along the side in this view's own coordinates; buildPath clamps
     * it afterwards.
     */
    private float arrowCenter(boolean horizontalSide, float sideStart, float sideEnd) {
        switch (arrowPosPolicy) {
            case SelfBegin:
                return sideStart + arrowPosDelta;
            case SelfEnd:
                return sideEnd - arrowPosDelta;
            case TargetCenter:
                if (arrowTo != null) {
                    getLocationOnScreen(location);
                    arrowTo.getLocationOnScreen(targetLocation);
                    // Both positions are on screen, so their difference is local: a bubble at x
                    // 100 and a 40 px wide target at x 150 give 150 + 20 - 100 = 70. Up and Down
                    // arrows use x, Left and Right use y.
                    return horizontalSide
                            ? targetLocation[0] + arrowTo.getWidth() / 2f - location[0]
                            : targetLocation[1] + arrowTo.getHeight() / 2f - location[1];
                }
                // With no target set, TargetCenter falls back to the middle of the side.
                return (sideStart + sideEnd) / 2f;
            case SelfCenter:
            default:
                return (sideStart + sideEnd) / 2f;
        }
    }

    @Override
    public void setArrowDirection(ArrowDirection arrowDirection) {
        // Null is taken as no arrow.
        this.arrowDirection = arrowDirection == null ? ArrowDirection.None : arrowDirection;
        requestUpdateBubble();
    }

    @Override
    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    @Override
    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        requestUpdateBubble();
    }

    @Override
    public float getArrowHeight() {
        return arrowHeight;
    }

    @Override
    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        requestUpdateBubble();
    }

    @Override
    public float getArrowWidth() {
        return arrowWidth;
    }

    @Override
    public void setArrowPosPolicy(ArrowPosPolicy policy) {
        // A null policy falls back to TargetCenter, the default.
        this.arrowPosPolicy = policy == null ? ArrowPosPolicy.TargetCenter : policy;
        requestUpdateBubble();
    }

    @Override
    public ArrowPosPolicy getArrowPosPolicy() {
        return arrowPosPolicy;
    }

    @Override
    public void setArrowPosDelta(float arrowPosDelta) {
        this.arrowPosDelta = arrowPosDelta;
        requestUpdateBubble();
    }

    @Override
    public float getArrowPosDelta() {
        return arrowPosDelta;
    }

    @Override
    public void setArrowTo(View targetView) {
        this.arrowTo = targetView;
        requestUpdateBubble();
    }

    @Override
    public View getArrowTo() {
        return arrowTo;
    }

    @Override
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        requestUpdateBubble();
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        requestUpdateBubble();
    }

    @Override
    public int getBorderColor() {
        return borderColor;
    }

    @Override
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        requestUpdateBubble();
    }

    @Override
    public float getBorderWidth() {
        return borderWidth;
    }

    @Override
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        requestUpdateBubble();
    }

    @Override
    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public void requestUpdateBubble() {
        // Padding is redone first because direction, arrow height and border width all change it;
        // invalidate then repaints with the new path.
        applyPadding();
        invalidate();
    }
}
