package com.velberia.kim.core.db.entity

/**
 * Adds an owner role and extra text to the shared CommonChat fields.
 */
class ChatEntity : CommonChat() {

    var ownerRole: Int = 0
    var extra: String = ""
}
