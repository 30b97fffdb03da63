/*
 * Binds a schedule row that shows the cycle start date, today's remind time and a cycle on/off
 * switch for a ScheduleDataResp. Every edit is written straight into the bound ScheduleDataResp
 * object, so the change stays with the list data and is shown again when the row is rebound.
 * Opening the pickers and reacting to the switch are left to subclasses through three abstract
 * hooks. Each hook receives a callback that stores the chosen value and refreshes the text.
 * onBindViewHolder calls initData before setListener, because initData clears the switch listener
 * before it sets the switch's checked state.
 */
package com.velberia.kim.kit.group.ui.robot.binder

import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataResp
import com.velberia.kim.kit.group.ui.robot.dialog.KDatePickerDialog
import com.velberia.kim.kit.group.ui.robot.vm.KDutyRobotVM
import com.velberia.kim.kit.group.util.KDateUtil
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

import org.threeten.bp.format.DateTimeFormatter

abstract class KSelectCircleTimeViewBinder : ItemViewBinder<ScheduleDataResp, KSelectCircleTimeViewBinder.ItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        return ItemHolder(
            inflater.inflate(
                R.layout.item_circle_schedule_select_time,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ItemHolder, data: ScheduleDataResp) {
        holder.initData(data)
        holder.setListener(data)
    }

    /**
     * Declared inner so its click handlers can call the outer binder's abstract hooks.
     */
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mLLCircleStartTime: LinearLayout = itemView.findViewById(R.id.ll_circle_start_time)
        private val mLLCircleCurrentTime: LinearLayout = itemView.findViewById(R.id.ll_select_current_time)
        internal val mTvCircleStartTime: TextView = itemView.findViewById(R.id.tv_circle_start_time)
        private val mTvCircleCurrentTime: TextView = itemView.findViewById(R.id.tv_select_cur_day_remind_time)
        private val mSWSelectCircle: SwitchCompat = itemView.findViewById(R.id.switch_select_circle)

        fun initData(data: ScheduleDataResp) {
            // The start date is stored as yyyyMMdd and shown as yyyy-MM-dd; a null value is passed
            // on as an empty string.
            mTvCircleStartTime.text = KDateUtil.dateStrChangeFormat(
                data.cycleStartTime ?: "",
                "yyyyMMdd",
                "yyyy-MM-dd"
            )
            // The tag carries the raw time string, which the time click handler passes to
            // onTimeClick as the picker's starting value.
            mTvCircleCurrentTime.tag = data.dutyRemindTime
            mTvCircleCurrentTime.text = "${WResourcesUtil.getString(R.string.chat_today)} ${data.dutyRemindTime}"
            // Without this, setting isChecked on a recycled holder would fire the previous bind's
            // listener and write isCycle into the old item.
            mSWSelectCircle.setOnCheckedChangeListener(null)
            // Only isCycle equal to 1 checks the switch; null and all other values leave it off.
            mSWSelectCircle.isChecked = data.isCycle == 1
        }

        fun setListener(dataResponse: ScheduleDataResp) {
            mLLCircleStartTime.setOnClickListener {
                // A null isCycle reaches onDateClick as 0 and a null start date as an empty
                // string.
                onDateClick(it, dataResponse.isCycle ?: 0, dataResponse.cycleStartTime ?: "", object :
                    KDatePickerDialog.OnCompleteListener {

                    override fun onSelected(day: CalendarDay?) {
                        // timeStamp2Date writes the date as yyyyMMdd, the same pattern initData
                        // reads back. A null day sets cycleStartTime to null.
                        dataResponse.cycleStartTime = day?.date?.let { KDateUtil.timeStamp2Date(it.time, "yyyyMMdd") }
                        mTvCircleStartTime.text = KDateUtil.dateStrChangeFormat(
                            dataResponse.cycleStartTime ?: "",
                            "yyyyMMdd",
                            "yyyy-MM-dd"
                        )
                    }

                })
            }
            mLLCircleCurrentTime.setOnClickListener {
                // The hour and minute are each formatted by handleTimeStr and joined with a colon;
                // the tag is updated as well, so the next click starts from the new time.
                onTimeClick(it, (mTvCircleCurrentTime.tag as String), TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
                    dataResponse.dutyRemindTime = "${KDutyRobotVM.handleTimeStr(hour)}:${KDutyRobotVM.handleTimeStr(minute)}"
                    mTvCircleCurrentTime.tag = dataResponse.dutyRemindTime
                    mTvCircleCurrentTime.text = "${WResourcesUtil.getString(R.string.chat_today)} ${dataResponse.dutyRemindTime}"
                })
            }
            // Installed after initData has set the initial state, so only later toggles update
            // isCycle and notify the subclass along with the current start date.
            mSWSelectCircle.setOnCheckedChangeListener { buttonView, isChecked ->
                dataResponse.isCycle = if (isChecked) 1 else 0
                onCircleClick(buttonView, dataResponse.isCycle ?: 0, dataResponse.cycleStartTime ?: "")
            }
        }
    }

    /**
     * The subclass shows the date choice and reports it through listener.onSelected, which stores
     * the date on the item.
     */
    abstract fun onDateClick(
        view: View,
        isCycle: Int,
        date: String,
        listener: KDatePickerDialog.OnCompleteListener
    )

    abstract fun onTimeClick(
        view: View,
        time: String,
        listener: TimePickerDialog.OnTimeSetListener
    )

    abstract fun onCircleClick(view: View, isCycle: Int, date: String)

}
