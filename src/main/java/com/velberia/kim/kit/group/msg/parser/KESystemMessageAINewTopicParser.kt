/*
 * Converts customizeType "2" custom messages whose action is "new_topic" or "first_topic" into an
 * AI new-topic message, and returns null for anything else. Both actions deserialize the same raw
 * JSON into KSystemAINewTopicContent; they differ only in the isFirst flag set afterwards, which
 * is true only for "first_topic". The action is read by the same private lookup used in
 * KERenameMessageParser.
 */
package com.velberia.kim.kit.group.msg.parser

import com.google.gson.JsonParser
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageParser
import com.velberia.kim.kit.group.msg.SystemAINewTopicItem
import com.velberia.kim.kit.group.msg.model.KSystemAINewTopicContent
import com.velberia.kim.kit.group.msg.model.KSystemAINewTopicMessage
import com.norvavio.woa.lib.utils.WJsonUtil

class KESystemMessageAINewTopicParser : KIMMessageParser<KSystemAINewTopicMessage, SystemAINewTopicItem>() {


    override fun parse(
        message: KIMCoreMessage,
        customContent: KIMCoreCustomizeMessage
    ): KSystemAINewTopicMessage? {
        val type = parseType(customContent.customizeType, customContent.content)
        if (type == "new_topic") {
            val bean = WJsonUtil.fromJson(
                customContent.content,
                KSystemAINewTopicContent::class.java
            ).apply {
                // isFirst is set after deserialization and overwrites any value in the JSON, so
                // the action string alone decides the flag.
                isFirst = false
            }
            return KSystemAINewTopicMessage(
                customContent.content,
                customContent.customizeType,
                bean
            )
        } else if (type == "first_topic") {
            val bean = WJsonUtil.fromJson(
                customContent.content,
                KSystemAINewTopicContent::class.java
            ).apply {
                // This is the same construction as the new_topic branch except for this flag.
                isFirst = true
            }
            return KSystemAINewTopicMessage(
                customContent.content,
                customContent.customizeType,
                bean
            )
        }
        // Reached for unrelated actions, for types other than "2" and when the action could not be
        // read.
        return null
    }


    //读取 customizeType 为 2 的消息中的 action 字段
    private fun parseType(customizeType: String?, rawJson: String?): String? {
        // Returns null when either input is null, the type is not "2", the JSON is invalid or not
        // an object, or it has no action field.
        if (customizeType != null && rawJson != null && customizeType == "2") {
            try {
                val jsonEle = JsonParser.parseString(rawJson)
                if (jsonEle.isJsonObject && jsonEle.asJsonObject.has("action")) {
                    return jsonEle.asJsonObject["action"].asString
                }
            } catch (e: Exception) {
            }
        }
        return null
    }
}
