/*
 * Subclasses choose the divider per item through getDivider. getItemOffsets and onDraw both call
 * it for the same layout position, so the gap reserved on each side and the line painted in it
 * match. Lines are painted in onDraw, beneath the item views and outside each child's bounds.
 */
package com.velberia.kim.sticker.emotion.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the lines of getDivider(position) around each item and reserves their widths as item
 * offsets. Widths and paddings are in dp.
 */
public abstract class YDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One paint serves every side; its colour is reset before each rectangle.
     */
    private final Paint mPaint;
    private final float mDensity;

    public YDividerItemDecoration(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Called for each attached child on every layout and draw pass; returning null gives that item
     * no offsets and no lines.
     */
    public abstract YDivider getDivider(int itemPosition);

    /**
     * Rounds to the nearest pixel: 1dp at density 2.75 is 2.75 + 0.5 = 3.25, cast to 3.
     */
    private int px(float dp) {
        return (int) (dp * mDensity + 0.5f);
    }

    private int width(YSideLine line) {
        // A missing side, or one with isHave false, takes no space.
        return line != null && line.isHave ? px(line.widthDp) : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Uses the layout position, so offsets follow what is laid out while adapter changes are
        // pending.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        YDivider divider = getDivider(position);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(width(divider.leftSideLine), width(divider.topSideLine),
                width(divider.rightSideLine), width(divider.bottomSideLine));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only children currently attached are visited; off-screen items get no lines.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            YDivider divider = getDivider(position);
            if (divider == null) {
                continue;
            }
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            YSideLine line = divider.leftSideLine;
            if (width(line) > 0) {
                mPaint.setColor(line.color);
                // Each line fills the gap getItemOffsets reserved; a 1dp left line at density 2
                // covers left - 2 to left. Start and end paddings shorten it along the child's
                // edge: with top 100, bottom 200 and 4dp paddings it spans 108 to 192.
                c.drawRect(left - width(line), top + px(line.startPaddingDp), left, bottom - px(line.endPaddingDp), mPaint);
            }
            line = divider.topSideLine;
            if (width(line) > 0) {
                mPaint.setColor(line.color);
                // Top and bottom lines span only the child's width, so the corners between two
                // lines stay unpainted.
                c.drawRect(left + px(line.startPaddingDp), top - width(line), right - px(line.endPaddingDp), top, mPaint);
            }
            line = divider.rightSideLine;
            if (width(line) > 0) {
                mPaint.setColor(line.color);
                c.drawRect(right, top + px(line.startPaddingDp), right + width(line), bottom - px(line.endPaddingDp), mPaint);
            }
            line = divider.bottomSideLine;
            if (width(line) > 0) {
                mPaint.setColor(line.color);
                c.drawRect(left + px(line.startPaddingDp), bottom, right - px(line.endPaddingDp), bottom + width(line), mPaint);
            }
        }
    }
}
