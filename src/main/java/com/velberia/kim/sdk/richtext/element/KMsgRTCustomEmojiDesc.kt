/*
 * Renders a custom emoji element by choosing a display size and inserting a
 * KMsgRTEmotionStyle.InsertEmotionMsg with the emoji's storeKey. Messages with style 4 use a fixed
 * square size; all others size the image through KMediaUtil from its stored dimensions.
 */
package com.velberia.kim.sdk.richtext.element

import android.widget.TextView
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.utils.KMediaUtil
import com.velberia.kim.sdk.richtext.message.model.content.RichTextEmotion
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTEmotionStyle
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.richtext.RTControllerInter
import com.norvavio.woa.lib.wui.richtext.element.IRTDesc

class KMsgRTCustomEmojiDesc(

    var richTextEmotion: RichTextEmotion,
    val message: MessageItem
) : IRTDesc() {
    override fun appendToText(textView: TextView, rtControllerInter: RTControllerInter) {
        // 消息样式为4时固定显示54dp大小
        val emoticonMsgSize: KMediaUtil.MsgImageShowSize = if (message.style == 4){
            val (width, height) = Pair(WDisplayUtil.dip2px(54f), WDisplayUtil.dip2px(54f))
            KMediaUtil.MsgImageShowSize(
                width,height, false
            )
        }else {
            // Missing width or height defaults to 200 each before KMediaUtil computes the size
            // shown in the list.
            KMediaUtil.getImageShowSizeInMsgList(
                richTextEmotion.width ?: 200,
                richTextEmotion.height ?: 200,
                false)
        }
        // Only storeKey and the computed width and height are given; the first and third arguments
        // are passed as null.
        rtControllerInter.insertStyleMsg(
            KMsgRTEmotionStyle.InsertEmotionMsg(
                null,
                richTextEmotion.storeKey, null, emoticonMsgSize.width, emoticonMsgSize.height

            )
        )

    }

}
