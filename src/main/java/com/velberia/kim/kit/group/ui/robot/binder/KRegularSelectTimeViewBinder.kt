/*
 * Binds a ScheduleDataResp to a row showing today's reminder time and lets the user change it.
 * initData puts the time into the text, after a today label, and into the text view's tag.
 * initListener makes row taps call the subclass's onTimeClick with the tagged time and a picker
 * listener. That listener formats the chosen time as HH:mm, stores it in dutyRemindTime and
 * refreshes both tag and text, so the next tap starts from the latest value.
 */
package com.velberia.kim.kit.group.ui.robot.binder

import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.ItemScheduleSelectTimeBinding
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataResp
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

abstract class KRegularSelectTimeViewBinder : ItemViewBinder<ScheduleDataResp, KRegularSelectTimeViewBinder.ItemHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val binding = ItemScheduleSelectTimeBinding.inflate(inflater, parent, false)
        return ItemHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: ScheduleDataResp) {
        // A null remind time binds as an empty string, leaving only the today label followed by a
        // space.
        holder.initData(item.dutyRemindTime?:"")
        holder.initListener(item)
    }

    inner class ItemHolder(val binding: ItemScheduleSelectTimeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun initData(time: String) {
            // The tag carries the raw time for the click handler, which casts it back to String;
            // it must be set before any tap.
            binding.tvSelectCurDayRemindTime.setTag(time)

            var text = WResourcesUtil.getString(R.string.chat_today)
            text += " $time"
            binding.tvSelectCurDayRemindTime.setText(text)
        }

        fun initListener(data: ScheduleDataResp) {
            binding.clSelectCurDayRemindTime.setOnClickListener {
                onTimeClick(it,(binding.tvSelectCurDayRemindTime.getTag() as String), TimePickerDialog.OnTimeSetListener{ view, hourOfDay, minute ->
                    val time: String = StringBuilder().apply {
                        // Single digits are zero-padded: hour 9 and minute 5 give "09:05", while
                        // 14 and 30 give "14:30".
                        append(if (hourOfDay < 10) "0$hourOfDay" else "$hourOfDay")
                        append(":")
                        append(if (minute < 10) "0$minute" else "$minute")
                    }.toString()

                    // Stored on the bound data, so the new time survives recycling and is read
                    // back by initData on the next bind.
                    data.dutyRemindTime = time
                    binding.tvSelectCurDayRemindTime.setTag(data.dutyRemindTime)
                    var text = WResourcesUtil.getString(R.string.chat_today)
                    text += String.format(" %s", data.dutyRemindTime)
                    binding.tvSelectCurDayRemindTime.setText(text)
                })
            }
        }
    }

    abstract fun onTimeClick(view: View, oldTime: String, listener: TimePickerDialog.OnTimeSetListener)
}
