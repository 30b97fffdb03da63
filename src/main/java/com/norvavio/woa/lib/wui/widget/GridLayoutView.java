/*
 * Lays out adapter-supplied views in a fixed-column grid, filling rows left to right and wrapping
 * after every mColumns children, with optional gaps and divider lines. setAdapter creates the
 * children through resetLayout and rebuilds them whenever the adapter reports a data change. After
 * the next layout change, the adapter gets one onContentViewAttach call per created view.
 * onMeasure gives each child an equal column width and estimates the grid height from the average
 * child height, and onLayout places children by their measured sizes. When a divider color is set,
 * onDraw paints a band along the bottom of each row and, if enabled, a one-pixel line in each
 * column gap.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norvavio.woa.lib.wui.R;

/**
 * 自定义 Gridview，内容由 BaseGridAdapter 提供。
 * 方法扩展
 * <p>
 * 1. setGridColumns 列数
 * 2. setGridHorizontalSpace 横向间距
 * 3. setGridVerticalSpace 竖直间距
 * 4. setGridHorizontalSpaceAndSkip(int spaceSize, int start)
 * 5. setGridVerticalSpaceAndSkip(int spaceSize, int start)
 */

public class GridLayoutView extends ViewGroup {

    private static final int DEFAULT_COLUMNS = 3;

    private int mColumns;
    /**
     * Pixel gap between columns; onMeasure subtracts it mColumns - 1 times from the usable width,
     * and drawHorizontalDivider places its line inside it.
     */
    private int mHorizontalSpace;
    private int mVerticalSpace;
    /**
     * Drawable painted along the bottom of each row by drawVerticalDivider; it stays null until a
     * divider color is supplied, and onDraw draws nothing while it is null.
     */
    private GradientDrawable mVerticalDivider;

// 间隔线相关
    private int mVerticalDivideSize;
    /**
     * Turns on the one-pixel lines between columns, but they only appear once the row divider
     * drawable exists, because onDraw checks that first.
     */
    private boolean mHorizontalDraw;
    private int mDividerColor;
    private Rect mBounds;
    private Paint mHorizontalPaint;
    private Rect mHorizontalBounds;
    /**
     * When true, the band under the last row and the line after each last-column child are not
     * drawn.
     */
    private boolean mSkipEndDivider;
    // 指定某个条目不出现横向画线(索引从0开始)
    private int mHorizontalStart = -1;
    // 某个条目不出现纵向间隔画线
    private int mVerticalStart = -1;
    /**
     * Added to the column count as the divisor for the column width.
     */
    private int mVirtualCounts;

    private BaseGridAdapter mAdapter;
    private DataSetObserver mObserver;
    /**
     * Maps each adapter position to its created view, keeping null slots, so onContentViewAttach
     * receives adapter positions even when some views were not added as children.
     */
    private View[] cacheViewArray;
    private SpanFullLookup mSpanFullLookup;

    Rect mylocal = new Rect();

