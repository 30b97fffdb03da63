/*
 * Callback that receives the message chosen for urgent reading.
 */
package com.velberia.kim.kit.ui.message.list

import com.velberia.kim.core.api.KIMCoreMessage

/**
 * 点击进行加急阅读
 *
 */
fun interface OnUrgentReadListener {
    fun onUrgentRead(message: KIMCoreMessage)
}
