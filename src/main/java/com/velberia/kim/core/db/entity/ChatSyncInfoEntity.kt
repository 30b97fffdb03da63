/*
 * Sync progress for one bizUid: a time, a version and a finished flag. The primary constructor
 * sets only bizUid, and the others keep zero and false. The secondary constructor delegates to it,
 * then fills the other three fields.
 */
package com.velberia.kim.core.db.entity

class ChatSyncInfoEntity(
    bizUid: String
) : KIMBaseEntity(){
    @JvmField
    var bizUid: String
    @JvmField
    var syncTime: Long = 0
    @JvmField
    var syncVersion: Long = 0
    @JvmField
    var finished = false

    init{
        this.bizUid = bizUid
    }


    constructor(
        bizUid: String, syncTime: Long, syncVersion: Long, finished: Boolean
    ): this(
        bizUid
    ) {
        this.syncTime = syncTime
        this.syncVersion = syncVersion
        this.finished = finished
    }
}
