/*
 * Fills the bottom tip row with a string resource formatted with a fixed count, after the base
 * class has bound the shared data.
 */
package com.velberia.kim.sdk.collect.stick.cells

import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.databinding.CollectRvItemStickBottomTipBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseItemView
import com.norvavio.woa.lib.utils.WResourcesUtil

internal class KEStickMsgBottomTipItemView(private val binding: CollectRvItemStickBottomTipBinding) :
    KIMExpStickBaseItemView<KEStickMsgBottomTipItem>(binding.root) {

    override fun onBindData(data: KEStickMsgBottomTipItem, payloads: List<Any>) {
        super.onBindData(data, payloads)

        // The value 15 is fixed here, so the text does not change with the bound item or the
        // payloads.
        binding.tvMaxTip.text =
            String.format(
                WResourcesUtil.getString(R.string.stick_max_tip),
                15
            )
    }
}
