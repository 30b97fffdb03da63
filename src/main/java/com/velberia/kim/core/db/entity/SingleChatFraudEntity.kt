/*
 * Plain record of a single-chat report: time, reason, target user, title and description, with the
 * strings defaulting to "".
 */
package com.velberia.kim.core.db.entity

class SingleChatFraudEntity {
    @JvmField
    var reportTime: Long = 0
    @JvmField
    var reason: String = ""
    @JvmField
    var targetUid: String = ""
    @JvmField
    var title: String = ""
    @JvmField
    var description: String = ""
}
