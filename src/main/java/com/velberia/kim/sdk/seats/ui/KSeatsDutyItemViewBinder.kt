/*
 * Binds each KSeat row of a multitype list to the seat duty layout. onCreateViewHolder inflates
 * the layout into an ItemHolder. onBindViewHolder shows the on-duty tag and sets the operate label
 * to a black start label or a red stop label from isOnDuty. The seat is stored as the operate
 * view's tag, and one shared click listener reads it back and passes the seat to the optional
 * listener given to the constructor.
 */
package com.velberia.kim.sdk.seats.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.sdk.seats.R
import com.velberia.kim.sdk.seats.databinding.KimUiItemSeatsDutyInfoBinding
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder

internal class KSeatsDutyItemViewBinder(private val mDutyListener: OnItemClickListener<KSeat>?) :
    ItemViewBinder<KSeat?, KSeatsDutyItemViewBinder.ItemHolder?>() {

    class ItemHolder(val binding: KimUiItemSeatsDutyInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    /**
     * One listener instance serves every row, so it cannot capture a seat; it needs the clicked
     * view's tag to hold a KSeat, as set during binding.
     */
    private val mOnDutyClickListener =
        View.OnClickListener { view ->
            if (mDutyListener == null) {
                // With no listener supplied, taps on the operate label do nothing.
                return@OnClickListener
            }
            mDutyListener.onClick(view.tag as KSeat)
        }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val binding =
            KimUiItemSeatsDutyInfoBinding.inflate(inflater, parent, false)
        return ItemHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: KSeat) {
        val binding = holder.binding
        binding.seatsTagOnDuty.visibility = if(item.isOnDuty) View.VISIBLE else View.GONE
        if(!item.isOnDuty){
            binding.seatsTableHeadOperate.text = WResourcesUtil.getString(R.string.seats_duty_start)
            UiModeHelper.setTextColor(binding.seatsTableHeadOperate, R.color.kd_color_black)
        } else {
            binding.seatsTableHeadOperate.text = WResourcesUtil.getString(R.string.seats_duty_stop)
            UiModeHelper.setTextColor(binding.seatsTableHeadOperate, R.color.color_red)
        }
        binding.seatsTableHeadName.text = item.seatName
        // The tag is reset on every bind because holders are recycled, so a tap always reports the
        // seat currently shown in that row.
        binding.seatsTableHeadOperate.tag = item
        binding.seatsTableHeadOperate.setOnClickListener(mOnDutyClickListener)
    }

}
