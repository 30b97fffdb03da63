/*
 * Holds backend chat data that Gson fills from JSON, and reaches the nested settings and helpdesk
 * objects through accessors. Group flags are bits in settingVal. Each setter changes its bit only
 * when the current reading differs from the requested state, so calling it again changes nothing.
 * The external join audit bit counts as enabled while it is clear, and the group mark bit counts
 * as disabled while it is set.
 */
package com.velberia.kim.sdk.collect.bookmark.model

import com.google.gson.annotations.SerializedName

/**
 * @desc 聊天-后台自定义数据
 */
class ChatCustomData{

    /**
     * Bit masks for settingVal: 0x800 is bit 11 (2048) and 0x2000 is bit 13 (8192).
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SettingValConst {
        companion object {
            /***
             * 入群审核
             */
            const val GROUP_SETTING_EXTERNAL_JOIN_AUDIT = 0x0000000000000800L
            /***
             * 群标识禁止编辑
             */
            const val GROUP_SETTING_DISABLE_GROUP_MARK = 0x0000000000002000L
        }
    }

    fun getHelpDeskId(): Long? {
        return helpdesk?.helpDeskId
    }

    fun setMentionAllDisable(b: Boolean) {
        // When the JSON had no settings object, the safe call drops the value and the getter keeps
        // returning its default.
        setting?.mentionAllDisable = b
    }

    fun mentionAllDisable(): Boolean {
        // With settings absent, null is not equal to false, so this returns true.
        return setting?.mentionAllDisable != false
    }

    fun enableNickname(): Boolean {
        // Same rule as mentionAllDisable: a missing settings object reads as true.
        return setting?.enableNickname != false
    }

    fun setEnableNickName(b: Boolean) {
        setting?.enableNickname = b
    }

    @SerializedName("department")
    var department: Department? = null

    @SerializedName("appid")
    val appId: String? = null

    @SerializedName("groupid")
    val groupId: Long = 0L

    @SerializedName("fileid")
    val fileId: Long = 0L

    /**
     * 自定义类型
     */
    @SerializedName("custom_type")
    val customType: String? = null

    @SerializedName("file_link")
    val fileLink: String? = null

    /**
     * Stays null unless the JSON carries a settings object.
     */
    @SerializedName("settings")
    private val setting: Setting? = null

    @SerializedName("helpdesk")
    private val helpdesk: HelpDesk? = null

    /**
     * 请查阅 [SettingValConst]
     */
    @SerializedName("setting_val")
    var settingVal: Long = 0

    /**
     * Example: settingVal 0x800 reads as not enabled, so passing true xors the bit away, giving 0.
     * Passing false from 0 ors it back to 0x800. Other bits are kept.
     */
    fun setEnableExternalJoinAudit(isAudit: Boolean) {
        if (isAudit) {
            if (!isEnableExternalJoinAudit()) {
                settingVal = settingVal xor SettingValConst.GROUP_SETTING_EXTERNAL_JOIN_AUDIT
            }
        } else if (isEnableExternalJoinAudit()) {
            settingVal = settingVal or SettingValConst.GROUP_SETTING_EXTERNAL_JOIN_AUDIT
        }
    }

    /**
     * The state check must come before the xor, because xor on a clear bit would set it instead of
     * clearing it.
     */
    fun setDisableGroupMarkEditable(isAudit: Boolean) {
        if (isAudit) {
            if (!disableGroupMarkEditable()) {
                settingVal = settingVal or SettingValConst.GROUP_SETTING_DISABLE_GROUP_MARK
            }
        } else if (disableGroupMarkEditable()) {
            settingVal = settingVal xor SettingValConst.GROUP_SETTING_DISABLE_GROUP_MARK
        }
    }

    /**
     * False when the department object is missing or its id is null or empty.
     */
    val isDepartmentChat: Boolean get()= department?.isLegalDepartmentChat() ?: false

    fun disableGroupMarkEditable(): Boolean {
         return (settingVal and SettingValConst.GROUP_SETTING_DISABLE_GROUP_MARK) == SettingValConst.GROUP_SETTING_DISABLE_GROUP_MARK
    }

    /**
     * 是否开启入群审核（该位未置位时为开启）
     */
    fun isEnableExternalJoinAudit(): Boolean {
        // 2048L is the decimal value of the mask, so this is a test of that single bit.
        return (settingVal and SettingValConst.GROUP_SETTING_EXTERNAL_JOIN_AUDIT) != 2048L
    }

    class Department {
        @SerializedName("department_id")
        var departmentId: String? = null

        fun isLegalDepartmentChat(): Boolean {
            return !departmentId.isNullOrEmpty()
        }
    }

    private class Setting {
        @SerializedName("mention_all_disable")
        var mentionAllDisable: Boolean = false

        @SerializedName("enable_nickname")
        var enableNickname: Boolean = false
    }

    private class HelpDesk {
        @SerializedName("helpdesk_id")
        var helpDeskId: Long = 0
    }
}
