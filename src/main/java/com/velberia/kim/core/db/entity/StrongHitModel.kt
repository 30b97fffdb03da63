package com.velberia.kim.core.db.entity

/**
 * A strong-notice hit joined with the chat it belongs to.
 */
class StrongHitModel {
    @JvmField
    var entity: StrongHitEntity? = null

    @JvmField
    var chat: ChatEntity = ChatEntity()
}
