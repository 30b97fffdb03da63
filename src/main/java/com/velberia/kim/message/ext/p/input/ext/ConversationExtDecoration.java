/*
 * Spaces a fixed-column RecyclerView grid by sharing the width left over after items and padding
 * evenly between columns. Every item gets a top margin, and last-row items also get a bottom
 * margin.
 */
package com.velberia.kim.message.ext.p.input.ext;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;

public class ConversationExtDecoration extends RecyclerView.ItemDecoration {

    private static final int ITEM_WIDTH = 70;
    private static final int MARGIN = 0;
    private static final int TOP_MARGIN = 18;
    private static final int BOTTOM_MARGIN = 48;

    private int mSpanCount;

    public ConversationExtDecoration(int spanCount) {
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        final int parentWidth = parent.getMeasuredWidth();
        // Until the parent is measured and has an adapter, outRect is left as it was passed in.
        if (parentWidth <= 0 || parent.getAdapter() == null) {
            // not ready
            return;
        }

        int leftOrRightComplete = KIMSdkDisplayUtils.standFontDpSize(0, true);
        int topMargin = KIMSdkDisplayUtils.standFontDpSize(18, true);
        int bottomMargin = KIMSdkDisplayUtils.standFontDpSize(48, true);

        // Worked example with parent width 1080, no padding, 4 columns and a scaled item width of
        // 210: (1080 - 840) / 3 = 80 per gap.
        int dividerWidth = (parentWidth - leftOrRightComplete*2 - KIMSdkDisplayUtils.standFontDpSize(ITEM_WIDTH, true) * mSpanCount - parent.getPaddingLeft()
                - parent.getPaddingRight()) / (mSpanCount - 1);
        final int position = parent.getChildAdapterPosition(view);
        //add dividerWidth for each item except the last column
        outRect.left = (dividerWidth * (position % mSpanCount)) / mSpanCount;
        outRect.right = dividerWidth - (dividerWidth * ((position % mSpanCount) + 1)) / mSpanCount;
        //add line spacing for each item
        int row = position / mSpanCount;
        // add topMargin to every row
        outRect.top = topMargin;
        // add bottomMargin only to the last row
        final int lastRowRemainderCount =
                parent.getAdapter().getItemCount() - row * mSpanCount;
        if (lastRowRemainderCount > mSpanCount) {
            outRect.bottom = MARGIN;
        } else {
            outRect.bottom = bottomMargin;
        }

    }
}
