/*
 * Turns a custom message into a group-name-changed message only when its customizeType is "2" and
 * its JSON content has action "rename"; every other message gives null. parseType reads the action
 * from a JSON tree, then parse deserializes the same raw JSON into KSystemGroupNameChangedContent
 * and wraps it with the raw text and type.
 */
package com.velberia.kim.kit.group.msg.parser

import com.google.gson.JsonParser
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageParser
import com.velberia.kim.kit.group.msg.RenameItem
import com.velberia.kim.kit.group.msg.model.KSystemGroupNameChangedContent
import com.velberia.kim.kit.group.msg.model.KSystemGroupNameChangedMessage
import com.norvavio.woa.lib.utils.WJsonUtil

class KERenameMessageParser : KIMMessageParser<KSystemGroupNameChangedMessage, RenameItem>() {
    override fun parse(
        message: KIMCoreMessage,
        customContent: KIMCoreCustomizeMessage
    ): KSystemGroupNameChangedMessage? {
        // A null type, a type other than "2", invalid JSON or a missing action all give null here.
        val type = parseType(customContent.customizeType, customContent.content)
        if (type != "rename") {
            return null
        }
        val bean = WJsonUtil.fromJson(
            customContent.content,
            KSystemGroupNameChangedContent::class.java
        )
        return KSystemGroupNameChangedMessage(
            customContent.content,
            customContent.customizeType,
            bean
        )
    }

    //读取 customizeType 为 2 的消息中的 action 字段
    private fun parseType(customizeType: String?, rawJson: String?): String? {
        // Example: customizeType "2" with {"action":"rename"} returns "rename"; customizeType "10"
        // returns null without parsing the JSON.
        if (customizeType != null && rawJson != null && customizeType == "2") {
            try {
                val jsonEle = JsonParser.parseString(rawJson)
                if (jsonEle.isJsonObject && jsonEle.asJsonObject.has("action")) {
                    // asString throws when action is not a primitive, such as an object; the empty
                    // catch turns that, and malformed JSON, into the null return below.
                    return jsonEle.asJsonObject["action"].asString
                }
            } catch (e: Exception) {
            }
        }
        return null
    }
}
