/*
 * Maps custom message type "kim-markdown" to KMarkdownMessage content through the custom message
 * item base class.
 */
package com.velberia.kim.kit.message.ext.message.cell

import com.velberia.kim.kit.message.ext.message.model.KMarkdownMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem

class MarkdownItem : KIMExpCustomMessageItem<KMarkdownMessage>("kim-markdown", KMarkdownMessage::class.java)
