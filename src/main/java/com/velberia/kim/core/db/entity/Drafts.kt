/*
 * Open base for a saved draft: chat ID, optional content and update time.
 */
package com.velberia.kim.core.db.entity

open class Drafts : KIMBaseEntity() {
    var chatId : String = ""//Chat ID
    var content: String? = null
    var updateTime: Long = 0
}
