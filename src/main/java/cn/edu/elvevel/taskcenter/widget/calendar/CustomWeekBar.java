/*
 * Supplies a custom header row of weekday labels for the calendar library, inflated from a layout
 * whose ll_week children are the label views. The library calls onWeekStartChange to relabel the
 * columns for the chosen first day, and calls onDateSelected to move the selected state to the
 * column of the picked date.
 */
package cn.edu.elvevel.taskcenter.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.elvevel.taskcenter.R;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

public class CustomWeekBar extends WeekBar {

    private LinearLayout llweek;

    /**
     * The column selected last; it starts at 0 and is unselected on the next selection.
     */
    private int mPreSelectedIndex;

    public CustomWeekBar(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        llweek = findViewById(R.id.ll_week);
    }

    /**
     * 日历切换的时候，通过该方法设置当前选择的日期
     *
     * @param calendar 选中日期
     * @param weekStart    周起始
     * @param isClick  是否是点击切换日期
     */
    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        llweek.getChildAt(mPreSelectedIndex).setSelected(false);

        int currentPosition = getViewIndexByCalendar(calendar, weekStart);
        llweek.getChildAt(currentPosition).setSelected(true);

        mPreSelectedIndex = currentPosition;
    }

    /**
     * 周起始，周起始分别为周日、周一、周六，通过该方法设置周
     *
     * @param weekStart 周起始
     */
    @Override
    protected void onWeekStartChange(int weekStart) {
        for(int i = 0; i < llweek.getChildCount(); i++) {
            ((TextView) llweek.getChildAt(i)).setText(getWeekString(i, weekStart));
        }
    }

    /**
     * Maps a column to an index in the string array. When weekStart is 1 the column is used
     * directly. When it is 2 the index shifts forward by one, and column 6 wraps to 0. Any other
     * value shifts the index back by one, and column 0 wraps to 6.
     */
    private String getWeekString(int position, int weekStart) {
        // The array must have at least seven entries, and it is reloaded on every call.
        String[] chinese = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if(weekStart == 1) {
            return chinese[position];
        } else if(weekStart == 2) {
            return position == 6 ? chinese[0] : chinese[position + 1];
        } else {
            return position == 0 ? chinese[6] : chinese[position - 1];
        }
    }
}
