package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem
import com.velberia.kim.sdk.docs.kit.message.model.NewTmpTaskMsg

/**
 * Bound to the "kim-doc-assistant" custom type (the renamed "100"/"101" of a doc-assistant chat), whose content is
 * parsed as NewTmpTaskMsg: the notices and tasks of the doc-assistant chat.
 */
class DocAssistantItem : KIMExpCustomMessageItem<NewTmpTaskMsg>("kim-doc-assistant", NewTmpTaskMsg::class.java)
