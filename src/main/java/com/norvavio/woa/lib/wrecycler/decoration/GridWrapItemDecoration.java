/*
 * Spaces a grid of equal-width items across the RecyclerView's inner width using only left and top
 * item offsets. For each item it splits the inner width into spanCount equal cells and, unless an
 * item width is set, measures the item into a cell once to learn a width shared by all items. It
 * then turns the leftover width into a left shift that depends on the column and a top gap for
 * every row after the first. Setters taking a RecyclerView invalidate decorations so offsets are
 * recomputed; the other setters only store the value.
 */
package com.norvavio.woa.lib.wrecycler.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格视图布局控制
 */
public class GridWrapItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Top gap between rows; a negative value means it is derived from the leftover width, as the
     * one-argument constructor chooses by passing -1.
     */
    private int mVerticalSpace;
    /**
     * Width assumed for every item; zero or less means the next item seen is measured and its
     * width kept for all later items.
     */
    private int mItemWidth;
    @UIMode
    private int mUiMode; //item规则
    /**
     * Must be positive, since getItemOffsets divides by it.
     */
    private int mSpanCount;

    @IntDef(value = {UIMode.SPREAD, UIMode.SPREAD_INSIDE})
    public @interface UIMode {
        /**
         * 平铺模式
         */
        int SPREAD = 1;

        /**
         * 内切平铺模式
         */
        int SPREAD_INSIDE = 2;
    }

    /**
     * 网格模式
     */
    public GridWrapItemDecoration(@UIMode final int uiMode, int spanCount, int verticalSpace) {
        this.mUiMode = uiMode;
        this.mSpanCount = spanCount;
        this.mVerticalSpace = verticalSpace;
    }

    /**
     * 网格模式
     */
    public GridWrapItemDecoration(int spanCount, int verticalSpace) {
        this(UIMode.SPREAD_INSIDE, spanCount, verticalSpace);
    }

    /**
     * 默认间距将均分
     */
    public GridWrapItemDecoration(int spanCount) {
        this(UIMode.SPREAD_INSIDE, spanCount, -1);
    }

    public void setVerticalSpace(RecyclerView recyclerView, int mVerticalSpace) {
        this.mVerticalSpace = mVerticalSpace;
        recyclerView.invalidateItemDecorations();
    }

    public void setSpanCount(RecyclerView recyclerView, int spanCount) {
        this.mSpanCount = spanCount;
        recyclerView.invalidateItemDecorations();
    }

    public void setItemWidth(RecyclerView recyclerView, int itemWidth) {
        this.mItemWidth = itemWidth;
        recyclerView.invalidateItemDecorations();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int availableRecyclerRectWidth = getRestMeasureWidth(parent);
        //为了保证每个间距一致，每个item均等分
        int avgItemWidth = availableRecyclerRectWidth / mSpanCount;
        //测量一个元素的真正宽度
        if (mItemWidth <= 0) {
            measure(view, avgItemWidth, getRestMeasureHeight(parent));
            // Cached from the first measured item, so items of differing widths are all spaced as
            // if they had this width.
            mItemWidth = view.getMeasuredWidth();
        }
        int realSpace = availableRecyclerRectWidth - mItemWidth * mSpanCount;
        int realVerticalSpace;
        if (mVerticalSpace < 0) {
            // Auto gap spreads the leftover width over the spaces between columns: 300 inner width
            // with 3 items of 80 leaves 60, giving a 30 row gap; one column gives 0.
            realVerticalSpace = mSpanCount > 1 ? realSpace / (mSpanCount - 1) : 0;
        } else {
            realVerticalSpace = mVerticalSpace;
        }

        int position = parent.getChildAdapterPosition(view);
        // Only positions past the first spanCount, i.e. rows after the first, get a top gap.
        if (position > mSpanCount - 1) {
            outRect.top = realVerticalSpace;
        }

        // Slack inside each equal cell: 300 width over 3 columns gives 100-wide cells, so 80-wide
        // items leave 20.
        int countSpace = avgItemWidth - mItemWidth;
        int positionIndex = position % mSpanCount;
        switch (mUiMode) {
            case UIMode.SPREAD:
                // SPREAD makes spanCount+1 equal gaps including both outer edges: columns 0, 1, 2
                // shift by 15, 10, 5, so in 100-wide cells items start at 15, 110, 205, leaving 15
                // at each edge and between items.
                outRect.left = countSpace * (mSpanCount - positionIndex) / (mSpanCount + 1);
                break;
            case UIMode.SPREAD_INSIDE:
                // SPREAD_INSIDE keeps the first and last columns flush with the edges: shifts 0,
                // 10, 20 place items at 0, 110, 220 with 30 between them; Math.max(1, …) avoids
                // dividing by zero for a single column.
                outRect.left = countSpace * positionIndex / Math.max(1, mSpanCount - 1);
                break;
        }
    }

    /**
     * 按LayoutParams测量view，尺寸不超过给定的宽高
     */
    public void measure(View view, int parentWidth, int parentHeight) {
        // Same rules as BaseLayoutOrderItemDecoration.measure: WRAP_CONTENT is AT_MOST the cell, a
        // positive size is capped to it, and other values fill it exactly.
        int widthMode = View.MeasureSpec.EXACTLY;
        int heightMode = View.MeasureSpec.EXACTLY;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            //LayoutParams有null的时候兼容一下
            view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, widthMode),
                    View.MeasureSpec.makeMeasureSpec(parentHeight, heightMode));
            return;
        }

        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthMode = View.MeasureSpec.AT_MOST;
        } else if (lp.width > 0) {
            parentWidth = Math.min(lp.width, parentWidth);
        }
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightMode = View.MeasureSpec.AT_MOST;
        } else if (lp.height > 0) {
            parentHeight = Math.min(lp.height, parentHeight);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, widthMode),
                View.MeasureSpec.makeMeasureSpec(parentHeight, heightMode));
    }

    /**
     * Measured width minus start and end padding; this is the total divided among the columns.
     */
    public int getRestMeasureWidth(@NonNull View view) {
        return view.getMeasuredWidth() - view.getPaddingEnd() - view.getPaddingStart();
    }

    public int getRestMeasureHeight(@NonNull View view) {
        return view.getMeasuredHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    /**
     * Unlike the overloads taking a RecyclerView, these setters do not invalidate decorations, so
     * existing offsets remain until the list computes them again.
     */
    public void setItemWidth(int itemWidth) {
        this.mItemWidth = itemWidth;
    }

    public void setSpanCount(int spanCount) {
        this.mSpanCount = spanCount;
    }

    public void setVerticalSpace(int mVerticalSpace) {
        this.mVerticalSpace = mVerticalSpace;
    }
}