    /**
     * resetLayout registers this listener and it removes itself on its first callback, so the
     * attach callbacks run once after each rebuild.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            callViewAttach();
        }
    };

    public GridLayoutView(Context context) {
        this(context, null);
    }

    public GridLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The row divider is only created when a nonzero divider color is given, and the column-line
     * paint copies that same color.
     */
    public GridLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridLayoutView);
        mColumns = a.getInt(R.styleable.GridLayoutView_glv_columns, DEFAULT_COLUMNS);
        mHorizontalSpace = a.getDimensionPixelSize(R.styleable.GridLayoutView_glv_horizontalSpace, 0);
        mVerticalSpace = a.getDimensionPixelSize(R.styleable.GridLayoutView_glv_verticalSpace, 0);
        mVerticalDivideSize = a.getDimensionPixelSize(R.styleable.GridLayoutView_glv_verticalDividerSize, 1);
        mHorizontalDraw = a.getBoolean(R.styleable.GridLayoutView_glv_horizontalDivider, false);
        mDividerColor = a.getColor(R.styleable.GridLayoutView_glv_dividerColor, 0);
        // 设置了间隔色，开始初始化
        if (mDividerColor != 0) {
            initVerticalDivider();
            mVerticalDivider.setColor(mDividerColor);
        }
        // 竖线所需的画笔与区域
        setHorizontalDraw(mHorizontalDraw);

        a.recycle();
    }

    /**
     * init divider data
     */
    private void initVerticalDivider() {
        // Its intrinsic height, set from mVerticalDivideSize, becomes the band thickness in
        // drawVerticalDivider; the width argument is unused because bounds are always set
        // explicitly before drawing.
        mVerticalDivider = new GradientDrawable();
        mVerticalDivider.setShape(GradientDrawable.RECTANGLE);
        // 设置Drawable的intrinsic width/height
        mVerticalDivider.setSize(ViewGroup.LayoutParams.MATCH_PARENT, mVerticalDivideSize);
        mBounds = new Rect();
        // ViewGroup skips onDraw by default, and clearing the will-not-draw flag lets the dividers
        // be painted.
        setWillNotDraw(false);
    }

    /**
     * The paint color is copied from mDividerColor at call time, so with no divider color
     * attribute it is 0, which is fully transparent; passing false keeps any existing paint.
     */
    public void setHorizontalDraw(boolean horizontalDraw) {
        this.mHorizontalDraw = horizontalDraw;
        if (horizontalDraw) {
            mHorizontalBounds = new Rect();
            mHorizontalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mHorizontalPaint.setColor(mDividerColor);
        }
    }

    /**
     * skipStart is a row index, and drawVerticalDivider leaves out that row's band.
     */
    public void setGridVerticalSpaceAndSkip(int spaceSize, int skipStart) {
        setGridVerticalSpace(spaceSize);
        this.mVerticalStart = skipStart;
    }

    /**
     * Creates the drawable on demand, which also enables drawing; the column-line paint keeps its
     * own color.
     */
    public void setGridVerticalDividerColor(int color) {
        if (mVerticalDivider == null) {
            initVerticalDivider();
        }
        mVerticalDivider.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        int maxHeight = 0;
        int childState = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int cWidthSize = widthSize - getPaddingLeft() - getPaddingRight();
        cWidthSize = cWidthSize - mHorizontalSpace * (mColumns - 1); // 减去间距
        // Example: width 1000, no padding, 3 columns, gap 20 give 1000 - 40 = 960 usable pixels,
        // so each column is 320; with one virtual placeholder it is 960 / 4 = 240.
        int eachwidth = cWidthSize / (mColumns + mVirtualCounts);

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // 测量子View，这里为 match_parent，需要重新检测
            // 遇到占满整行的条目后，后续条目及整体宽度均按整行宽度计算
            int childWidthSpec;
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                if (mSpanFullLookup != null && mSpanFullLookup.getSpanFull(i)) {
                    eachwidth = cWidthSize;
                }
                // Widths that go negative because of large gaps or padding are clamped to 0.
                childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, eachwidth), MeasureSpec.EXACTLY);
            } else {
                if (mSpanFullLookup != null && mSpanFullLookup.getSpanFull(i)) {
                    eachwidth = cWidthSize;
                }
                // getChildMeasureSpec treats eachwidth as padding here, so a wrap_content child
                // may use up to the spec size minus one column width, while an exact size passes
                // through.
                childWidthSpec = getChildMeasureSpec(widthMeasureSpec, eachwidth, lp.width);
            }
            int childheightSpec;
            // 测量子View，这里为 match_parent，需要重新检测
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                childheightSpec = MeasureSpec.
                        makeMeasureSpec(Math.max(0, getMeasuredHeight() -
                                getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);

            } else {
                // Other heights are resolved against the parent height spec minus the vertical
                // padding.
                childheightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            }
            childState = combineMeasuredStates(childState, child.getMeasuredState());
            child.measure(childWidthSpec, childheightSpec);
            // Heights are summed only to get the average row height used below.
            maxHeight += child.getMeasuredHeight();
        }

