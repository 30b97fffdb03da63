/*
 * Binds robot entries in a multi-type list: each row shows the avatar, a type label before the
 * name, an optional partner-app badge, the description, and an action button whose text, colours
 * and click handling depend on status, added and type. Subclasses decide what a row tap and an Add
 * tap do; the binder only routes clicks to onItemClick and onAddClick.
 */
package com.velberia.kim.kit.group.ui.robot.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.ItemAddRobotBinding
import com.velberia.kim.kit.group.robot.model.RobotsResp
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

abstract class KAddRobotItemViewBinder(
    private val lifecycleOwner: LifecycleOwner
) : ItemViewBinder<RobotsResp.RobotResp, KAddRobotItemViewBinder.ItemHolder>() {

    /**
     * Runs once per new holder, so the UI-mode hookup to the lifecycle owner is not repeated when
     * a recycled holder is rebound.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder =
        ItemAddRobotBinding.inflate(inflater, parent, false).let {
            ItemHolder(it).apply {
                UiModeHelper.attachLifecycleOnViews(lifecycleOwner, binding.root)
            }
        }

    override fun onBindViewHolder(holder: ItemHolder, item: RobotsResp.RobotResp) {
        // A resource icon is used only when avatar is null or empty and iconId is neither null nor
        // -1; in every other case avatar goes to the loader, even if empty.
        if (TextUtils.isEmpty(item.avatar) && item.iconId != null && item.iconId != -1) {
            WImageLoader.loadImage(holder.binding.ivAvatar.context, item.iconId!!, holder.binding.ivAvatar)
        } else {
            WImageLoader.loadImage(holder.binding.ivAvatar.context, item.avatar, holder.binding.ivAvatar)
        }
        // Type 4 gets a bordered avatar and the AI label; any other value, null included, gets the
        // plain robot label, so a reused row never keeps the previous item's look.
        if (item.type != null && item.type == 4) {
            holder.binding.ivAvatar.borderShow(true)
            KIMSdkDisplayUtils.adapterTextViewDrawable(
                holder.binding.tvRobotName, drawableStartId = R.drawable.kim_ui_ic_ai_label
            )
        } else {
            holder.binding.ivAvatar.borderShow(false)
            KIMSdkDisplayUtils.adapterTextViewDrawable(
                holder.binding.tvRobotName, drawableStartId = R.drawable.kim_ui_ic_chat_robot
            )
        }
        holder.binding.tvRobotName.compoundDrawablePadding =
            WDisplayUtil.dip2px(4f)
        holder.binding.tvRobotName.text = item.name
        holder.binding.labelPartnerApp.visibility =
            if (item.partnerApp == true) View.VISIBLE else View.GONE
        holder.binding.tvRobotDesc.text = item.desc
        holder.binding.root.setOnClickListener { onItemClick(item) }
        // Status 1 wins over added and type: the button reads disabled and has no listener. Each
        // branch sets text, enabled state, colours and listener, because holders are reused and a
        // listener left from an earlier item would otherwise fire.
        if (item.status != null && item.status == 1) {
            holder.binding.btnAdd.setText(R.string.status_disabled)
            holder.binding.btnAdd.isEnabled = false
            UiModeHelper.setBackgroundResource(
                holder.binding.btnAdd,
                R.drawable.wui_button_background_gray
            )
            UiModeHelper.setTextColor(holder.binding.btnAdd, R.color.kd_color_text_tertiary)
            holder.binding.btnAdd.setOnClickListener(null)
        } else {
            // A null added counts as added, and type 1 never counts as added: added=null with type
            // 2 shows Added, while added=true with type 1 still shows an enabled Add.
            if (item.added != false && (item.type == null || item.type != 1)) {
                holder.binding.btnAdd.setText(R.string.public_added)
                holder.binding.btnAdd.isEnabled = false
                UiModeHelper.setTextColor(
                    holder.binding.btnAdd,
                    R.color.kd_color_text_primary
                )
                UiModeHelper.setBackgroundResource(
                    holder.binding.btnAdd,
                    R.drawable.book_mark_apps_opt_item_cancel_with_corner
                )
                holder.binding.btnAdd.setOnClickListener(null)
            } else {
                holder.binding.btnAdd.setText(R.string.chat_public_add)
                holder.binding.btnAdd.isEnabled = true
                UiModeHelper.setTextColor(
                    holder.binding.btnAdd,
                    R.color.kd_color_text_brand
                )
                UiModeHelper.setBackgroundResource(
                    holder.binding.btnAdd,
                    R.drawable.book_mark_apps_opt_item_with_added_corner
                )
                // Captures the item bound right now; rebinding replaces the listener with one for
                // the new item.
                holder.binding.btnAdd.setOnClickListener { onAddClick(item) }
            }
        }
    }

    abstract fun onItemClick(robot: RobotsResp.RobotResp)

    abstract fun onAddClick(robot: RobotsResp.RobotResp)

    class ItemHolder(val binding: ItemAddRobotBinding) : RecyclerView.ViewHolder(binding.root)
}
