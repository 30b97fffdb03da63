/*
 * Room row for one member of a chat under one account, with role, state, external flag, status
 * text, times, online status, corp and group nickname. The role and state codes are defined as
 * constants.
 */
package com.norvavio.woa.sdk.db.entity

import androidx.annotation.IntDef
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * The key is userid, chat_id and mid, so there is one row per user per chat per account. The
 * chat_id-then-userid index serves lookups of a chat's members.
 */
@Entity(
    tableName = "member",
    primaryKeys = ["userid", "chat_id", "mid"],
    indices = [Index(value = ["chat_id","userid"])]
)
class MemberEntity {

    constructor()
    /**
     * Fills only the three key fields; everything else keeps its default (role 0, state 0,
     * groupNick "").
     */
    constructor(mId: Long, userId: Long, chatId: Long) {
        mid = mId
        this.userid = userId
        this.chatId = chatId
    }

    /**
     * 用户id
     */
    @ColumnInfo(name = "userid")
    var userid = 0L

    /**
     * 聊天id
     */
    @ColumnInfo(name = "chat_id")
    var chatId = 0L

    /**
     * 成员角色  0:群成员  1:群主  10:群管理员
     */
    @ColumnInfo(name = "role")
    var role = 0

    /**
     * 状态， 0为正常， 1为退群， 2 为禁言
     */
    @ColumnInfo(name = "state")
    var state = 0

    /**
     * 是否为外部人员  0:企业内部人员  1:企业外部人员
     */
    @JvmField
    @ColumnInfo(name = "is_external", index = true)
    var isExternal = 0

    /**
     * 用户状态
     */
    @ColumnInfo(name = "status", index = true)
    var status: String? = null

    /**
     * 入群时间
     */
    @ColumnInfo(name = "ctime")
    var ctime = 0L

    /**
     * 最后更新时间
     */
    @ColumnInfo(name = "utime")
    var uTime = 0L

    @ColumnInfo(name = "onlinestatus")
    var onlineStatus = 0

    @ColumnInfo(name = "mid")
    var mid = 0L

    @ColumnInfo(name = "corpid")
    var corpid = 0L

    @ColumnInfo(name = "group_nick")
    var groupNick: String? = ""

    /**
     * Reads the status text, not the numeric state. State DIMISSION (1) and status "dimission"
     * live in separate columns, and either can be set without the other.
     */
    val isDimission: Boolean
        get() = "dimission" == status //用来判断是否离职

    /**
     * With SOURCE retention and a parameter target, lint checks State values only on annotated
     * parameters, and the annotation does not survive into the compiled class.
     */
    @IntDef(
        State.NORMAL,
        State.DIMISSION,
        State.DISABLE_TO_SEND_MSG
    )
    @Target(AnnotationTarget.VALUE_PARAMETER)
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class State {
        companion object {
            const val NORMAL = 0
            /**退群状态  */
            const val DIMISSION = 1
            /**禁言状态  */
            const val DISABLE_TO_SEND_MSG = 2
        }
    }

    /**
     * Values stored in role: 0 for an ordinary member, 1 for the owner, 10 for an admin.
     */
    companion object {

        const val ROLE_MASSES = 0
        const val ROLE_OWNER  = 1
        const val ROLE_ADMIN  = 10
    }
}
