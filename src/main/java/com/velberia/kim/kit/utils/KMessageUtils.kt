/*
 * Reads content from chat messages. getMarkdownContent parses the JSON body of a customize-type
 * "0" message, and the parseAttrs methods read AI-related values from the message's extAttrs map.
 * parseAttrs always returns an object with elements set, and parseAttrsAction relies on that to
 * return the actions or an empty list.
 */
package com.velberia.kim.kit.utils

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.kit.ui.message.aimsg.KAiExtAttrsActionResp
import com.velberia.kim.kit.ui.message.aimsg.KAiExtAttrsElementsResp
import com.velberia.kim.kit.ui.message.aimsg.KAiExtAttrsResp
import com.velberia.kim.kit.utils.model.CommonMsgContentResp
import com.norvavio.woa.lib.utils.WJsonUtil

class KMessageUtils {

    companion object {

        const val AI_EXT_ATTR_ALL = "ai_ext_attr_all"
        private const val AI_EXT_ATTR_LOCAL_VERSION = "ai_ext_attr_local_version"

        fun getMarkdownContent(message: KIMCoreMessage): String? {
            val commonMsgContent = getCommonMsgContent(message)
            return commonMsgContent?.text
        }

        private fun getCommonMsgContent(message: KIMCoreMessage): CommonMsgContentResp? {
            return getCommonMsgContent(message.content)
        }

        /**
         * Any other content class or customizeType yields null, so getMarkdownContent returns null
         * for ordinary messages.
         */
        private fun getCommonMsgContent(content: KIMCoreMessageContent?): CommonMsgContentResp? {
            if (content !is KIMCoreCustomizeMessage) {
                return null
            }
            if ("0" != content.customizeType) {
                return null
            }
            return WJsonUtil.fromJson(content.content, CommonMsgContentResp::class.java)
        }

        fun parseAttrsAction(message: KIMCoreMessage): List<KAiExtAttrsActionResp> {
            val attrsResp = parseAttrs(message)
            if (attrsResp.elements?.actions.isNullOrEmpty()) {
                return listOf()
            }
            return attrsResp.elements?.actions ?: listOf()
        }

        /**
         * Returns null when the value is missing, empty or not an integer. For example "3" gives
         * 3, but "v3" throws NumberFormatException and gives null.
         */
        fun parseAttrsLocalVersion(message: KIMCoreMessage): Int? {
            val localVersion = message.extAttrs?.get(AI_EXT_ATTR_LOCAL_VERSION)
            if (localVersion.isNullOrEmpty()) {
                return null
            }
            return try {
                localVersion.toInt()
            } catch (e: Exception) {
                null
            }
        }

        fun parseAttrs(message: KIMCoreMessage): KAiExtAttrsResp {
            // A missing key is parsed as an empty string, and a null parse result falls back to a
            // default instance. elements is filled in so callers never see it as null.
            val attrsJson = message.extAttrs?.get(AI_EXT_ATTR_ALL) ?: ""
            val attrsResp = WJsonUtil.fromJson(
                attrsJson,
                KAiExtAttrsResp::class.java
            ) ?: KAiExtAttrsResp()
            if (attrsResp.elements == null) {
                attrsResp.elements = KAiExtAttrsElementsResp()
            }
            return attrsResp
        }
    }
}