// 所有行高
        int parentHeight = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            // 按平均行高估算，每行额外加 2 像素
            int allheight = maxHeight / count + 2;
            // Row count is count / mColumns rounded up, with (count - 1) / mColumns gaps between
            // rows: 5 children in 3 columns give 2 rows and 1 gap.
            int columns = count % mColumns == 0 ? count / mColumns : count / mColumns + 1;
            parentHeight += allheight * columns + mVerticalSpace * ((count - 1) / mColumns);
            // Width is rebuilt from the final column width, so with one virtual placeholder in the
            // example above it becomes 240 * 3 + 40 = 760 of 1000.
            widthSize = eachwidth * mColumns + (mColumns - 1) * mHorizontalSpace + getPaddingLeft() + getPaddingRight();
        }

        maxHeight = Math.max(parentHeight, getMinimumHeight());
        int measuredWidth = resolveSizeAndState(Math.max(widthSize, getMinimumWidth()), widthMeasureSpec, childState);
        int measuredHeight = resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int y = 0;
        int x = 0;
        if (count <= 0) {
            return;
        }
        x = getPaddingLeft();
        y = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 如果观察到孩子视图是GONE设置这里不计数，继续下一个
            if (child.getVisibility() == View.GONE) {
                // A GONE child gets no position, but its index still counts in the row-wrapping
                // arithmetic.
                continue;
            }
            int w;
            int h;
            w = child.getMeasuredWidth();
            h = child.getMeasuredHeight();
            child.layout(x, y, x + w, y + h);
            // x advances by each child's own measured width, not by a fixed column stride.
            x = x + w + mHorizontalSpace;
            // 每行的个数
            if ((i + 1) % mColumns == 0) {
                // The row advances by the height of the child that closes the row.
                y = y + h + mVerticalSpace;
                x = getPaddingLeft();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both kinds of line depend on the row drawable, so column lines also need a divider color
        // to be set.
        if (mVerticalDivider != null && mBounds != null) {
            drawVerticalDivider(canvas);
            drawHorizontalDivider(canvas);
        }
    }

    private void drawVerticalDivider(Canvas canvas) {
        int childNumber = getChildCount();
        int top, bottom, left, right;
        // Index of the last row: 7 children in 3 columns give (7 - 1) / 3 = 2, so rows 0 to 2 are
        // candidates.
        int lastNumberTop = (childNumber - 1) / mColumns;
        if (lastNumberTop <= 0) {
            // 只有一行，不需要画横线
            return;
        }

        // 计算左右边界
        boolean clipped = getClipToPadding();
        if (clipped) {
            left = getPaddingLeft();
            right = getWidth() - getPaddingRight();
            // With clipToPadding the band is limited to the padded area, and the clip stays on the
            // canvas for the column lines drawn afterwards.
            canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        } else {
            left = 0;
            right = getWidth();
        }

        for (int i = 0; i < lastNumberTop + 1; i++) {
            if (i == mVerticalStart) {
                // 哪些行不需要横线,跳过
                continue;
            }
            if (mSkipEndDivider && i == lastNumberTop) {
                continue;
            }
            // Each band is placed from the first child of row i, at index i * mColumns.
            int index_last = i * mColumns;
            final View child = getChildAt(index_last);
            getBounds(child, mBounds);
            // 计算bottom
            bottom = mBounds.bottom + Math.round(child.getTranslationY());
            // 计算top
            top = bottom - mVerticalDivider.getIntrinsicHeight();
            // The band spans from bottom minus its thickness to bottom, so it overlaps the bottom
            // of that child and follows its translationY.
            mVerticalDivider.setBounds(left, top, right, bottom);
            mVerticalDivider.draw(canvas);
        }

    }

    private void getBounds(View view, Rect outBounds) {
        outBounds.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private void drawHorizontalDivider(Canvas canvas) {
        if (!mHorizontalDraw) {
            return;
        }

        int childNumber = getChildCount();

        int left, right, top, bottom;
        for (int i = 0; i < childNumber; i++) {
            if (i == mHorizontalStart) {
                // 哪些行前不需要竖线, 跳过,不画线了
                return;
            }
            // 当前是最后一列，需要跳过
            if (mSkipEndDivider && (i + 1) % mColumns == 0) {
                continue;
            }
            final View child = getChildAt(i);
            left = child.getRight();
            int offsetSpace = mHorizontalSpace;
            // Moves the line into the gap: a 21-pixel gap puts it 10 pixels to the right of the
            // child, the gap's middle pixel.
            left = left + (offsetSpace - 1) / 2;
            // The line starts above the child by the amount of the child's top padding.
            top = child.getTop() - child.getPaddingTop();
            bottom = child.getBottom();
            mHorizontalBounds.set(left, top, left + 1, bottom);
            canvas.drawRect(mHorizontalBounds, mHorizontalPaint);
        }
    }

    /**
     * 按适配器内容重新生成子 View，并在下次布局变化后回调各条目
     */
    protected void resetLayout() {
        final int count = mAdapter.getCount();
        // Requires an adapter to be set. Views returned as null are not added as children but keep
        // their slot in this array.
        cacheViewArray = new View[count];
        for (int i = 0; i < count; i++) {
            final View v = mAdapter.getContentView(i, this);
            if (v != null) {
                addView(v);
            }
            cacheViewArray[i] = v;
        }
        // Listening for layout changes delays onContentViewAttach until this view's next layout.
        this.addOnLayoutChangeListener(mOnLayoutChangeListener);
    }

    // 布局变化后回调各条目
    private void callViewAttach() {
        // Removing the listener first makes the callbacks run once per rebuild.
        this.removeOnLayoutChangeListener(mOnLayoutChangeListener);
        for (int i = 0; i < cacheViewArray.length; i++) {
            View v = cacheViewArray[i];
            if (v != null) {
                mAdapter.onContentViewAttach(i, v);
            }
        }
    }

    public void setAdapter(BaseGridAdapter adapter) {
        // The old adapter is detached only when an observer exists.
        if (mAdapter != null) {
            if (mObserver != null) {
                mAdapter.unregisterDataSetObserver(mObserver);
                mAdapter = null;
                mObserver = null;
            }
        }

        if (adapter == null) throw new NullPointerException("BaseGridAdapter can not be null!!");
        mAdapter = adapter;
        // 取消已有内容
        this.removeAllViews();
        // 重新生成
        resetLayout();
        // 更新观察类
        mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Any data change rebuilds every child from scratch instead of updating views in
                // place.
                GridLayoutView.this.removeAllViews();
                resetLayout();
            }
        };
        mAdapter.registerDataSetObserver(mObserver);
    }

    public BaseGridAdapter getAdapter() {
        return mAdapter;
    }

    // ---------------- setup ------------------

    public void setGridColumns(int columns) {
        // Must be at least 1, since measure, layout and draw divide by it; the value only takes
        // effect on the next pass.
        this.mColumns = columns;
    }

    /**
     * 设置横向间距
     */
    public void setGridHorizontalSpace(int spaceSize) {
        this.mHorizontalSpace = spaceSize;
    }

    /**
     * 设置横向间距，跳过哪行
     */
    public void setGridHorizontalSpaceAndSkip(int space, int skipIndex){
        // skipIndex is a child index: drawHorizontalDivider stops there, so neither that child nor
        // any later child gets a column line.
        this.mHorizontalSpace = space;
        this.mHorizontalStart = skipIndex;
    }

    /**
     * 设置竖直间距
     */
    public void setGridVerticalSpace(int spaceSize) {
        this.mVerticalSpace = spaceSize;
    }

    /**
     * 跳过最后分割线的绘制
     */
    public void setSkipEndDividerDraw(boolean skip) {this.mSkipEndDivider = skip;}

    public interface SpanFullLookup {
        /**
         * Queried by onMeasure with each child index.
         */
        boolean getSpanFull(int position);
    }

    public void setSpanFullLookup(SpanFullLookup lookup) {
        this.mSpanFullLookup = lookup;
    }

    /**
     *对于 4 列显示 5 个条目中，使得第 5 个条目右侧也显示整个间隔，而不是只有 4 个间隔距离
     *虚拟占位数=1
     */
    public void setVirtualPlaceholder(int count) {
        this.mVirtualCounts = count;
    }
}
