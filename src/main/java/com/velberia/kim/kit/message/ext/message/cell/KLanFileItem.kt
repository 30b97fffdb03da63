/*
 * Maps custom message type "21" to KLanFileMessage content through the custom message item base
 * class.
 */
package com.velberia.kim.kit.message.ext.message.cell

import com.velberia.kim.kit.message.ext.message.model.KLanFileMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem

class KLanFileItem: KIMExpCustomMessageItem<KLanFileMessage>("21", KLanFileMessage::class.java)
