/*
 * Lays out recognised words as rounded chips in rows and lets the user select them. The rows come
 * from the page's words layout, and the selection state comes from the page's action handler.
 * forEachChip recomputes every chip rectangle from the text widths, and both drawing and hit
 * testing use it, so what is drawn and what is touched always agree. onTouchEvent feeds a
 * GestureDetector for taps and double taps and runs its own drag logic on the same events. Every
 * selection change goes through notifyChanged, which redraws and then informs the listener.
 */
package com.norvavio.woa.lib.ocr.ui.textboom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norvavio.woa.lib.ocr.R;
import com.norvavio.woa.lib.utils.WDisplayUtil;

/**
 * 按行绘制识别出的文字块（chip）。点按切换一个块的选中；按住后滑动，把经过的块设为与起点相反的状态；
 * 双击清除选择。选择变化通过 {@link SelectChangeListener} 通知。
 */
public class SwipeSelectView extends View {

    public interface SelectChangeListener {
        void onSelectChanged();
    }

    public interface DoubleClickListener {
        void onDoubleClick();
    }

    /**
     * Supplies the layout and the selection handler. While it is null the view measures to zero
     * rows, draws nothing and ignores drags.
     */
    private BoomChipPage mPage;
    private SelectChangeListener mSelectChangeListener;
    private DoubleClickListener mDoubleClickListener;
    /**
     * Minimum measured height, so the view fills the visible area even with few rows.
     */
    private int mShowHeight = 0;

    private final Paint mChipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rectangle reused for every chip during a forEachChip pass, so a visitor must read it
     * before returning.
     */
    private final RectF mRect = new RectF();
    /**
     * Row geometry in pixels: 36dp per row plus an 8dp gap below each row. Padding sits inside a
     * chip on both sides, and the gap separates neighbouring chips.
     */
    private final int mRowHeight;
    private final int mRowGap;
    private final int mChipPadding;
    private final int mChipGap;
    private final GestureDetector mGestureDetector;

    /**
     * Index of the chip under the finger at ACTION_DOWN. It is -1 when the press missed every chip
     * or the gesture has ended.
     */
    private int mDragStart = -1;
    /**
     * State the drag applies to every chip it crosses: the opposite of the start chip's state at
     * the moment of the press.
     */
    private boolean mDragTarget;

    public SwipeSelectView(Context context) {
        this(context, null);
    }

