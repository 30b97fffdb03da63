/*
 * Per-user status row for a message sequence. state starts at -1 until it is set. The full
 * constructor runs the empty one first, then sets every field except userId, which stays "".
 */
package com.velberia.kim.core.db.entity

class MsgStatusEntity {
    @JvmField
    var userId: String = ""
    @JvmField
    var msgSeq: Long = 0
    @JvmField
    var state = -1
    @JvmField
    var errorCode: Int = 0
    @JvmField
    var updateTime: Long = 0
    @JvmField
    var deviceId: String? = null


    constructor() {}

    constructor(
        msgSeq: Long,
        deviceId: String?,
        state: Int,
        errorCode: Int,
        updateTime: Long
    ) : this() {
        this.msgSeq = msgSeq
        this.state = state
        this.errorCode = errorCode
        this.updateTime = updateTime
        this.deviceId = deviceId
    }
}
