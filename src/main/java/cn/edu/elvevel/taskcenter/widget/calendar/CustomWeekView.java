/*
 * Draws each day cell of a one-row week strip in the same style as the month grid. The selected
 * day gets a circle, an unselected today gets a translucent circle, days with schemes get a white
 * dot at the upper right, and each day shows its number with an optional scheme label. Cells here
 * have no y origin, so every vertical position is measured from the top of the row, with the cell
 * centre at mItemHeight/2. onPreviewHook sets mRadius from the cell size before the library calls
 * the draw hooks.
 */
package cn.edu.elvevel.taskcenter.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class CustomWeekView extends WeekView {

    private Paint mPointPaint = new Paint();
    private Paint mCurrentDayPaint = new Paint();
    private float mRadius;
    private int mPadding;
    private float mPointRadius;

    public CustomWeekView(Context context) {
        super(context);

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.WHITE);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0x4DFFFFFF);

        mPointRadius = dipToPx(context, 2);
        mPadding = dipToPx(getContext(), 3);
    }

    @Override
    protected void onPreviewHook() {
        // The radius is 40% of the smaller cell side; for example, a 140×140 cell gives 56.
        mRadius = Math.min(mItemWidth, mItemHeight) * 0.4f;

        mSchemePaint.setStyle(Paint.Style.FILL);

        mSelectTextPaint.setFakeBoldText(false);
        mCurrentDayPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Returning true lets the library still call onDrawScheme for the selected day.
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        if(calendar.getSchemes() == null || calendar.getSchemes().isEmpty()) return;
        // Offsets the dot along both axes by (mRadius − mPointRadius)/√2 so it sits just inside
        // the circle's upper-right edge.
        canvas.drawCircle((float) (x + mItemWidth / 2 + (mRadius - mPointRadius) / Math.sqrt(2)),
                (float) (mItemHeight / 2 - (mRadius - mPointRadius) / Math.sqrt(2)),
                mPointRadius, mPointPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The number's baseline is mTextBaseLine lifted by a fifth of the cell height; a height of
        // 100 lifts it by 20.
        int textY = -mItemHeight / 5;

        //根据当前是否为真day进行绘制对应样式
        if (calendar.isCurrentDay()) {
            if (!isSelected) {
                canvas.drawCircle(cx, mItemHeight / 2f, mRadius, mCurrentDayPaint);
            }
        }

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textY + mTextBaseLine,
                    mSelectTextPaint);

            // Labels equal to "記" are skipped; any other non-empty scheme text is drawn below the
            // number, an eighth of the cell height under mTextBaseLine.
            if (!TextUtils.isEmpty(calendar.getScheme()) && !"记".equals(calendar.getScheme())) {
                canvas.drawText(calendar.getScheme(),
                        cx,
                        mTextBaseLine + mItemHeight / 8.0f,
                        mSelectedLunarTextPaint);
            }
        } else if (hasScheme) {
            // Today always uses the current-month paint, even when it falls in another month;
            // other days pick their paint by month.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textY + mTextBaseLine,
                    calendar.isCurrentDay() ? mCurMonthTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

            if (!TextUtils.isEmpty(calendar.getScheme()) && !"记".equals(calendar.getScheme())) {
                canvas.drawText(calendar.getScheme(),
                        cx,
                        mTextBaseLine + mItemHeight / 8.0f,
                        calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
            }
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textY + mTextBaseLine,
                    calendar.isCurrentDay() ? mCurMonthTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    private static int dipToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating.
        return (int) (dp * scale + 0.5f);
    }
}
