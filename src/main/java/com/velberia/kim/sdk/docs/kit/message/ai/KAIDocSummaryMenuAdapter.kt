/*
 * Binds each menu item into a summary context-menu cell, setting its icon and title. It then shows
 * the item's state through the icon's selected flag, so selector drawables such as the like icon
 * switch images.
 */
package com.velberia.kim.sdk.docs.kit.message.ai

import android.widget.ImageView
import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.velberia.kim.kit.extension.model.KIMMessageMenuStateType
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wrecycler.common.BaseSingleRecyclerAdapter
import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder

class KAIDocSummaryMenuAdapter : BaseSingleRecyclerAdapter<KIMMessageMenuItem>() {
    override fun getItemLayoutResId(): Int {
        return R.layout.kim_ui_ai_doc_summary_context_menu
    }

    override fun onBindView(
        viewHolder: RecyclerViewHolder,
        position: Int,
        entity: KIMMessageMenuItem,
        payloads: List<Any>
    ) {
        viewHolder.setImageResource(R.id.icon, entity.icon)
        viewHolder.setText(R.id.label, entity.title)
        val icon = viewHolder.getView(R.id.icon) as ImageView?
        if (entity.state == KIMMessageMenuStateType.Selected) {
            // Only the like and unlike icons are tinted. mutate() gives this view its own drawable
            // state, so the tint does not spread to other views that share the same drawable
            // resource.
            if (entity.identifier == KAIDocSummaryLikeMenuItem.identifier() || entity.identifier == KAIDocSummaryUnlikeMenuItem.identifier()) {
                icon?.drawable?.mutate()?.setTint(WResourcesUtil.getColor(R.color.translucent))
            }
            icon?.isSelected = true
        } else {
            // Resetting the flag matters because recycled view holders can still carry the
            // selected state from an item bound earlier.
            icon?.isSelected = false
        }
    }
}
