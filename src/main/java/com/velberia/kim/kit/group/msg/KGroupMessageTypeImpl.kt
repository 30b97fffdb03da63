/*
 * Assigns a display type key to a core message in the group message list. Only customize messages
 * whose customizeType is "2" get a key, and the key is chosen from the "action" field of their
 * JSON content.
 */
package com.velberia.kim.kit.group.msg

import com.google.gson.JsonParser
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageType

class KGroupMessageTypeImpl : KIMMessageType() {

    override fun getMessageType(message: KIMCoreMessage): String? {
        if (message.content !is KIMCoreCustomizeMessage) {
            return null
        }
        val customizeMessage = (message.content as KIMCoreCustomizeMessage)
        val customizeType = customizeMessage.customizeType
        val content = customizeMessage.content

        if (customizeType == "2") {
            try {
                val jsonObject = JsonParser.parseString(content)
                if (jsonObject.isJsonObject) {
                    val action =
                        if (jsonObject.asJsonObject.has("action")) jsonObject.asJsonObject["action"].asString else null
                    // For example, "new_topic" gives "ai_new_topic", "rename" stays "rename", and
                    // a missing or other action, or content that fails to parse, gives "system".
                    when (action) {
                        "first_topic", "new_topic" -> return "ai_new_topic";
                        "rename" -> return action;
                        null -> return "system";
                        else -> return "system";
                    }
                }
            } catch (_: Exception) {
                return "system"
            }
        }

        // JSON that parses but is not an object also ends up here.
        return null
    }

}
