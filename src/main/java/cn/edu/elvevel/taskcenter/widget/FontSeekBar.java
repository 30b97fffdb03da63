/*
 * Draws a three-step seek bar for picking a text size, with each step mapped to 14, 16 or 20 dp
 * and labelled from string resources. init converts the dp fields to pixels once and limits
 * progress to indices 0..2, starting on the largest. onDraw paints its own track plus one tick and
 * one label per step, each label drawn in its own step's size, and onMeasure adds height for the
 * labels. getTextSize and setTextSize convert between a step index and a pixel size through
 * getSize.
 */
package cn.edu.elvevel.taskcenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.TaskCenter;

public class FontSeekBar extends AppCompatSeekBar {

    private int mThumbWidth;
    private int mThumbHeight;
    /**
     * One label per step, read from resources through TaskCenter's instance each time a view is
     * constructed.
     */
    private String[] mTickMarkTitles = new String[]{
            TaskCenter.Companion.getInstance().getString(R.string.text_small),
            TaskCenter.Companion.getInstance().getString(R.string.text_middle),
            TaskCenter.Companion.getInstance().getString(R.string.text_large)
    };

    /**
     * Text sizes in dp, indexed by progress. The max is the length minus one, so three entries
     * give progress values 0 to 2.
     */
    private int[] mTextSize = new int[]{14, 16, 20};
    private Paint mPaint = new Paint();
    /** 底部字体画笔 */
    private final Paint mTickMarkTitlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    /** 底部字体大小 */
    private float mTickMarkTitleTextSize = 18;

    /** 底部字体偏移量*/
    private float mOffsetY = 40;
    /** 底部刻度线的高度*/
    private int mLineHeight = 10;

    private final Rect mRect = new Rect();

    public FontSeekBar(Context context) {
        super(context);
        init();
    }

    public FontSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // These fields start in dp and are overwritten with pixels here; at density 2, for
        // example, 40 dp becomes 80 px.
        mTickMarkTitleTextSize = getSize(mTickMarkTitleTextSize);
        mOffsetY = getSize(mOffsetY);
        mLineHeight = getSize(mLineHeight);
        mTickMarkTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTickMarkTitlePaint.setColor(ContextCompat.getColor(getContext(),R.color.text_normal));
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#38B6FF"));
        setMax(mTextSize.length - 1);
        setProgress(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int max = getMax();
        final int width = getWidth();
        final int centerY = getHeight() / 2;

        mRect.left = getPaddingLeft();
        mRect.right = width - getPaddingRight();
        // Track line roughly 1.5 dp thick, starting 1 dp above the vertical center.
        mRect.top = centerY - getSize(1);
        mRect.bottom = mRect.top + getSize(1.5f);
        canvas.drawRect(mRect, mPaint);
        final int width2 = mRect.right - mRect.left;
        for (int i = 0; i <= max; i++) {
            // Ticks are spaced evenly across the padded width. With left padding 20 and width2
            // 600, step 1 lands at 20 + 600 * 1 / 2 = 320.
            final int offsetX = getPaddingLeft() + width2 * i / max;
            mRect.top = centerY - mLineHeight/2;
            mRect.bottom = centerY + mLineHeight/2;
            mRect.left = offsetX;
            mRect.right = offsetX + getSize(1.5f);
            canvas.drawRect(mRect, mPaint);
            final String title = mTickMarkTitles[i % mTickMarkTitles.length];
            mTickMarkTitlePaint.getTextBounds(title, 0, title.length(), mRect);
            mTickMarkTitlePaint.setTextSize(getSize(mTextSize[i]));
            // The baseline sits at the largest text size, in pixels, from the top, so every label
            // shares one baseline.
            canvas.drawText(title, offsetX, getSize(mTextSize[mTextSize.length - 1]), mTickMarkTitlePaint);
            super.onDraw(canvas);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mThumbWidth = getThumb().getIntrinsicWidth();
        mThumbHeight = getThumb().getIntrinsicHeight();
        final int modeW = MeasureSpec.getMode(widthMeasureSpec);
        final int modeH = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = getMeasuredWidth();
        final int heightSize = getMeasuredHeight();

        // Adds the largest label size plus the offset to the measured height. At density 2 that is
        // 40 + 80 = 120 px extra.
        final int height = (int) (heightSize + getSize(mTextSize[mTextSize.length - 1]) + mOffsetY);
        final int w = MeasureSpec.makeMeasureSpec(widthSize, modeW);
        final int h = MeasureSpec.makeMeasureSpec(height, modeH);

        setMeasuredDimension(w, h);
    }

    /**
     * @param unit value
     * @return px
     */
    protected int getSize(float unit) {
        // Converts dp to pixels and truncates toward zero, so 1.5 dp at density 1 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, unit, getResources().getDisplayMetrics());
    }

    public int getRawTextSize(int index) {
        // The index wraps modulo the table length, so index 4 returns the entry at 1, which is 16.
        return mTextSize[index % mTextSize.length];
    }

    public int getTextSize(int index) {
        return getSize(getRawTextSize(index));
    }

    public void setTextSize(int size) {
        // Finds the first step whose converted size equals size exactly. If none match, progress
        // is left unchanged.
        for (int i = 0; i < mTextSize.length; i++) {
            if (getSize(mTextSize[i]) == size) {
                setProgress(i);
                return;
            }
        }
    }
}
