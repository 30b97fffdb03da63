/*
 * Holds group information under fixed Gson JSON keys and can be built empty, from the service
 * model ChatMetaInfo, or from the database ChatMetaEntity. The service constructor copies values
 * without null fallbacks. The entity constructor replaces null strings with "" and a null admin
 * list with an empty list. Fields without @JvmField are reached from Java through generated
 * accessors, and customData has explicit ones.
 */
package com.velberia.kim.core.api

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.db.entity.ChatMetaEntity
import com.velberia.kim.core.service.model.ChatMetaInfo
import java.io.Serializable

/**
 * 群信息数据结构
 */
@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "该接口已经废弃，请使用新接口",
    replaceWith = ReplaceWith("KIMCoreChatInfo", "com.velberia.kim.core.api.KIMCoreChatInfo")
)
open class KIMCoreChatMeta : Serializable {

    @SerializedName("chatId")
    @JvmField
    var chatId = ""

    @SerializedName("type")
    @JvmField
    var type = 1

    @SerializedName("name")
    @JvmField
    var name = ""

    @SerializedName("targetBizUid")
    @JvmField
    var targetBizUid = ""

    @SerializedName("customData")
    @JvmField
    var customData: String = ""

    @SerializedName("admins")
    var admins: List<String> = ArrayList()

    @SerializedName("owner")
    var owner: String = ""

    @SerializedName("ctime")
    @JvmField
    var ctime = 0L

    @SerializedName("memberCount")
    @JvmField
    var memberCount = 0

    /**
     * For a Boolean property whose name starts with "is", Kotlin keeps that name for the getter,
     * so Java sees isDisableAll() and setDisableAll(); isForbid works the same way.
     */
    @SerializedName("isDisableAll")
    var isDisableAll = false

    @SerializedName("joinApprove")
    var joinApprove = false

    @SerializedName("adminAddOnly")
    var adminAddOnly = false

    @SerializedName("changeChatInfo")
    var changeChatInfo = false

    @SerializedName("forbidEndTime")
    var forbidEndTime = 0L

    @SerializedName("isForbid")
    var isForbid = false

    /**
     * Copies every field from the service model as it is, with no "" or empty-list fallbacks;
     * those are applied only in the entity constructor.
     */
    constructor(metaInfo: ChatMetaInfo) {
        this.chatId = metaInfo.id
        this.type = metaInfo.type
        this.name = metaInfo.name
        this.ctime = metaInfo.ctime
        this.targetBizUid = metaInfo.targetBizUid
        this.memberCount = metaInfo.memberCount
        this.isForbid = metaInfo.isForbid
        this.isDisableAll = metaInfo.isDisableAll
        this.joinApprove = metaInfo.isJoinApprove
        this.adminAddOnly = metaInfo.isAdminAddOnly
        this.changeChatInfo = metaInfo.isChangeChatInfo
        this.forbidEndTime = metaInfo.forbidEndTime
        this.customData = metaInfo.customData
        this.admins = metaInfo.admins
        this.owner = metaInfo.owner
    }

    /**
     * Database path: nullable strings fall back to "" and a null admins list becomes an empty
     * list, so the non-null properties always get a value.
     */
    constructor(metaEntity: ChatMetaEntity) {
        this.chatId = metaEntity.chatId ?: ""
        this.type = metaEntity.type
        this.name = metaEntity.name ?: ""
        this.ctime = metaEntity.ctime
        this.targetBizUid = metaEntity.targetBizUid ?: ""
        this.memberCount = metaEntity.memberCount
        this.isDisableAll = metaEntity.isDisableAll
        this.joinApprove = metaEntity.joinApprove
        this.adminAddOnly = metaEntity.adminAddOnly
        this.changeChatInfo = metaEntity.changeChatInfo
        this.forbidEndTime = metaEntity.forbidEndTime
        this.customData = metaEntity.customData ?: ""
        this.admins = metaEntity.admins ?: emptyList()
        this.owner = metaEntity.owner ?: ""
    }

    constructor()

    fun getCustomData(): String {
        return customData
    }

    /**
     * Null becomes "", so customData stays non-null.
     */
    fun setCustomData(customData: String?) {
        this.customData = customData ?: ""
    }

}
