/*
 * Immutable value identifying a picked chat by assumer id, chat id and name.
 */
package com.velberia.kim.kit.contacts.service

data class KIMContactSelectedChat(val assumerId: String, val chatId: String, val name: String)
