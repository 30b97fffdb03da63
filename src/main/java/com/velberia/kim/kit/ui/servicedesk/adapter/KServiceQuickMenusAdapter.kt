/*
 * Binds each WorkMenus.Menu to an inflated quick-action item that shows the menu's name, and turns
 * touches on the RecyclerView into clicks. Taps go through handleEvent instead of per-view
 * listeners: the touched position is found, and onItemClick gets that position's menu only when
 * the touch falls inside the item's container.
 */
package com.velberia.kim.kit.ui.servicedesk.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.databinding.KimUiConversationRvItemServiceQuickActionsBinding
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkMenus
import com.velberia.kim.kit.ui.adapter.abs.AbsClickableRecyclerAdapter
import com.velberia.kim.kit.utils.RvTouchHelper
import com.norvavio.woa.lib.utils.WDisplayUtil

/**
 * 快捷操作菜单
 */
class KServiceQuickMenusAdapter(
    private val onItemClick: (WorkMenus.Menu) -> Unit
) : AbsClickableRecyclerAdapter<WorkMenus.Menu, KServiceQuickMenusAdapter.QuickMenuViewHolder>() {

    class QuickMenuViewHolder(val binding: KimUiConversationRvItemServiceQuickActionsBinding) :
        RecyclerView.ViewHolder(binding.container)

    override fun touchable(): Boolean {
        return true
    }

    override fun handleEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        // The task does nothing when the position has no laid-out holder, for example a row that
        // has scrolled out of view.
        RvTouchHelper.invokeTaskOnItem(recyclerView, motionEvent) { _, pos ->
            val holder =
                recyclerView.findViewHolderForAdapterPosition(pos) as QuickMenuViewHolder? ?: return@invokeTaskOnItem
            if (RvTouchHelper.globalHitViewTest(holder.binding.container, motionEvent)) {
                onItemClick(itemOf(pos))
            }
        }
        // Returns true whether or not a menu was hit.
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickMenuViewHolder {
        val binding = KimUiConversationRvItemServiceQuickActionsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return QuickMenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: QuickMenuViewHolder, position: Int) {
        holder.binding.tvAction.text = itemOf(position).name
        val lp = holder.binding.container.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            // The first item gets no start margin and each later item gets 4dp, so the gap appears
            // only between items. The margin is set only when the container's layout params
            // support margins.
            lp.marginStart = if (position == 0) 0 else WDisplayUtil.dip2px(4f)
        }
    }
}
