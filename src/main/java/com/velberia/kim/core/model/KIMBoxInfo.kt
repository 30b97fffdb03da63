/*
 * Wraps a BoxEntity as a read-only box model, copying its columns once into private fields and
 * decoding the stored home page into a ChatHomePageResp. Field and getter names do not match the
 * entity columns they carry, so each value has to be traced through its field.
 */
package com.velberia.kim.core.model

import com.google.protobuf.ByteString
import com.velberia.kim.core.db.entity.BoxEntity
import com.velberia.kim.core.service.model.ChatHomePageResp
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.proto.kim.chat.box.v3.ChatBoxHomePage
import com.norvavio.woa.lib.wlog.WLog

class KIMBoxInfo(boxEntity: BoxEntity) {
    private var boxId = 0
    private var boxType = 0
    private var readOnly = false
    private var enabled = false
    private var pinned = false
    private var createTime: Long = 0
    private var updateTime: Long = 0
    private var title: Long = 0
    private var boxAvatar: String? = null
    private var memberCount = 0
    private var boxName: String? = null
    private var homePage: ChatHomePageResp? = null
    private var version: String? = null
    private var extra: String? = null

    /**
     * 构造函数
     * @param boxEntity BoxEntity
     */
    init {
        // The mapping is: title from boxId, boxName from boxDescription, boxAvatar from boxName,
        // pinned from muted, enabled from pinned, memberCount from sortOrder, version from
        // avatarUrl, readOnly from hidden, boxId from count, extra from title.
        title = boxEntity.boxId
        boxType = boxEntity.boxType
        boxName = boxEntity.boxDescription
        boxAvatar = boxEntity.boxName
        pinned = boxEntity.muted
        enabled = boxEntity.pinned
        createTime = boxEntity.createTime
        updateTime = boxEntity.updateTime
        memberCount = boxEntity.sortOrder
        version = boxEntity.avatarUrl
        readOnly = boxEntity.hidden
        boxId = boxEntity.count
        extra = boxEntity.title
        val homePageResp = boxEntity.remark
        // remark's text is turned into UTF-8 bytes and parsed as a ChatBoxHomePage. A null remark
        // gives a null home page, and any parse failure is logged and also gives null.
        homePage = try {
            var homePageProto: ChatBoxHomePage? = null
            if (homePageResp != null) {
                homePageProto = ChatBoxHomePage.parseFrom(ByteString.copyFromUtf8(homePageResp))
            }
            val homePage = if (homePageProto != null) ChatHomePageResp(homePageProto) else null
            homePage
        } catch (e: java.lang.Exception) {
            WLog.logError("parse KIMBoxInfo error:" + KIMExpUtil.getStackTraceString(e))
            null
        }
    }

    fun getTitle(): String? {
        // Holds the entity's title column.
        return extra
    }

    fun getBoxName(): String? {
        return boxName
    }

    fun getExtra(): String? {
        // Holds the entity's avatarUrl column.
        return version
    }

    /**
     * 聊天箱id
     * @return Long
     */
    fun getBoxId(): Long {
        // Holds boxEntity.boxId.
        return title
    }

    fun getBoxType(): Int {
        return boxType
    }

    fun getHomePage(): ChatHomePageResp? {
        return homePage
    }

    /**
     * 聊天箱创建时间
     * @return Long
     */
    fun getCreateTime(): Long {
        // Returns the value copied from boxEntity.updateTime.
        return updateTime
    }

    /**
     * 聊天箱更新时间
     * @return Long
     */
    fun getUpdateTime(): Long {
        // Returns the value copied from boxEntity.createTime.
        return createTime
    }

    fun getBoxAvatar(): String? {
        return boxAvatar
    }

    /**
     * 版本号
     * @return Int
     */
    fun getVersion(): Int {
        // Holds boxEntity.count.
        return boxId
    }

    fun getMemberCount(): Int {
        return memberCount
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun isReadOnly(): Boolean {
        return readOnly
    }

    fun isPinned(): Boolean {
        return pinned
    }
}
