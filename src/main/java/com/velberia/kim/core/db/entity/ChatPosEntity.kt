/*
 * ChatPos subclass that adds an owner ID and a flag; init runs after the field defaults, so the
 * constructor values replace them.
 */
package com.velberia.kim.core.db.entity

class ChatPosEntity(
    assumerId: String,
    chatId: String,
    position: Long
): ChatPos(){

    var posFlag: Int = 0
    var assumerId: String = ""

    init {
        this.chatId = chatId
        this.position = position
        this.assumerId = assumerId
    }
}
