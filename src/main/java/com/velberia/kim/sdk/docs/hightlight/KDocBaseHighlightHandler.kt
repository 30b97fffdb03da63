/*
 * Base for doc highlight handlers. It holds the chat message-list config and picks the link text
 * color. Both overrides only call the interface defaults. getHighlightTextColor uses the receive
 * color when there is no message, and the primary text color in the summary scene. The detail
 * scene also gets the receive color. Other scenes get the send or receive color depending on
 * whether the message is the user's own.
 */
package com.velberia.kim.sdk.docs.hightlight

import android.text.Editable
import android.text.Spannable
import android.widget.TextView
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.span.KHighlightClickedListener
import com.velberia.kim.kit.ui.span.KMsgHighlightHandler
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.recognize.KHighlight

abstract class KDocBaseHighlightHandler : KMsgHighlightHandler {

    /**
     * Read once, when each handler instance is created.
     */
    private val config = KIM.chatModule.chatMessageListConfig

    override fun decorateHighLight(
        source: Editable,
        view: TextView,
        message: KIMCoreMessage?,
        params: KMsgHighlightManager.Params
    ) {
        super.decorateHighLight(source, view, message, params)
    }

    override fun updateHighlight(
        source: Spannable,
        highlight: KHighlight,
        view: TextView,
        message: KIMCoreMessage?,
        params: KMsgHighlightManager.Params,
        listener: KHighlightClickedListener?
    ) {
        super.updateHighlight(source, highlight, view, message, params, listener)
    }

    protected fun getHighlightTextColor(message: KIMCoreMessage?, scene: String): Int {
        // The null check comes before any scene check, so a missing message gets the receive color
        // even in the summary scene.
        if (message == null) {
            return WResourcesUtil.getColor(config.messageAtTextColorReceive)
        }
        return if (scene == KMsgHighlightManager.Scene.SUMMARY.name) {
            WResourcesUtil.getColor(R.color.kd_color_text_primary)
        } else if (scene == KMsgHighlightManager.Scene.DETAIL.name) {
            WResourcesUtil.getColor(config.messageAtTextColorReceive)
        } else {
            if (message.isMine()) {
                WResourcesUtil.getColor(config.messageAtTextColorSend)
            } else {
                WResourcesUtil.getColor(config.messageAtTextColorReceive)
            }
        }
    }
}
