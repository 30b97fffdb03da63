/*
 * List item for messages typed "ai_new_topic" by KGroupMessageTypeImpl, with content parsed into
 * KSystemAINewTopicMessage.
 */
package com.velberia.kim.kit.group.msg

import com.velberia.kim.kit.group.msg.model.KSystemAINewTopicMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomParseMessageItem

class SystemAINewTopicItem :
    KIMExpCustomParseMessageItem<KSystemAINewTopicMessage>(
        "ai_new_topic",
        KSystemAINewTopicMessage::class.java
    )
