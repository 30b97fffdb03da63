/*
 * Holds a latest and an oldest message plus an optional list of status rows, all of them nullable.
 */
package com.velberia.kim.core.db.entity

class MsgModel {
    @JvmField
    var latestMsg: MsgEntity? = null
    @JvmField
    var oldestMsg: MsgEntity? = null
    @JvmField
    var statusList: List<MsgStatusEntity>? = null//消息状态列表
}
