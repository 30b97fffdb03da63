/*
 * Mutable row data for the mute list. Fields stay empty or 0 until filled.
 */
package com.velberia.kim.kit.group.ui.manager.forbid

class ForbidMember {
    var userID: String = ""
    var name: String = ""
    var avatar: String = ""
    var role: Int = 0
}
