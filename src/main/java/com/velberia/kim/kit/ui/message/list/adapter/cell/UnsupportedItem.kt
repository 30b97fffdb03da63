/*
 * Message item for unsupported content; it only passes -1 to its base constructor.
 */
package com.velberia.kim.kit.ui.message.list.adapter.cell

import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem

internal class UnsupportedItem : KIMExpBaseMessageItem<KIMCoreMessageContent>(-1)
