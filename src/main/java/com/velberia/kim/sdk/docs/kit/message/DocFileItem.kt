/*
 * Declares a message list item for KIMCoreFileMessage content, with its view type taken from
 * MessageTypes for the "kim-ext-file-cloud" key.
 */
package com.velberia.kim.sdk.docs.kit.message

import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes

class DocFileItem : KIMExpBaseMessageItem<KIMCoreFileMessage>(MessageTypes.getViewType("kim-ext-file-cloud"))
