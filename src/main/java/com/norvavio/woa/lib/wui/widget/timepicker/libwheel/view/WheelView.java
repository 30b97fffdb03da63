/*
 * Draws a vertical wheel of adapter items and turns drags, flings and taps into one scroll offset,
 * mTotalScrollY, from which onDraw derives the centred index every frame. Drags change the offset
 * directly. A fling starts an InertiaTimerTask on a single-thread scheduled executor, and a
 * release without a fling posts a snap message. The main-looper handler joins these paths: its
 * three messages redraw, snap to the nearest row, and report the selection 50 ms after a snap.
 * onMeasure must run before drawing, since it sets the row height and the two divider lines that
 * decide which row counts as centred.
 */
package com.norvavio.woa.lib.wui.widget.timepicker.libwheel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.norvavio.woa.lib.wui.widget.timepicker.libwheel.adapter.WheelAdapter;
import com.norvavio.woa.lib.wui.widget.timepicker.libwheel.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择器：上下拖动或快速滑动后停在最近的一项，中间一项为选中项并通过
 * {@link OnItemSelectedListener} 通知。可循环、可设置可见项数、行距、文字颜色和对齐方式。
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, NONE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Message codes for mHandler; they are package-visible, so other classes in this package can
     * post them through getHandler.
     */
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SMOOTH_SCROLL = 2000;
    static final int MSG_ITEM_SELECTED = 3000;

    /**
     * Bound to the main looper, so invalidation, snapping and listener calls run on the UI thread
     * whichever thread posts the message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case MSG_ITEM_SELECTED:
                    onItemSelected();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Not final: scrollBy replaces it after onDetachedFromWindow shuts it down, so a reattached
     * wheel can fling again.
     */
    private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * The running inertia task, cancelled on each touch-down, new fling or detach.
     */
    private ScheduledFuture<?> mFuture;
    private final GestureDetector mGestureDetector;

    private final Paint mPaintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private DividerType mDividerType = DividerType.FILL;

    private boolean mIsLoop = true;
    private boolean mAlphaGradient = false;
    private int mTextColorOut = 0xFFA8A8A8;
    private int mTextColorCenter = 0xFF2A2A2A;
    private int mDividerColor = 0xFFD5D5D5;
    private float mLineSpacingMultiplier = 1.6f;
    private int mItemsVisibleCount = 7;
    private int mGravity = Gravity.CENTER;

    /**
     * Row height in px, set by onMeasure; drawing and snapping are skipped while it is not
     * positive.
     */
    private float mItemHeight;
    /**
     * The two divider lines bound the centre row; a row whose centre lies strictly between them is
     * painted as selected.
     */
    private float mFirstLineY;
    private float mSecondLineY;
    /**
     * Scroll distance in px from mInitPosition. It grows as the finger moves up and later items
     * reach the centre, and setCurrentItem resets it to 0.
     */
    private float mTotalScrollY;
    /**
     * -1 means no start index yet; setAdapter turns it into 0.
     */
    private int mInitPosition = -1;
    /**
     * onDraw rewrites this every frame from the scroll offset; setCurrentItem writes it directly.
     */
    private int mSelectedItem;
    private int mPreCurrentIndex;
    private float mPreviousY;
    private long mStartTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setTextSize(16f);
        mPaintIndicator.setStrokeWidth(density);
        // Fling velocity goes straight to the inertia task through scrollBy.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
        // With long press enabled, GestureDetector stops reporting flings after a long hold;
        // turning it off keeps a slow press followed by a fast swipe flingable.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        if (mInitPosition < 0) {
            mInitPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The chosen index becomes the new origin, so onDraw places it in the centre with no scroll.
     */
    public void setCurrentItem(int currentItem) {
        mSelectedItem = currentItem;
        mInitPosition = currentItem;
        mTotalScrollY = 0;
        invalidate();
    }

    /**
     * Clamps to the list: a selection of 15 with 10 items returns 9, and an empty or missing
     * adapter returns 0.
     */
    public int getCurrentItem() {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return 0;
        }
        return Math.max(0, Math.min(mSelectedItem, mAdapter.getItemsCount() - 1));
    }

    public void setCyclic(boolean cyclic) {
        mIsLoop = cyclic;
    }

    public boolean isCyclic() {
        return mIsLoop;
    }

    public boolean isLoop() {
        return mIsLoop;
    }

    /**
     * Converts sp to px with scaledDensity. Both paints share the size, and the layout is
     * requested because row height follows text height.
     */
    public void setTextSize(float sizeSp) {
        float px = sizeSp * getResources().getDisplayMetrics().scaledDensity;
        mPaintOuterText.setTextSize(px);
        mPaintCenterText.setTextSize(px);
        requestLayout();
    }

    public void setTextColorOut(int color) {
        mTextColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType type) {
        mDividerType = type;
        invalidate();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        mAlphaGradient = alphaGradient;
        invalidate();
    }

    /**
     * For example 6 becomes 7, which gives three rows above the centre row and three below.
     */
    public void setItemsVisibleCount(int count) {
        // 可见项数取奇数，选中项居中
        mItemsVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        // Non-positive values are ignored; row height is the text height times this multiplier.
        if (multiplier > 0) {
            mLineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public float getFirstLineY() {
        return mFirstLineY;
    }

    public float getSecondLineY() {
        return mSecondLineY;
    }

    public float getItemHeight() {
        return mItemHeight;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    public float getTotalScrollY() {
        return mTotalScrollY;
    }

    /**
     * Does not redraw; the caller invalidates, for example by posting MSG_INVALIDATE.
     */
    public void setTotalScrollY(float totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    /**
     * Returns this wheel's handler rather than the window's, so anything calling getHandler on
     * this view posts into the switch above.
     */
    @Override
    public Handler getHandler() {
        return mHandler;
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) interrupts the task if it is running, and clearing the reference makes
            // later calls skip it.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    private void scrollBy(float velocityY) {
        cancelFuture();
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        // Starts immediately and repeats 5 ms after each run ends, replacing any earlier inertia
        // task.
        mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止时对齐到最近一项
     */
    private void smoothScroll() {
        if (mItemHeight <= 0) {
            return;
        }
        // The offset into the current row, always in [0, row height): with 40px rows, -50 gives
        // offset 30 and moves +10 to -40, while 55 gives 15 and moves -15 to 40.
        float offset = (mTotalScrollY % mItemHeight + mItemHeight) % mItemHeight;
        mTotalScrollY += offset > mItemHeight / 2 ? mItemHeight - offset : -offset;
        invalidate();
        // The 50 ms delay lets the snapped frame be drawn before the listener hears the index.
        mHandler.sendEmptyMessageDelayed(MSG_ITEM_SELECTED, 50);
    }

    private void onItemSelected() {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect rect = new Rect();
        // Row height is the bounds of a two-character sample times the multiplier: 20px text at
        // 1.6 gives 32px rows, and 7 rows give 224px plus padding.
        mPaintCenterText.getTextBounds("星期", 0, 2, rect);
        mItemHeight = rect.height() * mLineSpacingMultiplier;
        int height = (int) (mItemHeight * mItemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        // The preferred width fits eight zeros plus padding, resolved against the parent's spec.
        int width = resolveSize((int) (mPaintCenterText.measureText("00000000")) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // The centre of the row stack: with 32px rows and 7 rows it is 112px below the top
        // padding, and the dividers sit at 96 and 128.
        float centerY = getPaddingTop() + mItemHeight * mItemsVisibleCount / 2f;
        mFirstLineY = centerY - mItemHeight / 2f;
        mSecondLineY = centerY + mItemHeight / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || mItemHeight <= 0) {
            return;
        }
        // change truncates toward zero and itemOffset keeps the remainder's sign. Example: 100px
        // with 40px rows gives change 2 and offset 20, so the centre row is drawn 20px above the
        // centre line.
        int change = (int) (mTotalScrollY / mItemHeight);
        mPreCurrentIndex = mInitPosition + change % count;
        if (mIsLoop) {
            // Wraps negative indices: -1 with 12 items becomes 11.
            mPreCurrentIndex = ((mPreCurrentIndex % count) + count) % count;
        } else {
            // Without looping, the index is held to the ends of the list.
            mPreCurrentIndex = Math.max(0, Math.min(count - 1, mPreCurrentIndex));
        }
        mSelectedItem = mPreCurrentIndex;
        float itemOffset = mTotalScrollY % mItemHeight;

        // Only NONE hides the dividers; FILL and WRAP both draw full-width lines.
        if (mDividerType != DividerType.NONE) {
            mPaintIndicator.setColor(mDividerColor);
            canvas.drawLine(0, mFirstLineY, getWidth(), mFirstLineY, mPaintIndicator);
            canvas.drawLine(0, mSecondLineY, getWidth(), mSecondLineY, mPaintIndicator);
        }

        int half = mItemsVisibleCount / 2;
        float centerY = getPaddingTop() + mItemHeight * mItemsVisibleCount / 2f;
        // One extra row beyond each end is drawn, so rows partly scrolled into view at the edges
        // appear.
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = mPreCurrentIndex + i;
            if (mIsLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(mAdapter.getItem(index));
            float y = centerY + i * mItemHeight - itemOffset;
            // A row is centred by position alone, so during a scroll the centre paint moves from
            // row to row as rows cross the dividers.
            boolean center = y > mFirstLineY && y < mSecondLineY;
            Paint paint = center ? mPaintCenterText : mPaintOuterText;
            paint.setColor(center ? mTextColorCenter : mTextColorOut);
            if (mAlphaGradient && !center) {
                // Fades with distance from the centre: with 7 rows, half is 3, so a row 2 rows
                // away has distance 0.5 and alpha 127.
                float distance = Math.abs(y - centerY) / (mItemHeight * (half + 1));
                paint.setAlpha((int) (255 * Math.max(0f, 1f - distance)));
            } else {
                paint.setAlpha(255);
            }
            float textWidth = paint.measureText(text);
            float x;
            int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent centres the glyphs vertically
            // on y.
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; its result matters only on release, where it tells
        // whether a fling started.
        boolean flung = mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartTime = System.currentTimeMillis();
                cancelFuture();
                mPreviousY = event.getRawY();
                // Stops parents such as scroll containers from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up, which moves later items toward the
                // centre.
                float dy = mPreviousY - event.getRawY();
                mPreviousY = event.getRawY();
                mTotalScrollY += dy;
                if (!mIsLoop) {
                    // Without looping, scrolling is limited to the list: start index 3, 10 items
                    // and 32px rows allow -96 to 192.
                    float top = -mInitPosition * mItemHeight;
                    float bottom = (getItemsCount() - 1 - mInitPosition) * mItemHeight;
                    mTotalScrollY = Math.max(top, Math.min(bottom, mTotalScrollY));
                }
                invalidate();
                break;
            default:
                // Up, cancel and every other action end here; a fling leaves stopping to the
                // inertia task, and any other release snaps.
                if (!flung) {
                    // 点击某一项时滚到该项
                    if (System.currentTimeMillis() - mStartTime < 120) {
                        // Example: a tap at y 190 with the centre at 112 and 32px rows rounds 2.44
                        // to 2 and scrolls 64px, so the tapped row becomes centred after the snap.
                        float centerY = getPaddingTop() + mItemHeight * mItemsVisibleCount / 2f;
                        int steps = Math.round((event.getY() - centerY) / mItemHeight);
                        mTotalScrollY += steps * mItemHeight;
                    }
                    mHandler.sendEmptyMessage(MSG_SMOOTH_SCROLL);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the task and shutting the executor down stop inertia ticks after the view
        // leaves the window.
        cancelFuture();
        mExecutor.shutdownNow();
    }
}
