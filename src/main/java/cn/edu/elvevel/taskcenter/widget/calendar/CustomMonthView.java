/*
 * Draws each day cell of a month grid for the calendar library. The selected day gets a filled
 * circle, and today gets a translucent circle when it is not selected. Any day with schemes gets a
 * small white dot at the upper right, and every day shows its number with an optional scheme label
 * beneath it. onPreviewHook sizes the circle from the current cell size and turns off bold text
 * before the library calls the draw hooks for each cell; all of those hooks read mRadius.
 */
package cn.edu.elvevel.taskcenter.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class CustomMonthView extends MonthView {

    /**
     * White dot that marks days which have schemes.
     */
    private Paint mPointPaint = new Paint();
    private Paint mCurrentDayPaint = new Paint();
    private float mRadius;
    private int mPadding;
    private float mPointRadius;

    public CustomMonthView(Context context) {
        super(context);

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setColor(Color.WHITE);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        // White with alpha 0x4D, about 30% opacity, for today's highlight.
        mCurrentDayPaint.setColor(0x4DFFFFFF);

        mPointRadius = dipToPx(context, 2);
        mPadding = dipToPx(getContext(), 3);
    }

    @Override
    protected void onPreviewHook() {
        // The circle radius is 40% of the smaller cell side; for example, a 100×80 cell gives 32.
        mRadius = Math.min(mItemWidth, mItemHeight) * 0.4f;

        mSchemePaint.setStyle(Paint.Style.FILL);

        mSelectTextPaint.setFakeBoldText(false);
        mCurrentDayPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, mRadius, mSelectedPaint);
        // Returning true lets the library still call onDrawScheme for the selected day.
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        if(calendar.getSchemes() == null || calendar.getSchemes().isEmpty()) return;
        // Places the dot at 45° toward the upper right so its edge touches the inside of the
        // circle. Each axis is offset by (mRadius − mPointRadius)/√2, so with mRadius 32 and
        // mPointRadius 4 the offset is about 19.8 px.
        canvas.drawCircle((float) (x + mItemWidth / 2 + (mRadius - mPointRadius) / Math.sqrt(2)),
                (float) (y + mItemHeight / 2 - (mRadius - mPointRadius) / Math.sqrt(2)),
                mPointRadius, mPointPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The number's baseline is lifted by a fifth of the cell height; the scheme label sits an
        // eighth of the cell height below mTextBaseLine.
        int textY = y - mItemHeight / 5;

        //根据当前是否为真day进行绘制对应样式
        if (calendar.isCurrentDay()) {
            if (!isSelected) {
                canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
            }
        }

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textY + mTextBaseLine,
                    mSelectTextPaint);

            // A scheme of "记" is never drawn as a label; any other non-empty scheme is.
            if (!TextUtils.isEmpty(calendar.getScheme()) && !"记".equals(calendar.getScheme())) {
                canvas.drawText(calendar.getScheme(),
                        cx,
                        mTextBaseLine + y + mItemHeight / 8.0f,
                        mSelectedLunarTextPaint);
            }
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textY + mTextBaseLine,
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

            if (!TextUtils.isEmpty(calendar.getScheme()) && !"记".equals(calendar.getScheme())) {
                canvas.drawText(calendar.getScheme(),
                        cx,
                        mTextBaseLine + y + mItemHeight / 8.0f,
                        calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
            }
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textY + mTextBaseLine,
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    private static int dipToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel; 2 dp at density
        // 2.75 gives 5.5 + 0.5, which becomes 6 px.
        return (int) (dp * scale + 0.5f);
    }
}
