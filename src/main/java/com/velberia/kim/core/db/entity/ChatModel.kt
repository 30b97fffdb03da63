/*
 * Groups a chat with its message summary, hits and drafts; drafts start as an empty list, not
 * null.
 */
package com.velberia.kim.core.db.entity

class ChatModel {
    @JvmField
    var chat: ChatEntity? = null
    @JvmField
    var message: MsgModel? = null
    @JvmField
    var hits: List<StrongHitModel>? = null
    @JvmField
    var drafts: List<DraftsEntity> = arrayListOf()
}
