/*
 * Holds a chat's numeric id, starting at 0, and an optional name.
 */
package com.velberia.kim.kit.contacts.share.bean

class ChatInfo {

    var chatId: Long = 0
    var name: String? = null
}
