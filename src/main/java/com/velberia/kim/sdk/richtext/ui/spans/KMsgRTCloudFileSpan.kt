/*
 * Colours cloud-document text with the message's text colour and keeps the message in a public
 * property. When the message has an icon, `init` wraps it in a `CenterImageSpan` with horizontal
 * padding of 10 for other code to insert. The span itself draws no icon, and its click handler
 * always returns false.
 */
package com.velberia.kim.sdk.richtext.ui.spans

import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTCloudFileStyle
import com.norvavio.woa.lib.wui.richtext.spans.IRTClickableSpan
import com.norvavio.woa.lib.wui.richtext.spans.IRTSpan
import com.norvavio.woa.sdk.sticker.ui.emoji.CenterImageSpan

/**
 * Description 云文档样式Span
 *
 */

class KMsgRTCloudFileSpan(cloudFileKMsg: KMsgRTCloudFileStyle.CloudFileMsg) : ForegroundColorSpan(
    cloudFileKMsg.textColor
), IRTSpan, IRTClickableSpan {

    var iconSpan: ImageSpan? = null
    var cloudFileKMsg: KMsgRTCloudFileStyle.CloudFileMsg

    init {
        this.cloudFileKMsg = cloudFileKMsg
        // With no icon, `iconSpan` stays null.
        cloudFileKMsg.icon?.let {
            iconSpan = CenterImageSpan(it).also {
                it.setPaddingInHorizontal(10)
            }
        }
    }

    override fun onRTClick(view: View): Boolean {
        return false
    }

    override fun destory() {
        super.destory()
    }
}
