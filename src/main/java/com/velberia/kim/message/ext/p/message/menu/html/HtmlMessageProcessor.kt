/*
 * Supplies the menu for html messages and changes only the copy action, so the clipboard gets
 * readable text rather than markup. Copy reads the custom message's JSON payload, takes its "text"
 * field, decodes HTML entities, renders the HTML and copies the plain result; every other item
 * goes to the base processor.
 */
package com.velberia.kim.message.ext.p.message.menu.html

import android.view.View

import androidx.core.text.HtmlCompat

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMultiSelectMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMRecallMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem
import com.velberia.kim.kit.utils.span.KCopyUtil

import org.apache.commons.lang3.StringEscapeUtils
import org.json.JSONObject

class HtmlMessageProcessor : KIMMessageMenuProcessor() {

    /**
     * Five items in this order; a new list is built on each call, so a caller may change it
     * without affecting later calls.
     */
    override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> =
        arrayListOf(
            KIMCopyMenuItem,
            KIMReplyMenuItem,
            KIMForwardMenuItem,
            KIMMultiSelectMenuItem,
            KIMRecallMenuItem
        )

    override fun onMenuItemClick(
        menuItem: KIMMessageMenuItem,
        message: KIMCoreMessage,
        view: View,
        extData: Any?,
    ): Boolean {
        return when (menuItem) {
            KIMCopyMenuItem -> {
                // Any parse failure, such as a payload that is not a JSON object, yields null here
                // instead of throwing.
                val htmlContent = try {
                    (message.content as? KIMCoreCustomizeMessage)?.content?.let {
                        // A missing "text" key gives an empty string, which the emptiness check
                        // below treats the same as null.
                        JSONObject(it).optString("text").let {
                            // Entities are decoded before HTML parsing, e.g.
                            // "&lt;b&gt;hi&lt;/b&gt;" becomes "<b>hi</b>", then "hi".
                            StringEscapeUtils.unescapeHtml4(it)
                        }
                    }
                } catch (e: Exception) {
                    null
                }
                val text = if (!htmlContent.isNullOrEmpty()) {
                    htmlContent.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }
                        .toString()
                } else {
                    null
                }
                // Null or empty content still copies an empty string, and returning true reports
                // the copy click as handled.
                KCopyUtil.copyText(text.orEmpty())
                true
            }
            else -> super.onMenuItemClick(menuItem, message, view, extData)
        }
    }

}
