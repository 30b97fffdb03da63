/*
 * Builds a serializable chat description from a protobuf ChatInfo, also readable by Gson through
 * the SerializedName keys. The constructor copies the basic fields, decodes the type-specific
 * bytes in info, applies status and settings, and then fills any group or one-to-one field still
 * unset from the typed sub-messages of ChatInfo. Getters turn an empty owner or target uid into
 * "0" and an empty name or custom data into "".
 */
package com.velberia.kim.core.service.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.KIMCollectionUtil
import com.velberia.kim.proto.kim.chat.v3.ChatInfo
import com.velberia.kim.proto.kim.chat.v3.GroupChatInfo
import com.velberia.kim.proto.kim.chat.v3.P2PChatInfo
import java.io.Serializable

class ChatMetaInfo : Serializable {

    @SerializedName("id")
    var id = "0"

    @SerializedName("name")
    var name = ""
        get() = if (TextUtils.isEmpty(field)) "" else field

    @SerializedName("customData")
    var customData = ""
        get() = if (TextUtils.isEmpty(field)) "" else field

    // Stored value; the targetBizUid getter maps an empty value to "0"
    @SerializedName("targetBizUid")
    private var rawTargetBizUid = ""

    val targetBizUid: String
        get() = if (TextUtils.isEmpty(rawTargetBizUid)) "0" else rawTargetBizUid

    @SerializedName("owner")
    var owner = ""
        get() = if (TextUtils.isEmpty(field)) "0" else field

    @SerializedName(value = "admins")
    var admins: List<String> = emptyList()
        get() = field ?: emptyList()

    @SerializedName("type")
    var type = 0

    @SerializedName("ctime")
    var ctime = 0L

    @SerializedName("isForbid")
    var isForbid = false

    @SerializedName("isDisableAll")
    var isDisableAll = false

    @SerializedName("forbid_end_time")
    var forbidEndTime = 0L

    //是否入群需要管理员验证
    @SerializedName("joinApprove")
    var joinApprove = false

    //是否只能管理员邀请
    @SerializedName("adminAddOnly")
    var adminAddOnly = false

    //聊天信息仅群主管理员
    @SerializedName("changeChatInfo")
    var changeChatInfo = false

    @SerializedName("memberCount")
    var memberCount = 0

    val isJoinApprove: Boolean
        get() = joinApprove

    val isAdminAddOnly: Boolean
        get() = adminAddOnly

    val isChangeChatInfo: Boolean
        get() = changeChatInfo

    constructor(chatInfo: ChatInfo) {
        id = chatInfo.id.toString()
        type = chatInfo.type
        name = chatInfo.name
        // The stored value is chatInfo.ctime multiplied by one million, so a ctime of 5 becomes
        // 5000000.
        ctime = chatInfo.ctime * 1000 * 1000L
        // type must already be set, since parseInfo picks the message to decode by it; an empty
        // byte array decodes nothing.
        parseInfo(chatInfo.info.value.toByteArray())
        if (chatInfo.hasChatStatus()) {
            with(chatInfo.chatStatus) {
                isForbid = this.forbid
                isDisableAll = this.disableAllSendMsg
                this@ChatMetaInfo.forbidEndTime = this.forbidEndTime
            }
        }
        customData = chatInfo.customData
        if (chatInfo.hasSettings()) {
            with(chatInfo.settings) {
                this@ChatMetaInfo.joinApprove = this.joinApprove
                this@ChatMetaInfo.adminAddOnly = this.adminAddOnly
                changeChatInfo = this.changeInfoConstraint
            }
        }
        if (type == 2) {//群聊信息
            // Values decoded from info take priority; these sub-message fields only fill what
            // parseInfo left at its default.
            if (memberCount == 0) {
                memberCount = chatInfo.groupChatInfo?.memberCount ?: 0
            }
            // Through the getter an empty owner reads as "0", so the toLongOrNull check is what
            // catches both an empty and a zero owner.
            if (owner.isEmpty() || owner.toLongOrNull() == 0L) {
                owner = chatInfo.groupChatInfo?.owner ?: ""
            }
            if (admins.isEmpty()) {
                admins = KIMCollectionUtil.toStringList(chatInfo.groupChatInfo?.adminsList)
            }
        } else if (type == 1) {//单聊信息
            if (rawTargetBizUid.isEmpty()) {
                rawTargetBizUid = chatInfo.p2PChatInfo?.targetBizUid ?: ""
            }
        }
    }

    private fun parseInfo(info: ByteArray) {
        if (info.isEmpty()) {
            return
        }
        // Only types 1 and 2 are decoded, and any other type leaves the fields untouched; a parse
        // failure is printed and skipped, so the constructor goes on with the defaults.
        if (type == 1) {
            try {
                val p2PChatInfo = P2PChatInfo.parseFrom(info)
                p2PChatInfo?.let {
                    rawTargetBizUid = it.targetBizUid
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (type == 2) {
            try {
                val groupChatInfo = GroupChatInfo.parseFrom(info)
                groupChatInfo?.let {
                    memberCount = it.memberCount
                    owner = it.owner
                    admins = KIMCollectionUtil.toStringList(it.adminsList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
