/*
 * Maps custom message type "14" to KPickLinkMessage content through the custom message item base
 * class, for use with the pic-link bubble view.
 */
package com.velberia.kim.kit.message.ext.message.cell

import com.velberia.kim.kit.message.ext.message.model.KPickLinkMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem

class PicLinkItem : KIMExpCustomMessageItem<KPickLinkMessage>(
    "14",
    KPickLinkMessage::class.java
)
