/*
 * Binds a stick text item into its row. The base binding runs first. Then the item's display text
 * is turned into an emotion spannable by the emoji converter, using the application context, and
 * the result is set on the message content view.
 */
package com.velberia.kim.sdk.collect.stick.cells

import com.velberia.kim.sdk.collect.databinding.CollectItemMsgCollectTextBinding
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseItemView
import com.norvavio.woa.kimtemp.util.EmojiConvertUtil
import com.norvavio.woa.lib.utils.WAppRuntime

/**
 * 文本消息 类似聊天页面-文本消息
 **/
class KEStickMsgTextItemView(val binding: CollectItemMsgCollectTextBinding) :
    KIMExpStickBaseItemView<KIMExpStickMsgTextItem>(binding.root) {
    override fun onBindData(data: KIMExpStickMsgTextItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        binding.msgContent.text = EmojiConvertUtil.buildEmotionSpannable(
            WAppRuntime.getApplication(),
            data.item.displayText
        )
    }
}
