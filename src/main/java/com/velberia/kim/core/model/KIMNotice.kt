/*
 * Models a notice in a chat, built either from a stored StrongHitModel or from explicit values.
 */
package com.velberia.kim.core.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.db.entity.StrongHitModel

import java.io.Serializable

/**
 * 通告
 *
 * @property chatId 会话
 * @property noticeType 通告类型
 * @property noticeTarget 通告目标
 * @property msgId 消息id
 * @property seq 顺序
 */
class KIMNotice : Serializable {
    @SerializedName("chatId")
    var chatId: String? = null// 会话

    @JvmField
    @SerializedName("noticeType")
    var noticeType: String? = null// 通告类型

    @JvmField
    @SerializedName("noticeTarget")
    var noticeTarget: Int = 0// 通告目标

    @SerializedName("msgId")
    var msgId: String? = null// 消息id

    @SerializedName("seq")
    var seq: Long = 0// 顺序

    /**
     * Reuses the hit entity's columns: keyword as chatId, hitSource as noticeType, hitType as
     * noticeTarget, hitContext as msgId and updateTime as seq. A null model or entity leaves every
     * field at its default of null or zero.
     */
    constructor(strongHitModel: StrongHitModel?) {
        strongHitModel?.entity?.let {
            this.chatId = it.keyword
            this.noticeType = it.hitSource
            this.noticeTarget = it.hitType
            this.msgId = it.hitContext
            this.seq = it.updateTime
        }
    }

    /**
     * chatId is not set here and stays null.
     */
    constructor(noticeType: String?, noticeTarget: Int, msgId: String?, seq: Long) {
        this.noticeType = noticeType
        this.noticeTarget = noticeTarget
        this.msgId = msgId
        this.seq = seq
    }
}
