package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes

/**
 * Bound to the "kim-doc-assistant" view type: the notices and tasks of the doc-assistant chat.
 */
class DocAssistantItem : KIMExpBaseMessageItem<KIMCoreCustomizeMessage>(MessageTypes.getViewType("kim-doc-assistant"))
