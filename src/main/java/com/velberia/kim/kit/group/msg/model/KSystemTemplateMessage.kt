/*
 * Carries a custom message's raw content and type alongside its parsed template entity.
 */
package com.velberia.kim.kit.group.msg.model

import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage

class KSystemTemplateMessage
    (
    content: String, customizeType: String,
    val entity: KSystemTemplateContent
) : KIMCoreCustomizeMessage(content, customizeType) {

}
