/*
 * Adds gaps between the cells of a grid list. Every row but the first gets a top gap, and every
 * column but the last gets a right gap, so the outer edges get no spacing.
 */
package com.velberia.kim.message.ext.p.message.menu.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int mVerticalSpace;
    private int mHorizontalSpace;
    private int mSpanCount;

    public GridItemDecoration(int count, int vertical, int horizontal) {
        mSpanCount = count;
        mVerticalSpace = vertical;
        mHorizontalSpace = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position > mSpanCount - 1) {//每行间隔
            outRect.top = mVerticalSpace;
        }
        // With a span count of 5, position 7 sits in row two, column three and gets both gaps;
        // position 4 ends the first row and gets neither.
        if (position % mSpanCount < mSpanCount - 1) {//每列间隔
            outRect.right = mHorizontalSpace;
        }
    }

    /**
     * The setters only change values read on the next offset pass, so callers must trigger a
     * relayout, as setMenuDatas does with notifyDataSetChanged.
     */
    public void setHorizontalSpace(int h) {
        mHorizontalSpace = h;
    }

    public void setSpanCount(int count) {
        mSpanCount = count;
    }

    public void setVerticalSpace(int v) {
        mVerticalSpace = v;
    }
}
