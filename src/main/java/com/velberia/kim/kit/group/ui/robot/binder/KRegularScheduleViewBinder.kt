/*
 * Binds a TaskResp to the item_schedule row for a schedule with a chosen date and members. The
 * date is stored as yyyyMMdd and shown as yyyy-MM-dd, or as a pick-date prompt when empty. Tapping
 * it calls the subclass's onDateClick with a listener that writes the picked day back into the
 * task. The user area is cleared and rebuilt on each bind, with taps going to the optional
 * MemberSelectCallback.
 */
package com.velberia.kim.kit.group.ui.robot.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.robot.model.TaskResp
import com.velberia.kim.kit.group.ui.robot.dialog.KDatePickerDialog
import com.velberia.kim.kit.group.util.KDateUtil
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

import org.threeten.bp.format.DateTimeFormatter

abstract class KRegularScheduleViewBinder protected constructor(private val mCallback: ItemHolder.MemberSelectCallback?): ItemViewBinder<TaskResp, ItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.item_schedule, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: TaskResp) {
        KIMSdkDisplayUtils.adapterTextViewDrawable(holder.tvDate, R.drawable.ic_schedule_date)
        KIMSdkDisplayUtils.adapterTextViewDrawable(holder.tvUser, R.drawable.ic_schedule_user)
        // The listener writes into the bound TaskResp itself, so the chosen date stays in the data
        // and reappears on the next bind.
        holder.tvDate.setOnClickListener { v -> onDateClick(v, item.date, item, object: KDatePickerDialog.OnCompleteListener{
            override fun onSelected(day: CalendarDay?) {
                if (day == null) {//回调或无效的日期
                    return
                }
                // The picked day's timestamp is stored in the same yyyyMMdd form that the bind
                // code below reformats to yyyy-MM-dd.
                val date = KDateUtil.timeStamp2Date(day!!.getDate().time, "yyyyMMdd")
                item.date = date
                holder.tvDate.text = KDateUtil.dateStrChangeFormat(date, "yyyyMMdd", "yyyy-MM-dd")
            }
        }) }
        holder.tvUser.setOnClickListener { v -> mCallback?.onAddMemberClick(v, item); }

        if (!TextUtils.isEmpty(item.date)) {
            holder.tvDate.text = KDateUtil.dateStrChangeFormat(item.date ?: "", "yyyyMMdd", "yyyy-MM-dd");
        } else {
            holder.tvDate.setText(R.string.public_pick_date)
        }

        // Member views left from a previously bound task are detached and the references nulled
        // before showUsers may add new ones.
        if(holder.clUsers != null){
            holder.clParent.removeView(holder.clUsers)
            holder.clUsers = null
            holder.flow = null
        }
        if(!item.users.isNullOrEmpty()){
            holder.tvUser.setText(null);
            holder.showUsers(holder.clParent, holder, item, mCallback)
            // Set after the listener at the top of this method, because setOnClickListener makes
            // the view clickable; this order leaves tvUser inert while members are shown.
            holder.tvUser.isClickable = false

        } else {
            holder.tvUser.setText(R.string.public_pick_member_multi)
            holder.tvUser.isClickable = true
        }
    }

    /**
     * Called on date taps with the current yyyyMMdd date or null. Passing a day to
     * listener.onSelected stores and displays it, while passing null changes nothing.
     */
    abstract fun onDateClick(view: View?, oldDate: String?, data: TaskResp?, listener: KDatePickerDialog.OnCompleteListener?)
}
