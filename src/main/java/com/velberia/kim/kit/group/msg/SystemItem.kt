/*
 * List item for the "system" type, with content parsed into KSystemTemplateMessage.
 */
package com.velberia.kim.kit.group.msg

import com.velberia.kim.kit.group.msg.model.KSystemTemplateMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomParseMessageItem

class SystemItem :
    KIMExpCustomParseMessageItem<KSystemTemplateMessage>("system", KSystemTemplateMessage::class.java)
