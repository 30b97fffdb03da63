/*
 * Binds a TaskResp to the item_schedule row as a numbered day of a cycle. The date text is the day
 * count plus a current-day suffix when isCurrentDay is true. The user area shows member views
 * built by ItemHolder.showUsers, or a pick-members prompt when there are none. Taps on the user
 * text go to the optional MemberSelectCallback with the bound task.
 */
package com.velberia.kim.kit.group.ui.robot.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.robot.model.TaskResp
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

class KCircleScheduleViewBinder(private val mCallback: ItemHolder.MemberSelectCallback?): ItemViewBinder<TaskResp, ItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.item_schedule, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: TaskResp) {
        KIMSdkDisplayUtils.adapterTextViewDrawable(holder.tvDate, R.drawable.ic_schedule_date)
        KIMSdkDisplayUtils.adapterTextViewDrawable(holder.tvUser, R.drawable.ic_schedule_user)

        holder.tvUser.setOnClickListener { v -> mCallback?.onAddMemberClick(v, item) }
        // item.day must be non-null, or the !! throws.
        initView(holder, item.day!!, item)
    }


    protected fun initView(holder: ItemHolder, day: Long, response: TaskResp){
        // Non-positive days display as day 1: day 0 or -3 becomes 1, while day 4 stays 4.
        val dayCount = if (day <= 0) 1 else day

        var strCircleDayWithNum = WResourcesUtil.getString(R.string.chat_day_with_num)
        strCircleDayWithNum = String.format(strCircleDayWithNum, dayCount.toString() + "")

        val sb = StringBuilder()
        sb.append(strCircleDayWithNum)

        if (response.isCurrentDay == true) {
            sb.append(WResourcesUtil.getString(R.string.chat_current_day))
        }
        holder.tvDate.text = sb.toString()

        // A recycled holder may still carry member views from another task, so they are detached
        // from clParent and the references nulled before any rebuild.
        if(holder.clUsers != null){
            holder.clParent.removeView(holder.clUsers)
            holder.clUsers = null
            holder.flow = null
        }
        if(!response.users.isNullOrEmpty()){
            holder.tvUser.setText(null)
            holder.showUsers(holder.clParent, holder, response, mCallback)
            // This must come after setOnClickListener in onBindViewHolder, because setting a
            // listener makes the view clickable again; this order leaves tvUser inert while
            // members are shown.
            holder.tvUser.isClickable = false

        } else {
            holder.tvUser.setText(R.string.public_pick_member_multi)
            holder.tvUser.isClickable = true
        }
    }
}
