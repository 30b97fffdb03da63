/*
 * Builds a hyperlink style message from an inline link element and passes it to the rich-text
 * controller's insertStyleMsg. It picks a display title, normalizes the URL through QMUILinkify
 * detection with an https fallback, and picks a color by sender.
 */
package com.velberia.kim.sdk.richtext.element

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableString
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.richtext.R
import com.velberia.kim.sdk.richtext.message.model.content.RichTextInlineLink
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTHyperLinkStyle
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.richtext.RTControllerInter
import com.norvavio.woa.lib.wui.richtext.element.IRTDesc
import com.norvavio.woa.lib.wui.util.QMUILinkify

class KMsgRTHyperLinkDesc(
    val richTextInlineLink: RichTextInlineLink,
    val message: MessageItem
) : IRTDesc() {

    override fun appendToText(textView: TextView, rtControllerInter: RTControllerInter) {
        // 获取链接标题
        val title = if (richTextInlineLink.urlTitle.isNullOrEmpty()) {
            richTextInlineLink.url
        } else {
            richTextInlineLink.urlTitle
        }
        // 获取链接
        var url = richTextInlineLink.url ?: ""

        // 判断链接是否完整
        val linksList = QMUILinkify.generalLinks(SpannableString(url), 15)
        // When detection finds links, the first one's url replaces the input, and the original is
        // kept if that url is null.
        if (linksList != null && linksList.isNotEmpty()) {
            url = linksList.first().url ?: url
        } else {
            // 如果没有识别到完整链接，则尝试添加协议
            val hostUri = url2Uri(url)
            if (hostUri != null && hostUri.scheme.isNullOrEmpty()) {
                url = "https://$url"
            }
        }

        // Your own messages use the white text color, and received ones use the brand color.
        val color = if (message.isMine) {
            WResourcesUtil.getColor(R.color.kd_color_text_white)
        } else {
            WResourcesUtil.getColor(R.color.kd_color_text_brand)
        }

        val msg = KMsgRTHyperLinkStyle.InsertHyperLinkData(
            title,
            url,
            color,
            null
        )
        // 插入样式链接
        rtControllerInter.insertStyleMsg(msg)
    }

    /**
     * 根据图片资源ID尺寸返回bounds尺寸的drawable
     */
    private fun getDrawableBySize(
        context: Context,
        @DrawableRes imgRes: Int,
        width: Int,
        height: Int
    ): Drawable? {
        val drawable = ContextCompat.getDrawable(context, imgRes)
        drawable?.setBounds(0, 0, width, height)
        return drawable
    }

    /**
     * Wraps Uri.parse so any exception becomes null. A null input also returns null.
     */
    private fun url2Uri(url: String?): Uri? = kotlin.runCatching {
        if (url == null) {
            null
        } else {
            Uri.parse(url)
        }
    }.getOrNull()
}
