/*
 * Binds a horizontal-rule card element by setting a divider drawable through UiModeHelper. A
 * "dashed" style gets the dashed drawable, and every other style gets the solid one.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemPayloadDiff
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageCardItemHrBinding
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

class KCardItemHrViewHolder(
    private val parent: ViewGroup,
    private val binding: KimUiMessageCardItemHrBinding = KimUiMessageCardItemHrBinding.inflate(
        parent.inflater,
        parent,
        false
    )
) : KBaseCardItemViewHolder<KCardItem.ElemHRItem>(binding.root) {
    
    override fun bindData(data: KCardItem.ElemHRItem, diff: KCardItemPayloadDiff?) {
        // The match is exact and case-sensitive, so "Dashed" or a null style draws a solid line.
        if (data.elemHR.style == "dashed") {
            //虚线
            UiModeHelper.setBackgroundResource(binding.hr,R.drawable.kim_ui_bg_dash_divider)
        } else {
            //实线
            UiModeHelper.setBackgroundResource(binding.hr,R.drawable.kim_ui_bg_common_divider)
        }
    }
    
}
