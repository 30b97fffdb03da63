/*
 * Decides whether a message gets a custom sender and creates that sender.
 */
package com.velberia.kim.core.api.config

import com.velberia.kim.core.api.KIMCoreMessage

interface ICustomMessageSenderFactory {
    fun match(originMsg: KIMCoreMessage): Boolean
    fun newSender(): KIMCoreBaseCustomSender
}
