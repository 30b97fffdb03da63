/*
 * Holds the settings of a single or group chat as five Boolean flags, all false by default, with
 * value equality over them. Gson maps the flags by the JSON keys in the annotations, so two
 * properties are read from keys with different names.
 */
package com.velberia.kim.core.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 单/群聊的一些配置属性
 *
 * @property isStickied 是否置顶
 * @property isDeleted 是否删除
 * @property isUnDisturb 是否免打扰
 * @property isAtAllUnDisturb 是否@ 消息免打扰
 * @property isDisband 是否解散
 */
class KIMChatSetting : Serializable {

    @SerializedName("isStickied")
    var isStickied: Boolean = false//是否置顶

    @SerializedName("isDeleted")
    var isDeleted: Boolean = false//是否删除

    /**
     * The JSON key is isNoDisturb, not the property name, so renaming either side breaks parsing.
     */
    @SerializedName("isNoDisturb")
    var isUnDisturb: Boolean = false//是否免打扰

    @SerializedName("isAtAllNoDisturb")
    var isAtAllUnDisturb: Boolean = false//是否@ 消息免打扰

    @SerializedName("isDisband")
    var isDisband: Boolean = false//是否解散

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so an instance of a subclass never equals a KIMChatSetting.
        if (javaClass != other?.javaClass) return false

        other as KIMChatSetting

        if (isStickied != other.isStickied) return false
        if (isDeleted != other.isDeleted) return false
        if (isUnDisturb != other.isUnDisturb) return false
        if (isAtAllUnDisturb != other.isAtAllUnDisturb) return false
        if (isDisband != other.isDisband) return false

        return true
    }

    /**
     * Combines the flags in the same order as equals, so equal settings give equal hashes; add any
     * new flag to both methods.
     */
    override fun hashCode(): Int {
        var result = isStickied.hashCode()
        result = 31 * result + isDeleted.hashCode()
        result = 31 * result + isUnDisturb.hashCode()
        result = 31 * result + isAtAllUnDisturb.hashCode()
        result = 31 * result + isDisband.hashCode()
        return result
    }

}
