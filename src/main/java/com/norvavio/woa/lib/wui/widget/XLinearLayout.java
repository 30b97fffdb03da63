/*
 * Measures a horizontal row as usual, then, if the children do not fit, measures again with the
 * first child squeezed to the width the others leave, so later children keep their full width. The
 * first child's layout width changes only for that second pass and is then restored.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 横向 LinearLayout：宽度不够时先压缩第一个子 View（通常是名字），后面的标签保持完整显示
 */
public class XLinearLayout extends LinearLayout {

    public XLinearLayout(Context context) {
        this(context, null);
    }

    public XLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Vertical rows, single children and unbounded widths have no limit to fit into, so the
        // first pass stands.
        if (getOrientation() != HORIZONTAL || getChildCount() < 2
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int othersWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            othersWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        View first = getChildAt(0);
        LayoutParams firstLp = (LayoutParams) first.getLayoutParams();
        // Example: 300 px available, others taking 120 and first-child margins of 10 allow the
        // first child 170 px. If the others alone overflow, firstMax is negative and nothing is
        // squeezed.
        int firstMax = available - othersWidth - firstLp.leftMargin - firstLp.rightMargin;
        if (first.getVisibility() != GONE && firstMax >= 0 && first.getMeasuredWidth() > firstMax) {
            first.measure(MeasureSpec.makeMeasureSpec(firstMax, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), firstLp.height));
            int oldFirstWidth = firstLp.width;
            firstLp.width = firstMax;
            // The parent's width from the first pass is fixed here, and the first child is
            // measured at firstMax because its layout width says so.
            super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
            firstLp.width = oldFirstWidth;
        }
    }
}
