/*
 * Renders search results as one flat list, where entries with an empty event id act as date
 * headers and all others as event rows. getItemViewType picks the row type from that id, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then fills either the header's
 * date, week and mark text, or the event's time range, calendar badge, title, location and
 * conflict tag. Header entries reuse Event fields: the title feeds the week text and the location
 * feeds the mark text, and each is hidden when empty. Taps on event rows reach the listener with
 * the row's position.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.Event;
import cn.edu.elvevel.taskcenter.util.TimeUtils;

import java.util.ArrayList;

/**
 * 日程搜索列表
 */
public class ScheduleSearchAdapter extends RecyclerView.Adapter {

    /**
     * View type ids that getItemViewType returns and onCreateViewHolder tests.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Holds header and event entries in display order; the adapter reads this list and never
     * changes it.
     */
    private ArrayList<Event> data;

    public ScheduleSearchAdapter(ArrayList<Event> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_search_header, parent, false);
            return new HeaderViewHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false);
            return new ScheduleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Event event = data.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).tvDate.setText(event.getDate());

            // A header's week text comes from its title field; an empty title removes that view
            // from the layout.
            if (!TextUtils.isEmpty(event.getTitle())) {
                ((HeaderViewHolder) holder).tvWeek.setText(event.getTitle());
                ((HeaderViewHolder) holder).tvWeek.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) holder).tvWeek.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(event.getLocation())) {
                ((HeaderViewHolder) holder).tvMark.setText(event.getLocation());
                ((HeaderViewHolder) holder).tvMark.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) holder).tvMark.setVisibility(View.GONE);
            }


        } else if (holder instanceof ScheduleViewHolder) {
            Event scheduleEvent = data.get(position);
            // All-day events ignore the range built below and show the all-day label instead.
            String time = "";
            // The start is parsed with yyyy-MM-dd HH:mm and reformatted without a leading hour
            // zero, so a 09:05 start becomes 9:05.
            String hourTime = TimeUtils.millis2String(TimeUtils.string2Millis(scheduleEvent.getStartTime(), "yyyy-MM-dd HH:mm"), "H:mm");
            // A same-day event shows only the end hour, giving 9:05 - 10:30.
            if (TimeUtils.isSameDay(scheduleEvent.getStartTime(), scheduleEvent.getEndTime(), "yyyy-MM-dd HH:mm")) {
                String hourEndTime = TimeUtils.millis2String(TimeUtils.string2Millis(scheduleEvent.getEndTime(), "yyyy-MM-dd HH:mm"), "H:mm");
                time = " ".concat(hourEndTime);
            } else {
                // An event ending on a later day shows 9:05 --- followed by the end date as
                // yyyy/M/d and its weekday from getChineseWeek, because the dash after the start
                // joins these leading dashes.
                time = "-- ".concat(TimeUtils.millis2String(TimeUtils.string2Millis(scheduleEvent.getEndTime(), "yyyy-MM-dd HH:mm"), "yyyy/M/d"))
                        .concat(" ").concat(TimeUtils.getChineseWeek(TimeUtils.string2Millis(scheduleEvent.getEndTime(), "yyyy-MM-dd HH:mm")));
            }
            ((ScheduleViewHolder) holder).tvTime.setText(scheduleEvent.getAllDay() ? "全天" : hourTime + " -" + time);


            //名称
            if (scheduleEvent.getCalendarName() != null) {
                ((ScheduleViewHolder) holder).tvType.setText(scheduleEvent.getCalendarName().length() > 2 ? scheduleEvent.getCalendarName().substring(0, 2) : scheduleEvent.getCalendarName());
            } else {
                ((ScheduleViewHolder) holder).tvType.setText("");
            }
            //图标背景
            GradientDrawable myGrad = (GradientDrawable) ((ScheduleViewHolder) holder).tvType.getContext().getResources()
                    .getDrawable(R.drawable.shape_circle_gray).mutate();
            // Each row mutates its own copy of the circle drawable before coloring it by calendar;
            // a null or empty color falls back to a fixed one.
            myGrad.setColor(Color.parseColor(!TextUtils.isEmpty(scheduleEvent.getColor()) ? scheduleEvent.getColor() : "#FF6F6F6F"));//设置背景颜色
            ((ScheduleViewHolder) holder).tvType.setBackground(myGrad);


            ((ScheduleViewHolder) holder).tvSchedule.setText(scheduleEvent.getTitle());
            ((ScheduleViewHolder) holder).tvAddress.setText(scheduleEvent.getLocation());
            ((ScheduleViewHolder) holder).tvConflict.setVisibility(scheduleEvent.isConflict() ? View.VISIBLE : View.GONE);

            // Only event rows get a click handler, and only if a listener was set before binding;
            // header rows get none here.
            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onEventClick(v, position);
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty event id marks a header entry, so each entry's row type follows from the
        // data alone.
        return !TextUtils.isEmpty(data.get(position).getEventId()) ? TYPE_ITEM : TYPE_HEADER;
    }

    /**
     * Holds the date, week and mark texts of a header row.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private TextView tvWeek;
        private TextView tvMark;

        HeaderViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvWeek = (TextView) view.findViewById(R.id.tv_term_week);
            tvMark = (TextView) view.findViewById(R.id.tv_mark);
        }
    }


    /**
     * Holds the badge, time range, title, location and conflict views of an event row.
     */
    public static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvType;
        private TextView tvTime;
        private TextView tvSchedule;
        private TextView tvAddress;
        private TextView tvConflict;

        ScheduleViewHolder(View view) {
            super(view);
            tvType = view.findViewById(R.id.tv_type);
            tvTime = view.findViewById(R.id.tv_time);
            tvSchedule = view.findViewById(R.id.tv_schedule);
            tvAddress = view.findViewById(R.id.tv_address);
            tvConflict = view.findViewById(R.id.tv_conflict);
        }
    }

    /**
     * Read at bind time, so setting it later affects only rows bound afterwards.
     */
    private OnEventClickListener mListener;

    /**
     * 设置日程点击监听
     */
    public void setOnEventClickListener(OnEventClickListener l) {
        this.mListener = l;
    }

    public interface OnEventClickListener {
        /**
         * 点击
         */
        void onEventClick(View view, int position);
    }
}