    public SwipeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = WDisplayUtil.dip2px(36f);
        mRowGap = WDisplayUtil.dip2px(8f);
        mChipPadding = getResources().getDimensionPixelSize(R.dimen.chip_row_padding_start);
        mChipGap = getResources().getDimensionPixelSize(R.dimen.chip_padding_start);
        mTextPaint.setTextSize(WDisplayUtil.sp2px(16f));
        // onSingleTapConfirmed fires only once a double tap is ruled out, so the first tap of a
        // double tap does not toggle a chip before the double tap clears the selection.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleClickListener != null) {
                    mDoubleClickListener.onDoubleClick();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Toggles only when the tap lands inside a chip. A tap in a gap gives -1 and
                // changes nothing.
                int index = wordAt(e.getX(), e.getY());
                if (index >= 0 && mPage != null) {
                    mPage.mBoomActionHandler.toggle(index);
                    notifyChanged();
                }
                return true;
            }
        });
    }

    void setPage(BoomChipPage page) {
        mPage = page;
    }

    public void setShowHeight(int showHeight) {
        mShowHeight = showHeight;
        requestLayout();
    }

    public void setSelectChangeListener(SelectChangeListener listener) {
        mSelectChangeListener = listener;
    }

    public void setDoubleClickListener(DoubleClickListener listener) {
        mDoubleClickListener = listener;
    }

    /**
     * Redraws before notifying, so the listener runs after the new state has been scheduled for
     * drawing.
     */
    void notifyChanged() {
        invalidate();
        if (mSelectChangeListener != null) {
            mSelectChangeListener.onSelectChanged();
        }
    }

    private BoomWordsLayout layout() {
        return mPage == null ? null : mPage.getWordsLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        BoomWordsLayout layout = layout();
        int rows = layout == null ? 0 : layout.getRowCount();
        // The trailing gap is counted after the last row too. For example, 3 rows at 36dp + 8dp
        // give 132dp plus vertical padding.
        int height = rows * (mRowHeight + mRowGap) + getPaddingTop() + getPaddingBottom();
        // 至少占满可见区域
        height = Math.max(height, mShowHeight);
        // Width follows the parent's measure spec; only the height depends on content.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /**
     * 遍历每个块的位置；visitor 返回 true 时停止
     */
    private int forEachChip(ChipVisitor visitor) {
        BoomWordsLayout layout = layout();
        if (layout == null) {
            return -1;
        }
        for (int row = 0; row < layout.getRowCount(); row++) {
            float x = getPaddingLeft();
            float top = getPaddingTop() + row * (mRowHeight + mRowGap);
            int start = layout.getRowStart(row);
            for (int i = start; i < start + layout.getColumnCount(row); i++) {
                // A chip's width is its text width plus padding on both sides. For example, 50px
                // of text with 12px padding gives a 74px chip, and the next chip starts after a
                // further mChipGap.
                float w = mTextPaint.measureText(layout.getWord(i)) + mChipPadding * 2;
                mRect.set(x, top, x + w, top + mRowHeight);
                if (visitor.visit(i, mRect)) {
                    return i;
                }
                x += w + mChipGap;
            }
        }
        return -1;
    }

    private interface ChipVisitor {
        boolean visit(int index, RectF rect);
    }

    private int wordAt(float x, float y) {
        // Returns the first chip containing the point, or -1 for gaps, padding and empty space
        // below the rows.
        return forEachChip((index, rect) -> rect.contains(x, y));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final BoomWordsLayout layout = layout();
        if (layout == null) {
            return;
        }
        final int selectedColor = ContextCompat.getColor(getContext(), R.color.kd_color_text_brand);
        final int normalColor = 0xFFF2F3F5;
        final int textColor = ContextCompat.getColor(getContext(), R.color.kd_color_text_primary);
        forEachChip((index, rect) -> {
            boolean selected = mPage.mBoomActionHandler.isSelected(index);
            mChipPaint.setColor(selected ? selectedColor : normalColor);
            // Corner radius of 4dp, shared by every chip.
            float r = WDisplayUtil.dip2px(4f);
            canvas.drawRoundRect(rect, r, r, mChipPaint);
            mTextPaint.setColor(selected ? 0xFFFFFFFF : textColor);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Centres the text vertically. ascent is negative, so with ascent -30 and descent 8
            // the baseline sits 11px below the chip's centre.
            canvas.drawText(layout.getWord(index), rect.left + mChipPadding,
                    rect.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
            // Returning false keeps the walk going, so every chip is drawn.
            return false;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the drag logic on every event, so taps and double taps are still detected
        // while this method tracks drags.
        mGestureDetector.onTouchEvent(event);
        if (mPage == null) {
            // Consumes the event even without a page, so later events of the gesture keep arriving
            // here.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragStart = wordAt(event.getX(), event.getY());
                if (mDragStart >= 0) {
                    mDragTarget = !mPage.mBoomActionHandler.isSelected(mDragStart);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int current = wordAt(event.getX(), event.getY());
                // Acts only once the finger is over a chip other than the start chip. A press that
                // stays on its own chip is left to the single-tap handler. The range is ordered
                // both ways: a start of 5 and a current of 2 give setRange(2, 5, target).
                if (mDragStart >= 0 && current >= 0 && current != mDragStart) {
                    // Asks the page to stop scrolling, so vertical finger movement keeps selecting
                    // instead of scrolling.
                    mPage.setScrollEnabled(false);
                    mPage.mBoomActionHandler.setRange(Math.min(mDragStart, current), Math.max(mDragStart, current), mDragTarget);
                    notifyChanged();
                }
                break;
            // Up, cancel and every other action, including pointer events, end the drag and turn
            // scrolling back on.
            default:
                mDragStart = -1;
                mPage.setScrollEnabled(true);
                break;
        }
        return true;
    }
}
