/*
 * Computes the display size for a rich-text image element and hands the controller an image style
 * message that carries the element's storeKey. No file or resource id is passed, so the image is
 * identified only by storeKey.
 */
package com.velberia.kim.sdk.richtext.element

import android.widget.TextView
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.utils.KMediaUtil
import com.velberia.kim.sdk.richtext.message.model.content.RichTextImage
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTImageStyle
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.richtext.RTControllerInter
import com.norvavio.woa.lib.wui.richtext.element.IRTDesc

class KMsgRTImageDesc(
    var richTextImage: RichTextImage,
    val message: MessageItem
) : IRTDesc() {

    override fun appendToText(textView: TextView, rtControllerInter: RTControllerInter) {
        // style = 4 时使用固定的图片大小, 否则根据图片宽高计算显示大小
        val imgSize = if (message.style == 4) {
            // Both sides are 54dp converted to pixels, so the image is square regardless of the
            // element's own dimensions.
            val singlePicSize = Pair(
                WDisplayUtil.dip2px(54.0f),
                WDisplayUtil.dip2px(54.0f)
            )
            KMediaUtil.MsgImageShowSize(singlePicSize.first, singlePicSize.second, false)
        } else {
            // A missing width or height is treated as 200 before KMediaUtil scales it to the
            // message list display size.
            KMediaUtil.getImageShowSizeInMsgList(
                richTextImage.width ?: 200,
                richTextImage.height ?: 200, false
            )
        }

        // 创建一个InsertImageMsg对象，将消息内容、存储键、文件路径、宽度和高度传递给它
        val msg = KMsgRTImageStyle.InsertImageMsg(
            file = null,
            richTextImage.storeKey,
            resId = null,
            imgSize.width,
            imgSize.height
        )
        // 插入图片
        rtControllerInter.insertStyleMsg(msg)
    }
}
