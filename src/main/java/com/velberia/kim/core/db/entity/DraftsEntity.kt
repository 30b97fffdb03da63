/*
 * Drafts subclass that adds an owner ID and a flag; init copies the non-null content argument into
 * the inherited nullable field.
 */
package com.velberia.kim.core.db.entity

class DraftsEntity(
    assumerId: String,
    chatId: String,
    content: String,
): Drafts() {
    var draftFlag: Int = 0
    var assumerId : String = ""
    init {
        this.chatId = chatId
        this.content = content
        this.assumerId = assumerId
    }
}
