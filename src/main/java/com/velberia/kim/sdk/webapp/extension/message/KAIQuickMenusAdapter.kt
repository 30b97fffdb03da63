/*
 * Shows AI quick actions as a list of labels and passes the tapped item to the onItemClick
 * callback. Each holder wraps a KimUiAiQuickActionsBinding and displays the item's name. Taps are
 * not handled through view click listeners. touchable() returns true, and handleEvent maps the raw
 * motion event to an adapter position through RvTouchHelper.
 */
package com.velberia.kim.sdk.webapp.extension.message

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.webapp.model.AIQuickActionItemRsp
import com.velberia.kim.kit.ui.adapter.abs.AbsClickableRecyclerAdapter
import com.velberia.kim.kit.utils.RvTouchHelper
import com.velberia.kim.sdk.workbench.databinding.KimUiAiQuickActionsBinding
import com.norvavio.woa.lib.utils.WDisplayUtil

class KAIQuickMenusAdapter(
    private val onItemClick: (AIQuickActionItemRsp) -> Unit
) : AbsClickableRecyclerAdapter<AIQuickActionItemRsp, KAIQuickMenusAdapter.ActionsVH>() {

    class ActionsVH(
        val binding: KimUiAiQuickActionsBinding,
    ) :
        RecyclerView.ViewHolder(binding.root)

    override fun touchable(): Boolean {
        return true
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ActionsVH {
        val binding = KimUiAiQuickActionsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ActionsVH(binding)
    }

    override fun onBindViewHolder(holder: ActionsVH, position: Int) {
        // Every item except the first gets a start margin of dip2px(4f), so only position 0 sits
        // flush at the start. The margin is skipped silently if the root's layout params are not
        // MarginLayoutParams.
        holder.binding.tvAction.text = itemOf(position).name
        (holder.binding.root.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.setMarginStart(
                if (position == 0) {
                    0
                } else {
                    WDisplayUtil.dip2px(4f)
                }
            )
    }

    override fun handleEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        RvTouchHelper.invokeTaskOnItem(recyclerView, motionEvent) { _, index ->
            (recyclerView.findViewHolderForAdapterPosition(index) as ActionsVH?)
                ?.let { holder ->
                    if (!RvTouchHelper.globalHitViewTest(holder.binding.root, motionEvent)) {
                        return@let
                    }
                    onItemClick(itemOf(index))
                }
        }
        // The event is reported as consumed whether or not an item was hit.
        return true
    }
}
