/*
 * Tells whether a message starts a topic by reading an action value from custom messages. Only
 * custom messages of customizeType "2" whose content is a JSON object are read. An action of
 * new_topic or first_topic means a start; anything else, including unparsable JSON, gives false.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel.sse

import com.google.gson.JsonParser
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.ui.message.list.models.isCustomMessage

/**
 * 话题起始消息解析器.
 */
object TopicMessageParser {


    /**
     * 是否新话题起始消息.
     * checks if the message indicates a topic start.
     */
    fun isTopicStart(message: KIMCoreMessage): Boolean {
        if (!message.isCustomMessage()) return false

        // Reached only for custom messages, whose content is cast to KIMCoreCustomizeMessage.
        val content = message.content as KIMCoreCustomizeMessage
        val action = extractAction(content.customizeType, content.content)
        return action == "new_topic" ||
                action == "first_topic"
    }

    private fun extractAction(customizeType: String?, content: String?): String? {
        if (customizeType == null || content == null) return null
        if (customizeType != "2") return null

        try {
            val element = JsonParser.parseString(content)
            if (element.isJsonObject) {
                val obj = element.asJsonObject
                if (obj.has("action")) {
                    // asString throws when the action is an object or array; the catch below turns
                    // that into a null result.
                    return obj.get("action").asString
                }
            }
        } catch (e: Exception) {
            // ignore parse error
        }
        return null
    }
}
