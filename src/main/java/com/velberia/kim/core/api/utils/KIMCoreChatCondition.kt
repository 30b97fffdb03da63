/*
 * Holds optional filter criteria for chats, with every set null and every flag false until a
 * caller assigns them; the class is Serializable.
 */
package com.velberia.kim.core.api.utils

import com.velberia.kim.core.Constant
import java.io.Serializable

class KIMCoreChatCondition: Serializable {
    @JvmField
    @Constant.BOX_TYPE
    var targetBoxTypes: Set<Int>? = null

    @JvmField
    @Constant.CHAT_TYPE
    var targetChatTypes: Set<Int>? = null

    @JvmField
    @Constant.StrongNoticeTarget
    var targetMentions: Set<Int>? = null

    @JvmField
    var targetChatIds: Set<String>? = null

    @JvmField
    var removeDeleted = false

    @JvmField
    var removeUnDisturb = false

    @JvmField
    var removeDisband = false

    @JvmField
    var removeNoLastMsg = false

    @JvmField
    var filterStick = false
}
