/*
 * A text view that shrinks its font until the text fits a maximum number of lines, and can draw a
 * red dot beside the first line. Each measure pass first resets the default size. If the text then
 * takes more lines than allowed, a binary search over pixel sizes below the default finds a
 * smaller size. setTextSize updates the default, but setTempTextSize does not, so a temporary size
 * lasts only until the next measure.
 */
package com.norvavio.woa.sdk.login.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoAdjustTextView extends AppCompatTextView {

    /**
     * The search stops once the bounds are at most 2 px apart, so the chosen size can be up to 2
     * px below the largest size that fits.
     */
    private final float FONT_ACCURACY_SIZE = 2.0f; // 测试字体精确度
    private int mMaxLine = 2;
    private float mDefaultTextSize;
    private Rect mTmpTextBounds = new Rect();
    private boolean mHasRedPoint;
    /**
     * One static paint, shared by every instance, draws the red dot.
     */
    private static final Paint paint = new Paint();

    static {
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
    }

    public AutoAdjustTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(attrs);
    }

    public AutoAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(attrs);
    }

    public AutoAdjustTextView(Context context) {
        this(context, null);
    }

    /**
     * 初始化数据
     */
    protected void initData(AttributeSet attrs) {
        // Captured for a view built in code too, so every measure pass restarts from this size.
        mDefaultTextSize = getTextSize();
        if (attrs != null) {
            // The attribute is read with a null namespace, so only an unprefixed MaxLine attribute
            // is picked up.
            mMaxLine = attrs.getAttributeIntValue(null, "MaxLine", mMaxLine);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mDefaultTextSize = getTextSize();
    }

    /**
     * 设置临时的字体大小，不会重新设置mDefaultTextSize的值
     * @param size
     */
    public void setTempTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先将TextSize更新成默认值，因为上次计算
        if (mDefaultTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mMaxLine <= 0 || getLineCount() <= mMaxLine || getMeasuredWidth() <= 0) {
            // 调整字体大小若是超出指定大小之外则完全交由父类测量
            return;
        }

        float textSize = getTextSize();
        float lastSize = 0;

        float low = 0;
        float high = textSize;

        // Example with a 30 px default: 15 fits, so low becomes 15; 22.5 overflows, so high
        // becomes 22.5; 18.75 fits; 20.625 overflows. The gap is then 1.875, and 18.75 is used.
        while ((high - low) > FONT_ACCURACY_SIZE) {
            final float size = (high + low) / 2.0f;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (getLineCount() > mMaxLine) {
                // TypedValue统计的单1位，这里结果用像素方式
                high = size;
            } else {
                low = size;
            }
            lastSize = size;
        }

        // If no size tried fits, low stays below 1 and the default size is kept, even though the
        // text overflows.
        if (!(low < 1)) {
            textSize = low;
        }

        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The last measure is skipped when the last size probed is the chosen one, because the
        // view was already measured at that size.
        if (lastSize != textSize) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mHasRedPoint) {

            Layout layout = getLayout();
            String text = layout.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }

            int lineCount = getLayout().getLineCount();
            if (lineCount <= 0) {
                return;
            }

            int end = layout.getLineEnd(0);
            String txt = text.substring(layout.getLineStart(0), end);
            getPaint().getTextBounds(txt, 0, txt.length(), mTmpTextBounds);

            canvas.save();
            canvas.translate(getScrollX(), getScrollY());

            // The dot is drawn right of the centred first-line width, offset by 0.8 dp plus 8 px.
            // Vertically it sits at the top of the text block, which assumes every line is as tall
            // as the first line's bounds.
            int center = (getWidth() + mTmpTextBounds.width()) / 2 + dip2px(0.8f) + 8;
            int dy = (getHeight() - (mTmpTextBounds.height() * lineCount)) / 2;

            canvas.drawCircle(center, dy, dip2px(2.5f), paint);
            canvas.restore();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 2.5 dp at density 3 gives 8 px.
     */
    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置padding right 属性
     *
     * @param padding
     */
    public void setPaddingRight(float padding) {
        setPadding(getPaddingLeft(), getPaddingTop(),
                dip2px(padding), getPaddingBottom());
    }

    public boolean hasResPoint() {
        return mHasRedPoint;
    }

    public void setHasRedPoint(boolean hasRedPoint) {
        mHasRedPoint = hasRedPoint;
    }

    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
    }
}
