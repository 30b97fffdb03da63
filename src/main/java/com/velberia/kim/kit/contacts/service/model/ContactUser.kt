/*
 * Serializable identity of a chat target, either a single user or a group, with fluent setters for
 * organisation details. Equality and hashing use only chatType and userId, so two objects for the
 * same target with different names or avatars are equal. The two-, three- and four-argument
 * constructors all delegate to the five-argument one, and the Parcel constructor reads fields in a
 * fixed order.
 */
package com.velberia.kim.kit.contacts.service.model

import android.os.Parcel
import java.io.Serializable
import java.util.Objects

/**
 * Contact User
 * 联系人用户信息
 */
class ContactUser : Serializable {

    /**
     * 用户编号
     */
    @JvmField
    var userId: Long = 0

    /**
     * 用户姓名
     */
    @JvmField
    var name: String? = null

    /**
     * 用户头像
     */
    @JvmField
    var avatar: String? = null

    /**
     * 会话类型 {@value ContactUser.CHAT_TYPE_COMMON}: 单聊、{@value ContactUser.CHAT_TYPE_GROUP}: 群聊
     */
    @JvmField
    var chatType = 0

    /**
     * 群聊类型 false: 默认群聊/最新群聊、true: 古老群聊
     */
    @JvmField
    var chatModelType : Boolean = false

    /**
     * 所属企业Id
     */
    @JvmField
    var corpid: Long =0

    /**
     * 联系人绝对路径
     */
    @JvmField
    var absPath: String? =null

    /**
     * 是否外部联系人
     */
    @JvmField
    var isOutSide: Boolean =false

    /**
     * 是否离职联系人
     */
    @JvmField
    var isDimission: Boolean =false

    /**
     * 是否已失效
     */
    @JvmField
    var isDisable: Boolean =false

    constructor()

    /**
     * Defaults to a single chat with chatModelType false.
     */
    constructor(userId: Long, name: String?, avatar: String?) : this(userId, name, avatar, false, CHAT_TYPE_COMMON)

    /**
     * Same as the three-argument form, but with an empty avatar string.
     */
    constructor(userId: Long, name: String?) : this(userId, name, "", false, CHAT_TYPE_COMMON)

    constructor(businessId: Long, name: String?, avatar: String?, chatModelType : Boolean, chatType: Int) {
        this.userId = businessId
        this.name = name
        this.avatar = avatar
        this.chatModelType = chatModelType
        this.chatType = chatType
    }

    /**
     * chatModelType is derived as chatType != 1: CHAT_TYPE_GROUP (2) gives true, and
     * CHAT_TYPE_COMMON (1) gives false.
     */
    constructor(businessId: Long, name: String?, avatar: String?, chatType: Int) : this(businessId, name, avatar, chatType != 1, chatType)

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        // An exact class match is required, so a subclass instance never equals a base instance.
        if (obj == null || javaClass != obj.javaClass) return false
        val forwardUser = obj as ContactUser
        return this.chatType == forwardUser.chatType && this.userId == forwardUser.userId
    }

    override fun hashCode(): Int {
        return Objects.hash(chatType, userId)
    }

    /**
     * Reads userId, name, avatar, chatType, chatModelType, corpid and isOutSide in that order,
     * with each boolean stored as a byte where nonzero means true; absPath, isDimission and
     * isDisable keep their defaults.
     */
    protected constructor(`in`: Parcel) {
        userId = `in`.readLong()
        name = `in`.readString()
        avatar = `in`.readString()
        chatType = `in`.readInt()
        chatModelType = `in`.readByte().toInt() != 0
        corpid = `in`.readLong()
        isOutSide = `in`.readByte().toInt() != 0
    }

    /**
     * Overwrites the fields on this same instance and returns it; because chatType and userId feed
     * hashCode, calling this on an object already stored in a hash set or map key breaks lookup.
     */
    fun of(chatType: Int,businessId: Long): ContactUser {
        this.chatType = chatType
        this.userId = businessId
        return this
    }

    /**
     * Each of these setters returns this for chaining.
     */
    fun setAbsPath(absPath: String?): ContactUser {
        this.absPath = absPath
        return this
    }

    fun setCorpid(corpid: Long): ContactUser {
        this.corpid = corpid
        return this
    }

    fun setOutSide(outSide: Boolean): ContactUser {
        this.isOutSide = outSide
        return this
    }

    companion object {


        /**
         * 会话类型[单聊]
         */
        const val CHAT_TYPE_COMMON: Int = 1

        /**
         * 会话类型[群聊]
         */
        const val CHAT_TYPE_GROUP: Int = 2
    }
}
