/*
 * Shows one robot from RobotsResp as a list row, with its avatar, name, description, status marker
 * and partner-app label. Holders are inflated through view binding and attached to the fragment's
 * UI-mode lifecycle. Each bind stores the robot in the row's tag so that one shared click listener
 * can hand the tapped robot to the optional OnItemClickListener.
 */
package com.velberia.kim.kit.group.ui.robot.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.common.OnItemClickListener
import com.velberia.kim.kit.group.databinding.GroupItemRobotBinding
import com.velberia.kim.kit.group.robot.model.RobotsResp
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WObjectValUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder
import com.norvavio.woa.sdk.imagecore.WImageLoader

class KRobotItemViewBinder(
    private val fragment: Fragment,
    private val mListener: OnItemClickListener<RobotsResp.RobotResp>?
) : ItemViewBinder<RobotsResp.RobotResp, KRobotItemViewBinder.ItemHolder>() {

    /**
     * One listener instance serves every row and reads the robot from view.tag, so it depends on
     * onBindViewHolder having set the tag first; with a null mListener a tap does nothing.
     */
    private val mOnItemClickListener = View.OnClickListener { view ->
        mListener?.onClick(view.tag as RobotsResp.RobotResp)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val holder = ItemHolder(
            GroupItemRobotBinding.inflate(
                inflater,
                parent,
                false
            )
        )
        // Runs once per holder at creation rather than on every bind, so each root view is
        // attached a single time however often the holder is recycled.
        UiModeHelper.attachLifecycleOnViews(fragment, holder.binding.root)
        return holder
    }

    override fun onBindViewHolder(holder: ItemHolder, item: RobotsResp.RobotResp) {
        WImageLoader.loadImage(holder.binding.avatar.context, item.avatar, holder.binding.avatar)
        // Type 4 robots get a bordered avatar and the AI label
        if (item.type == 4) {
            holder.binding.avatar.borderShow(true)
            KIMSdkDisplayUtils.adapterTextViewDrawable(
                holder.binding.robotName,
                0,
                0,
                R.drawable.kim_ui_ic_ai_label
            )
        } else {
            // Holders are recycled, so the border must be switched off here or a row last bound to
            // a type 4 robot would keep it.
            holder.binding.avatar.borderShow(false)
            KIMSdkDisplayUtils.adapterTextViewDrawable(
                holder.binding.robotName,
                0,
                0,
                R.drawable.kim_ui_ic_chat_robot
            )
        }
        holder.binding.robotName.compoundDrawablePadding = WDisplayUtil.dip2px(4f)
        holder.binding.robotName.text = item.name
        holder.binding.robotDesc.text = item.desc
        // The same tag is read back by mOnItemClickListener to learn which robot was tapped.
        holder.itemView.tag = item
        holder.itemView.setOnClickListener(mOnItemClickListener)
        // Any nonzero status shows the marker; both branches set visibility because a recycled row
        // may still show the previous robot's state.
        if (item.status != 0) {
            holder.binding.enableStatus.visibility = View.VISIBLE
        } else {
            holder.binding.enableStatus.visibility = View.GONE
        }
        // The label is visible only when booleanVal reports true for partnerApp; every other
        // result hides it.
        holder.binding.labelPartnerApp.visibility =
            if (!WObjectValUtil.booleanVal(item.partnerApp)) View.GONE else View.VISIBLE
    }

    class ItemHolder(val binding : GroupItemRobotBinding) :
        RecyclerView.ViewHolder(binding.root)
}
