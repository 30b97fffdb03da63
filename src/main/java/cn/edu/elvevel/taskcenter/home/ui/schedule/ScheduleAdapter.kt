/*
 * Turns a list of schedule events into rows for one selected day, showing each event's time range
 * clipped to that day, a two-character calendar tag on a colored circle, the title, the location
 * and a conflict marker. onBindViewHolder compares each event's start and end with the day's
 * midnight from getMillis, so the same event can read differently on different days. Callers
 * switch the day with notifyDataSetChanged(Calendar), which rebinds every row while the event list
 * stays fixed. A click listener must be set before rows are bound.
 */
package cn.edu.elvevel.taskcenter.home.ui.schedule

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.Event
import cn.edu.elvevel.taskcenter.util.TimeUtils

import com.dylanc.longan.doOnClick
import com.haibin.calendarview.Calendar

class ScheduleAdapter(private var calendar: Calendar, private val data: List<Event>) :
    RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {

    /**
     * Read only at bind time, so rows bound while it was null get no click handler until they are
     * bound again.
     */
    private var listener: OnEventClickListener? = null

    private var drawerListener: OnEventClickListener? = null

    class ScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvType: TextView = itemView.findViewById(R.id.tv_type)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvSchedule: TextView = itemView.findViewById(R.id.tv_schedule)
        val tvAddress: TextView = itemView.findViewById(R.id.tv_address)
        val tvConflict: TextView = itemView.findViewById(R.id.tv_conflict)
        val tvDrawer: TextView? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_schedule, parent, false)
        return ScheduleViewHolder(view)
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        val bean = data[position]
        // A start before the selected day's midnight is left blank, because the event began on an
        // earlier day.
        val starTime = if (TimeUtils.string2Millis(bean.startTime, "yyyy-MM-dd HH:mm") < getMillis(calendar)) ""
        else TimeUtils.millis2String(TimeUtils.string2Millis(bean.startTime, "yyyy-MM-dd HH:mm"), "H:mm")
        // The day ends 86400000 ms (24 hours) after midnight, and a later end is blanked. For
        // example, an event from 23:00 the previous day to 10:30 gives start "" and end "10:30",
        // so the row reads " - 10:30".
        val endTime =
            if (TimeUtils.string2Millis(bean.endTime, "yyyy-MM-dd HH:mm") > getMillis(calendar) + 86400000) ""
            else TimeUtils.millis2String(TimeUtils.string2Millis(bean.endTime, "yyyy-MM-dd HH:mm"), "H:mm")
        // Events covering the whole selected day show as all-day
        val time = if (bean.allDay || ("" == starTime && "" == endTime)) "" else "$starTime - $endTime"
        holder.tvTime.text = if ("" == time) "全天" else time
        holder.tvType.text = ""
        bean.calendarName?.let {
            // Only the first two characters of the calendar name fit the round tag, and shorter
            // names are shown whole.
            holder.tvType.text = if (bean.calendarName.length>2) bean.calendarName.substring(0,2) else bean.calendarName
        }
        // mutate() gives this row its own drawable state, so setting the color does not recolor
        // other rows that share the resource.
        val drawable = holder.tvType.context.resources.getDrawable(R.drawable.shape_circle_gray).mutate() as GradientDrawable
        // Falls back to gray when color is null or empty. A non-empty value must be a color string
        // that Color.parseColor accepts, or it throws.
        drawable.setColor(Color.parseColor(if (!TextUtils.isEmpty(bean.color)) "${bean.color}" else "#FF6F6F6F"))
        holder.tvType.background = drawable
        holder.tvSchedule.text = bean.title
        holder.tvAddress.text = bean.location
        holder.tvConflict.visibility = if (bean.isConflict) View.VISIBLE else View.GONE

        if (null != listener) {
            // Reports the position captured at bind time, throttled through doOnClick with a 300
            // ms interval.
            holder.itemView.doOnClick(300, true) {
                listener!!.onEventClick(holder.itemView, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    interface OnEventClickListener {
        fun onEventClick(v: View?, position: Int)
    }

    fun notifyDataSetChanged(calendar: Calendar) {
        this.calendar = calendar
        notifyDataSetChanged()
    }

    /**
     * Builds local midnight of the given day. The library's month is 1-based and
     * java.util.Calendar's is 0-based, so month 3 becomes index 2. Time fields are zeroed so that
     * comparisons start exactly at 0:00.
     */
    private fun getMillis(calendar: Calendar): Long {
        val calendarMillis = java.util.Calendar.getInstance()
        calendarMillis[java.util.Calendar.YEAR] = calendar.year
        calendarMillis[java.util.Calendar.MONTH] = calendar.month - 1
        calendarMillis[java.util.Calendar.DAY_OF_MONTH] = calendar.day
        calendarMillis[java.util.Calendar.HOUR_OF_DAY] = 0
        calendarMillis[java.util.Calendar.MINUTE] = 0
        calendarMillis[java.util.Calendar.SECOND] = 0
        calendarMillis[java.util.Calendar.MILLISECOND] = 0
        return calendarMillis.timeInMillis
    }

    fun setOnEventClickListener(listener: OnEventClickListener?) {
        this.listener = listener
    }

    fun setOnEventDrawerClickListener(listener: OnEventClickListener?) {
        this.drawerListener = listener
    }
}
