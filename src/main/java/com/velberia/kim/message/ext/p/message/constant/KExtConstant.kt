/*
 * Holds the string key of the message-assistant chat card.
 */
package com.velberia.kim.message.ext.p.message.constant

const val CHAT_CARD_MSGASSIST = "chat-card-MsgCardMsgAssistWrapper"
