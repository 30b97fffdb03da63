/*
 * Carries a custom message's raw content and type alongside its parsed group rename entity.
 */
package com.velberia.kim.kit.group.msg.model

import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class KSystemGroupNameChangedMessage
    (
    content: String, customizeType: String,
    val entity: KSystemGroupNameChangedContent
) : KIMCoreCustomizeMessage(content, customizeType) {

}
