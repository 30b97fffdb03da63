/*
 * Renders one add-button row whose item is a Boolean enabled flag. The Any-typed bind casts and
 * forwards to the typed overload. That overload sets the icon, then either shows the button fully
 * opaque and wired to the subclass's onAddClick, or dims it with no handler.
 */
package com.velberia.kim.kit.group.ui.robot.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.ItemScheduleAddBinding
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

abstract class KAddViewBinder : ItemViewBinder<Any, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // The item must be a Boolean and the holder must come from this binder's
        // onCreateViewHolder, or these casts throw ClassCastException.
        onBindViewHolder(holder as ItemHolder, item as Boolean)
    }

    protected override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemHolder {
        val binding = ItemScheduleAddBinding.inflate(inflater, parent, false)
        return ItemHolder(binding)
    }

    protected open fun onBindViewHolder(holder: ItemHolder, item: Boolean) {
        KIMSdkDisplayUtils.adapterTextViewDrawable(holder.binding.tvConfirm, R.drawable.ic_schedule_add)
        if (item) {
            holder.binding.tvConfirm.setAlpha(1.0f)
            holder.binding.tvConfirm.setOnClickListener(View.OnClickListener { onAddClick() })
        } else {
            holder.binding.tvConfirm.setAlpha(0.7f)
            // Holders are recycled, so the listener must be cleared here, or a previously enabled
            // row would keep firing onAddClick.
            holder.binding.tvConfirm.setOnClickListener(null)
        }
    }

    abstract fun onAddClick()
    class ItemHolder(val binding: ItemScheduleAddBinding) :
        RecyclerView.ViewHolder(binding.getRoot())
}
