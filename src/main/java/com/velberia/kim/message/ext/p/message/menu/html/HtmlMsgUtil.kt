/*
 * Turns html messages into plain text and tells whether a message counts as html. Two shapes are
 * recognised: a KHtmlMessage content object, or a custom message whose JSON payload has "type"
 * equal to "html" and the markup in "text". In both cases HTML entities are decoded first, then
 * the result is rendered in compact mode and flattened with toString, so styling is lost.
 */
package com.velberia.kim.message.ext.p.message.menu.html

import android.text.TextUtils

import androidx.core.text.HtmlCompat

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.ui.message.list.models.isCustomMessage
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KHtmlMessage
import com.norvavio.woa.lib.wlog.WLog

import org.apache.commons.lang3.StringEscapeUtils
import org.json.JSONObject

object HtmlMsgUtil {

    fun getHtmlContent(message: KIMCoreMessage): String? {
        val content = message.content
        // A KHtmlMessage whose decoded text is null or empty falls through to the custom-message
        // check instead of returning.
        if (content is KHtmlMessage) {
            StringEscapeUtils.unescapeHtml4(content.text)?.let {
                if (!TextUtils.isEmpty(it)) {
                    return HtmlCompat.fromHtml(
                        it, HtmlCompat.FROM_HTML_MODE_COMPACT
                    ).toString()
                }
            }
        }
        if (message.isCustomMessage()) {
            val data = (message.content as? KIMCoreCustomizeMessage)?.content
            return processHtmlContent(data)
        }
        return null
    }

    /**
     * Unlike getHtmlContent, this returns true for a KHtmlMessage even when its text is empty.
     */
    fun isHtmlMsg(msg: KIMCoreMessage): Boolean {
        val content = msg.content
        if (content is KHtmlMessage) {
            return true
        }
        if (msg.isCustomMessage()) {
            val data = (content as? KIMCoreCustomizeMessage)?.content
            if (null != data) {
                try {
                    // A parse failure is logged and the message is treated as not html.
                    val type = JSONObject(data).optString("type")
                    if (type == "html") return true
                } catch (e: Exception) {
                    WLog.logError("[HtmlMsgUtil], isHtmlMsg occurred error = ${e.message}")
                }
            }
        }
        return false
    }

    private fun processHtmlContent(content: String?): String? {
        if (null == content) {
            return null
        }
        try {
            // Only payloads typed "html" are rendered; any other type, a payload that is not a
            // JSON object, or empty text returns null.
            val type = JSONObject(content).optString("type")
            if (type == "html") {
                StringEscapeUtils.unescapeHtml4(JSONObject(content).optString("text"))
                    ?.let {
                        val htmlContent = if (!TextUtils.isEmpty(it)) {
                            HtmlCompat.fromHtml(
                                it, HtmlCompat.FROM_HTML_MODE_COMPACT
                            ).toString()
                        } else {
                            null
                        }
                        return htmlContent
                    }
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }
}
