/*
 * Base for item decorations that draw one inflated layout beside each list item, placed outside
 * the offsets of every decoration added before it and of itself. On the first getItemOffsets call
 * it inflates the subclass's layout, lets the subclass bind it, and records the RecyclerView's
 * size minus padding; measuring and drawing depend on that setup having run. The draw helpers add
 * up decoration offsets in their added order up to this one and widen the child's margin box by
 * that sum. They then paint the single shared, detached view at one edge or corner of that box,
 * and the right and bottom helpers re-measure it first.
 */
package com.norvavio.woa.lib.wrecycler.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseLayoutOrderItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One detached view shared by every item, drawn repeatedly at different canvas positions; it
     * stays null until getItemOffsets first runs.
     */
    public View mItemView;

    /**
     * Last measured size of mItemView, refreshed by measureAndLayout each time a size getter is
     * called.
     */
    private int mItemWidth;
    private int mItemHeight;

    /**
     * Limits for measuring mItemView: the RecyclerView's measured size minus padding, taken once
     * at inflation unless the setters replace them.
     */
    private int mParentRestMeasureWidth;
    private int mParentRestMeasureHeight;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Inflating only while null makes the view and the recorded parent size a one-time setup,
        // so later size changes of the RecyclerView are not picked up here. Passing parent with
        // attachToRoot false gives the view layout params generated by the RecyclerView without
        // adding it as a child.
        if (mItemView == null) {
            mItemView = LayoutInflater.from(parent.getContext()).inflate(getItemDecorationLayoutResId(), parent, false);
            initItemDecorationLayoutViews(mItemView);
            setCurrentItemDecorationRestMeasureWidth(getRestMeasureWidth(parent));
            setCurrentItemDecorationRestMeasureHeight(getRestMeasureHeight(parent));
        }
    }

    /**
     * Asks the layout manager for the child's bounds including margins and the insets of every
     * decoration, unlike the order-limited bounds computed below.
     */
    @NonNull
    public Rect getDecoratedBoundsWithMargins(RecyclerView.LayoutManager lm, @NonNull View view) {
        Rect rect = new Rect();
        lm.getDecoratedBoundsWithMargins(view, rect);
        return rect;
    }

    /**
     * 获取附加View所在位置到边缘
     *
     * @param childView      列表中的Item
     * @param parent         RecyclerView
     */
    @NonNull
    public Rect getCurrentOrderDecoratedBoundsWithMargins(@NonNull View childView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The child's params must be MarginLayoutParams; any other type makes this cast throw
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();

        final int left = childView.getLeft() - lp.getMarginStart();
        final int top = childView.getTop() - lp.topMargin;
        final int right = childView.getRight() + lp.getMarginEnd();
        final int bottom = childView.getBottom() + lp.bottomMargin;
        Rect decoratedRect = new Rect(left, top, right, bottom);
        // Widening by the summed offsets gives the outer edge of this decoration's slot, e.g.
        // child top 100, top margin 4 and summed top offset 30 give rect.top 66.
        Rect outRect = getCurrentOrderDecorationDistance(childView, parent, state);
        decoratedRect.left -= outRect.left;
        decoratedRect.top -= outRect.top;
        decoratedRect.right += outRect.right;
        decoratedRect.bottom += outRect.bottom;

        return decoratedRect;
    }

    /**
     * Adds the getItemOffsets results of the RecyclerView's decorations in their added order and
     * stops after this one, so decorations added later are left out. Example: A with top 10, this
     * with top 20 and C with top 5 give top 30. If this decoration is not on the parent, all of
     * them are counted. Each call also runs every decoration's getItemOffsets side effects,
     * including this class's first-time inflation.
     */
    @NonNull
    public Rect getCurrentOrderDecorationDistance(@NonNull View childView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final Rect decorationRect = new Rect();
        final int itemDecorationCount = parent.getItemDecorationCount();
        final Rect itemDecorationRect = new Rect();
        for (int i = 0; i < itemDecorationCount; i++) {
            final RecyclerView.ItemDecoration itemDecoration = parent.getItemDecorationAt(i);
            itemDecorationRect.setEmpty();
            itemDecoration.getItemOffsets(itemDecorationRect, childView, parent, state);
            decorationRect.left += itemDecorationRect.left;
            decorationRect.top += itemDecorationRect.top;
            decorationRect.right += itemDecorationRect.right;
            decorationRect.bottom += itemDecorationRect.bottom;
            if (itemDecoration == this) {
                break;
            }
        }

        return decorationRect;
    }

    /**
     * Measured height plus top and bottom margins plus the summed top and bottom offsets up to
     * this decoration, e.g. 80 + 4 + 4 + 30 + 0 = 118.
     */
    public int getCurrentOrderDecoratedMeasuredHeight(@NonNull View child, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final Rect insets = getCurrentOrderDecorationDistance(child, parent, state);
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child
                .getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                + insets.top + insets.bottom;
    }

    /**
     * Horizontal counterpart, using start and end margins with the summed left and right offsets.
     */
    public int getCurrentOrderDecoratedMeasuredWidth(@NonNull View child, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final Rect insets = getCurrentOrderDecorationDistance(child, parent, state);
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child
                .getLayoutParams();
        return child.getMeasuredWidth() + lp.getMarginStart() + lp.getMarginEnd()
                + insets.left + insets.right;
    }

    /**
     * Layout inflated once into mItemView on the first getItemOffsets call.
     */
    public abstract int getItemDecorationLayoutResId();

    public View getItemDecorationView() {
        return mItemView;
    }

    public int getRestMeasureWidth(@NonNull View view) {
        return view.getMeasuredWidth() - view.getPaddingEnd() - view.getPaddingStart();
    }

    public int getRestMeasureHeight(@NonNull View view) {
        return view.getMeasuredHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    /**
     * Called once, right after inflation and before any measuring, with the freshly inflated view.
     */
    public abstract void initItemDecorationLayoutViews(View view);

    /**
     * Each call re-measures and lays out mItemView first, so mItemView must already be inflated or
     * this throws NullPointerException.
     */
    public int getItemDecorationHeight() {
        notifyItemDecorationChanged();
        return mItemHeight;
    }

    public int getItemDecorationWidth() {
        notifyItemDecorationChanged();
        return mItemWidth;
    }

    /**
     * drawDecorationViewOnLeftOrTop does not re-measure, so it draws mItemView at whatever size
     * this last set.
     */
    public void notifyItemDecorationChanged() {
        measureAndLayout();
    }

    /**
     * 按LayoutParams测量view，尺寸不超过给定的宽高
     */
    public void measure(View view, int parentWidth, int parentHeight) {
        // Per dimension, WRAP_CONTENT becomes AT_MOST the given size, a positive fixed size is
        // capped to it with EXACTLY, and anything else, such as MATCH_PARENT, is EXACTLY the given
        // size. With 300 available, width 400 gives EXACTLY 300, 120 gives EXACTLY 120 and
        // WRAP_CONTENT gives AT_MOST 300.
        int widthMode = View.MeasureSpec.EXACTLY;
        int heightMode = View.MeasureSpec.EXACTLY;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Without params both dimensions are measured at exactly the given size.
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
     * 在左侧或顶部时，将图标绘制在左上角
     *
     * @param childView      列表中的Item
     * @param parent         RecyclerView
     */
    public void drawDecorationViewOnLeftOrTop(Canvas canvas, @NonNull View childView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Puts mItemView's top-left corner on the widened bounds' top-left; save and restore keep
        // the translation from leaking into later drawing on this canvas.
        canvas.save();
        Rect rect = getCurrentOrderDecoratedBoundsWithMargins(childView, parent, state);
        canvas.translate(rect.left, rect.top);
        getItemDecorationView().draw(canvas);
        canvas.restore();
    }


    /**
     * 在右侧时，将图标绘制在右侧
     */
    public void drawDecorationViewOnRight(Canvas canvas, @NonNull View childView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        canvas.save();
        Rect rect = getCurrentOrderDecoratedBoundsWithMargins(childView, parent, state);
        // Shifting left by the measured width lines the view's right edge up with the bounds'
        // right edge; getItemDecorationWidth re-measures before the draw.
        canvas.translate(rect.right - getItemDecorationWidth(), rect.top);
        getItemDecorationView().draw(canvas);
        canvas.restore();
    }

    /**
     * 在底部时,将图标绘制到底部
     *
     * @param childView      列表中的Item
     * @param parent         RecyclerView
     */
    public void drawDecorationViewOnBottom(Canvas canvas, @NonNull View childView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        canvas.save();
        Rect rect = getCurrentOrderDecoratedBoundsWithMargins(childView, parent, state);
        // Shifting up by the measured height puts the view's bottom edge on the bounds' bottom
        // edge.
        canvas.translate(rect.left, rect.bottom - getItemDecorationHeight());
        getItemDecorationView().draw(canvas);
        canvas.restore();
    }

    /**
     * Replaces the width limit recorded at inflation; it applies on the next measureAndLayout.
     */
    public void setCurrentItemDecorationRestMeasureWidth(int width) {
        mParentRestMeasureWidth = width;
    }

    public void setCurrentItemDecorationRestMeasureHeight(int height) {
        mParentRestMeasureHeight = height;
    }

    /**
     * Lays the view out at origin 0,0, so the draw helpers position it purely through canvas
     * translation.
     */
    private void measureAndLayout() {
        measure(mItemView, mParentRestMeasureWidth, mParentRestMeasureHeight);
        mItemHeight = mItemView.getMeasuredHeight();
        mItemWidth = mItemView.getMeasuredWidth();
        mItemView.layout(0, 0, mItemView.getMeasuredWidth(), mItemView.getMeasuredHeight());
    }
}
