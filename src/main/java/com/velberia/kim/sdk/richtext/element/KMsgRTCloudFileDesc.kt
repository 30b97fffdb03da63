/*
 * Renders an inline cloud-document element. It derives a display name without extension and a full
 * name with extension, falling back from name to text for each, then picks a text colour and a doc
 * icon by whether the message is mine. It passes the document's id, link id, url and security flag
 * with them as a KMsgRTCloudFileStyle.CloudFileMsg through insertStyleMsg.
 */
package com.velberia.kim.sdk.richtext.element

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineDoc
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTCloudFileStyle
import com.norvavio.woa.lib.utils.WFileUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.richtext.RTControllerInter
import com.norvavio.woa.lib.wui.richtext.element.IRTDesc

class KMsgRTCloudFileDesc(
    val richTextInlineDoc: RichTextInlineDoc,
    val message: MessageItem
) : IRTDesc() {
    override fun appendToText(textView: TextView, rtControllerInter: RTControllerInter) {
        // 显示时先显示name,没有name则显示text,均去掉后缀
        var fileName = WFileUtil.getFileNameNoExtension(richTextInlineDoc.name)
        // The fallback also runs when name is present but yields an empty result.
        if (fileName.isNullOrEmpty()) {
            fileName = WFileUtil.getFileNameNoExtension(richTextInlineDoc.text)
        }

        //带后缀的文件名,没有name则取text
        var magicName = richTextInlineDoc.name
        // Keeps the extension; used as the second name passed to the style message.
        if (magicName.isNullOrEmpty()) {
            magicName = richTextInlineDoc.text
        }

        val url = richTextInlineDoc.url
        val linkId = richTextInlineDoc.linkid
        val securityFlag = richTextInlineDoc.securityFlag
        val id = richTextInlineDoc.id

        //初始化样式
        val textColor: Int
        // textColor is assigned exactly once in each branch, so it is always set before use.
        val drawableSendLeft: Drawable? =
            //自己的消息
            if (message.isMine) {
                textColor = WResourcesUtil.getColor(
                    R.color.kim_ui_whiteLabel)

                getDrawableBySize(
                    textView.context, R.drawable.ic_rich_text_doc_white,
                    textView.textSize.toInt(),
                    textView.textSize.toInt())
            } else {
                textColor = WResourcesUtil.getColor(
                    R.color.kd_color_text_brand)
                // Only the received-message icon is tinted; the call returns null when the
                // resource is missing, and the tint is then skipped.
                getDrawableBySize(
                    textView.context, R.drawable.ic_rich_text_doc_blue,
                    textView.textSize.toInt(),
                    textView.textSize.toInt())?.apply {
                    setTint(
                        WResourcesUtil.getColor(
                            R.color.kd_color_icon_woa))
                }
            }
        // Argument order matters: display name, id, linkId, url, securityFlag, colour, icon, full
        // name.
        rtControllerInter.insertStyleMsg(
           KMsgRTCloudFileStyle.CloudFileMsg(
                fileName,
                id,
                linkId,url,securityFlag,textColor,drawableSendLeft,magicName
           )
        )
    }

    /**
     * 按指定大小获取图片
     * @return 图片，获取不到时为null
     */
    private fun getDrawableBySize(context: Context, imgRes: Int, width: Int, height: Int): Drawable? {
        // The icon becomes a square of the text size, truncated to int; returns null if the
        // resource cannot be loaded.
        val drawable: Drawable = ContextCompat.getDrawable(context, imgRes) ?: return null
        drawable.setBounds(0, 0, width, height)
        return drawable
    }

}
