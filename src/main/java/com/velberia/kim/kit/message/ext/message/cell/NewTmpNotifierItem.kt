/*
 * Maps custom message type "kim-notifier" to NewTmpTaskMsg content through the custom message item
 * base class.
 */
package com.velberia.kim.kit.message.ext.message.cell

import com.velberia.kim.kit.message.ext.message.model.NewTmpTaskMsg
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem

class NewTmpNotifierItem:KIMExpCustomMessageItem<NewTmpTaskMsg>("kim-notifier",NewTmpTaskMsg::class.java)
