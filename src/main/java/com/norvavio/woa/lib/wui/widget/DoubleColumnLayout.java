/*
 * Horizontal layout that shows text views in one column, or in two columns filled alternately. A
 * ViewProvider must be set first. Each setOneLayout or setTwoLayout call clears the children, asks
 * the provider for one view per item, applies alignment through setAlignParams, lets the provider
 * bind the data and adds the view to an inner column. The two-column setters also store the
 * division mode, and onMeasure uses it to cap a FLOW_LEFT left column at an equal share. onLayout
 * then lines the columns up row by row, and each row takes the taller view of its pair.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavio.woa.lib.utils.WDisplayUtil;

import java.util.List;

public class DoubleColumnLayout<T, F extends DoubleColumnLayout.Item<T>, V extends TextView> extends LinearLayout {

    private ViewProvider<T, V> mViewProviderListener;
    /**
     * Equal-weight params (zero width, weight 1) that onMeasure gives the left column in FLOW_LEFT
     * mode once it grows too wide; one instance is reused, and its margins are set on each use.
     */
    private LinearLayout.LayoutParams mLayoutParams;
    /**
     * Division from the last setTwoLayout call; it is null until then, which onMeasure treats like
     * any mode other than FLOW_LEFT. setOneLayout leaves it unchanged.
     */
    private String mDivision;
    /**
     * Gap on each side of the column divider: 4 dp, converted to pixels once when the class loads.
     */
    private static final int PADDING = WDisplayUtil.dip2px(4.0F);

    public DoubleColumnLayout(Context context) {
        super(context);
        mLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
    }

    public DoubleColumnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mLayoutParams is used by onMeasure in FLOW_LEFT mode.
        mLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
    }

    public void setOneLayout(List<T> list, String align) {
        if (list == null || list.isEmpty()) {
            return;
        }
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout layout = getMiddleLayout();
        // Without a provider the loop does nothing, yet the empty column is still added.
        for (int i = 0; i < list.size() && mViewProviderListener != null; i++) {
            T data = list.get(i);
            V v = mViewProviderListener.getView(i, data, align);
            setAlignParams(v, align);
            // The provider binds data after setAlignParams has run, so it can still override the
            // gravity and params set there.
            mViewProviderListener.initData(v, data);
            layout.addView(v);
        }
        addView(layout);
        // An empty second weighted column limits the content to half the width, and because it has
        // no children, the row loop in onLayout does nothing.
        addView(getMiddleLayout());
    }

    public void setOneLayout(List<F> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout layout = getMiddleLayout();
        for (int i = 0; i < list.size() && mViewProviderListener != null; i++) {
            String align = list.get(i).align;
            T data = list.get(i).data;
            V v = mViewProviderListener.getView(i, data, align);
            setAlignParams(v, align);
            mViewProviderListener.initData(v, data);
            layout.addView(v);
        }
        addView(layout);
        addView(getMiddleLayout());
    }

    public void setTwoLayout(List<T> list, String division, String alignLeft, String alignRight) {
        // Stored before the empty check, so onMeasure sees the new division even when the list is
        // ignored. Both overloads record it.
        mDivision = division;
        if (list == null || list.isEmpty()) {
            return;
        }
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        Pair<LinearLayout, LinearLayout> pair = getTwoLayout(division);
        this.addView(pair.first);
        this.addView(pair.second);
        for (int i = 0; i < list.size(); i++) {
            if (mViewProviderListener == null) return;
            // Even indices go left and odd ones go right: for five items, 0, 2 and 4 form the left
            // column, and 1 and 3 form the right.
            boolean isLeft = (i % 2 == 0);
            String align = isLeft ? alignLeft : alignRight;
            V v = mViewProviderListener.twoLayoutGetView(i, list.get(i), isLeft, align);
            setAlignParams(v, align);
            mViewProviderListener.initData(v, list.get(i));
            if (isLeft) {
                pair.first.addView(v);
            } else {
                pair.second.addView(v);
            }
        }
    }

    public void setTwoLayout(List<F> list, String division) {
        mDivision = division;
        if (list == null || list.isEmpty()) {
            return;
        }
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        Pair<LinearLayout, LinearLayout> pair = getTwoLayout(division);
        this.addView(pair.first);
        this.addView(pair.second);
        for (int i = 0; i < list.size() && mViewProviderListener != null; i++) {
            boolean isLeft = (i % 2 == 0);
            String align = list.get(i).align;
            T data = list.get(i).data;
            V v = mViewProviderListener.twoLayoutGetView(i, list.get(i).data, isLeft, align);
            setAlignParams(v, align);
            mViewProviderListener.initData(v, data);
            if (isLeft) {
                pair.first.addView(v);
            } else {
                pair.second.addView(v);
            }
        }
        requestLayout();
    }

    private Pair<LinearLayout, LinearLayout> getTwoLayout(String division) {
        LinearLayout leftLayout;
        LinearLayout rightLayout;
        // MIDDLE and any unrecognised value both give two equal weighted columns; FLOW_LEFT gives
        // a wrap-content left column and a right column that takes the remaining width.
        if (ColumnTextStyle.DIVISION.MIDDLE.equals(division)) {
            leftLayout = getMiddleLayout();
            rightLayout = getMiddleLayout();
        } else if (ColumnTextStyle.DIVISION.FLOW_LEFT.equals(division)) {
            leftLayout = getFLowLeftLayout();
            rightLayout = getFLowLeftLayout2();
        } else {
            leftLayout = getMiddleLayout();
            rightLayout = getMiddleLayout();
        }

        leftLayout.setOrientation(LinearLayout.VERTICAL);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        // The casts hold because each factory below sets LinearLayout.LayoutParams; the two
        // margins leave a gap of twice PADDING between the columns.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
        params.setMargins(0, 0, PADDING, 0);
        params = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
        params.setMargins(PADDING, 0, 0, 0);
        return new Pair<>(leftLayout, rightLayout);
    }

    private LinearLayout getFLowLeftLayout() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(lp);
        return layout;
    }

    private LinearLayout getFLowLeftLayout2() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(lp);
        return layout;
    }

    private LinearLayout getMiddleLayout() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0,
                LayoutParams.MATCH_PARENT, 1
        );
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(lp);
        return layout;
    }

    private void setAlignParams(V v, String align) {
        if (v == null) return;
        // Detaching first lets the provider hand back a view that is still attached, since addView
        // rejects a view that already has a parent.
        ViewParent parent = v.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(v);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // align must not be null: a switch on a null String throws NullPointerException.
        switch (align) {
            case ColumnTextStyle.ALIGNMENT.CENTER:
                lp.gravity = Gravity.CENTER;
                v.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case ColumnTextStyle.ALIGNMENT.LEFT:
                lp.gravity = Gravity.LEFT;
                v.setGravity(Gravity.LEFT);
                break;
            case ColumnTextStyle.ALIGNMENT.RIGHT:
                lp.gravity = Gravity.RIGHT;
                v.setGravity(Gravity.RIGHT);
                break;
            // JUSTIFIED sets no gravity. Only a JustifiedTextView gets the one-line flag, and
            // other TextViews keep their default gravity.
            case ColumnTextStyle.ALIGNMENT.JUSTIFIED:
                if (v instanceof JustifiedTextView) {
                    ((JustifiedTextView) v).setAlignOnlyOneLine(true);
                }
                break;
            default:
                break;
        }
        v.setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The setters add only LinearLayouts, so the casts hold for children built through them;
        // both are null before any setter has run.
        LinearLayout layout1 = (LinearLayout) getChildAt(0);
        LinearLayout layout2 = (LinearLayout) getChildAt(1);
        if (layout1 == null) {
            return;
        }
        // The unbraced if makes the width check apply only in FLOW_LEFT mode.
        if (ColumnTextStyle.DIVISION.FLOW_LEFT.equals(mDivision))
        if (layout1.getMeasuredWidth() + PADDING > getMeasuredWidth() / 2) {
            mLayoutParams.setMargins(0, 0, PADDING, 0);
            layout1.setLayoutParams(mLayoutParams);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params2.setMargins(PADDING, 0, PADDING, 0);
            if (layout2 != null) {
                layout2.setLayoutParams(params2);
            }
            // Measuring again applies the new params in the same pass. In the example, with no
            // padding on this view, the margins total 30, so the left column gets (400 − 30) / 2 =
            // 185, and 185 + 10 is under 200, so the check no longer passes.
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 2) {
            LinearLayout leftLayout = (LinearLayout) getChildAt(0);
            LinearLayout rightLayout = (LinearLayout) getChildAt(1);
            int top = 0;
            // Row i pairs left child i with right child i, and both span the taller height.
            // Example: left heights 40 and 60 with right heights 50 and 30 give rows 0–50 and
            // 50–110. The loop follows the right column's count, so with an odd item count the
            // last left child keeps the position super.onLayout gave it.
            for (int i = 0; i < rightLayout.getChildCount(); i++) {
                View leftV = leftLayout.getChildAt(i);
                View rightV = rightLayout.getChildAt(i);
                int topChild = Math.max(leftV.getMeasuredHeight(), rightV.getMeasuredHeight());
                int bottom = top + topChild;
                rightV.layout(0, top, rightLayout.getWidth(), bottom);
                leftV.layout(0, top, leftLayout.getWidth(), bottom);
                top = bottom;
            }
        }
    }

    /**
     * Set this before calling any setter; without a provider they build empty columns.
     */
    public void setViewProviderListener(ViewProvider<T, V> viewProviderListener) {
        mViewProviderListener = viewProviderListener;
    }

    public interface ViewProvider<T, V> {

        /**
         * 只有一个table用这个
         */
        V getView(int position, T data, String align);

        /**
         * 有两个table用这个
         */
        V twoLayoutGetView(int position, T data, boolean left, String align);

        void initData(V t, T data);
    }

    /**
     * Pairs one value with its own alignment string. The fields are package-private and are read
     * by the overloads that take a list of F.
     */
    public static class Item<T> {
        String align;
        T data;

        public Item(T data, String align) {
            this.align = align;
            this.data = data;
        }
    }
}
