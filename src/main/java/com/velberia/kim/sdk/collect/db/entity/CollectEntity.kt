/*
 * Immutable row model for a collected message. Only collectContent has no default, so every
 * construction must supply it.
 */
package com.velberia.kim.sdk.collect.db.entity

data class CollectEntity(
    val id: Long = 0,
    val senderID: String = "",
    val seq: Long = 0,
    val msgID: String = "",
    val cTime: Long = 0,
    val chatID: String = "",
    val type: Int = 0,
    val collectContent: String,
    val collectContentExt: String? = ""
) {
    companion object {
        const val TableName = "kim_collect"
    }

    object Columns {
        const val MSG_ID = "msg_id"
        /**
         * Column name for the cTime property.
         */
        const val COLLECT_TIME = "ctime"
    }
}
