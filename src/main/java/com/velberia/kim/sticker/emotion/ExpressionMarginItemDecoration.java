/*
 * Fades list items as they slide under the delete button while the list draws. Each pass walks the
 * visible children and skips text and spacer views. A child whose right edge passes the button's
 * left edge gets an alpha from how far its bottom reaches into the button, and every other child
 * is reset to opaque and enabled.
 */
package com.velberia.kim.sticker.emotion;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ExpressionMarginItemDecoration extends RecyclerView.ItemDecoration {
    private ImageView ivDeleteView;
    private int rowCount;

    public ExpressionMarginItemDecoration(Context context, ImageView ivDelete, int rowCount) {
        this.ivDeleteView = ivDelete;
        this.rowCount = rowCount;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Waits until the button has a height, which also keeps the division below from dividing
        // by zero.
        if (childCount > 0 && ivDeleteView.getHeight() > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if(child instanceof TextView || child instanceof Space){
                    continue;
                }
                // Because a view's right edge is never left of its left edge, this amounts to the
                // child's right edge passing the button's left edge.
                if (child.getLeft() > ivDeleteView.getLeft() || child.getRight() > ivDeleteView.getLeft()) {
                    // 越靠近删除按钮越透明
                    float coeff = 1.0F - (float) ((child.getBottom() + parent.getTop() - ivDeleteView.getTop()) / (ivDeleteView.getHeight() * 1.0) * 2);
                    // Example: button top 500, height 100, list top 0; a child bottom of 500 gives
                    // 1.0, 540 gives 0.2 and 550 gives 0.
                    child.setAlpha(coeff);
                    // Children are disabled only while their alpha lies strictly between 0 and
                    // 0.8.
                    child.setEnabled(child.getAlpha() <= 0 || child.getAlpha() >= 0.8);
                }else{
                    child.setAlpha(1);
                    child.setEnabled(true);
                }
            }
        }
    }


}
