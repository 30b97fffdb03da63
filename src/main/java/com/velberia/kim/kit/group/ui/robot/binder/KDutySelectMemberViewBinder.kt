/*
 * Renders numbered duty-member slots whose item is the slot index as an Int. The Any-typed bind
 * casts and forwards to the typed overload. The holder fills the label from a resource template
 * and routes row taps to the subclass's onItemClick with that index.
 */
package com.velberia.kim.kit.group.ui.robot.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.ChatItemDutySelectMemberBinding
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

abstract class KDutySelectMemberViewBinder : ItemViewBinder<Any, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Throws ClassCastException if the item is not an Int or the holder was not created by
        // this binder.
        onBindViewHolder(holder as ItemHolder, item as Int)
    }

    protected override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemHolder {
        val binding = ChatItemDutySelectMemberBinding.inflate(inflater, parent, false)
        return ItemHolder(binding)
    }

    protected open fun onBindViewHolder(holder: ItemHolder, item: Int) {
        holder.setData(item!!)
    }

    abstract fun onItemClick(view: View, pos: Int)

    /**
     * It is an inner class so the row listener can reach the enclosing binder's abstract
     * onItemClick.
     */
    inner class ItemHolder(val binding: ChatItemDutySelectMemberBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(pos: Int) {
            var strCircleAtMember = WResourcesUtil.getString(R.string.chat_duty_member_with_index)
            strCircleAtMember = String.format(strCircleAtMember, pos.toString() + "")
            binding.tvAtMember.text = strCircleAtMember

            // The listener is replaced on every bind, so a recycled holder reports its current
            // index rather than a stale one.
            binding.clRootContent.setOnClickListener { view ->
                onItemClick(
                    view,
                    pos
                )
            }
        }
    }
}
