/*
 * Holds a group chat's custom settings as parsed from JSON by Gson, with JSON keys taken from the
 * SerializedName annotations. Its boolean properties draw on two sources: the nested settings
 * object for the mention-all and nickname flags, and bits of the settingVal bitmask for
 * external-join audit and group-mark editing. Each bit setter reads the current state first, so
 * xor is only applied to a bit that is set and or only to a bit that is clear.
 */
package com.velberia.kim.kit.group.settings.custom

import com.google.gson.annotations.SerializedName

/**
 * 群聊设置相关字段
 */
class ChatCustomData {

    /**
     * 群设置的元数据
     *
     */
    @SerializedName("settings")
    private val setting: Setting?=null

    @SerializedName("fileid")
    val fileId: Long=0L

    @SerializedName("file_link")
    val fileLink: String? = null

    @SerializedName("appid")
    val appId: String? = null

    @SerializedName("custom_type")
    val customType: String? = null

    @SerializedName("groupid")
    val groupId: Long=0

    /**
     * 群助理机器人 id，工单消息相关
     */
    @SerializedName("helpdesk")
    private val helpdesk: HelpDesk? = null
    /**
     * Null when the JSON has no helpdesk object; otherwise that object's id, which stays 0 if its
     * key is absent.
     */
    val helpDeskId: Long?
        get() = helpdesk?.helpDeskId


    @SerializedName("is_all_staff")
    var isAllStaff: Boolean? = false

    /**
     * 设置值，位运算，具体定义见：
     * @see SettingValConst
     */
    @SerializedName("setting_val")
    var settingVal: Long = 0

    /**
     * With no settings object, reads return true and writes are dropped, because the setter can
     * only reach an existing Setting.
     */
    @get:JvmName("isMentionAllDisabled")
    @set:JvmName("setMentionAllDisable")
    var mentionAllDisabled: Boolean
        get() = setting?.mentionAllDisable ?: true
        set(new) {
            setting?.mentionAllDisable = new
        }

    /**
     * Same fallback as above: reads give true when settings is missing.
     */
    @get:JvmName("isNicknameEnabled")
    @set:JvmName("setEnableNickName")
    var nicknameEnabled: Boolean
        get() = setting?.enableNickname ?: true
        set(new) {
            setting?.enableNickname = new
        }



    /**
     * Inverted against the bit: audit counts as enabled when bit 11 is clear. With settingVal 2048
     * the getter is false; setting true then xors to 0, and setting false on 0 ors back to 2048.
     */
    var isEnableExternalJoinAudit: Boolean
        get() = settingVal and SettingValConst.GROUP_SETTING_EXTERNAL_JOIN_AUDIT != SettingValConst.GROUP_SETTING_EXTERNAL_JOIN_AUDIT
        set(isAudit) {
            if (isAudit) {
                if (!isEnableExternalJoinAudit) {
                    settingVal = settingVal xor SettingValConst.GROUP_SETTING_EXTERNAL_JOIN_AUDIT
                }
            } else {
                if (isEnableExternalJoinAudit) {
                    settingVal = settingVal or SettingValConst.GROUP_SETTING_EXTERNAL_JOIN_AUDIT
                }
            }
        }



    /**
     * Plain bit test: settingVal 8192 reads true, setting false xors it back to 0, and setting
     * true on 8192 leaves it unchanged.
     */
    @get:JvmName("disableGroupMarkEditable")
    var disableGroupMarkEditable: Boolean
        get() = settingVal and SettingValConst.GROUP_SETTING_DISABLE_GROUP_MARK == SettingValConst.GROUP_SETTING_DISABLE_GROUP_MARK
        set(value) {
            if (value) {
                if (!disableGroupMarkEditable) {
                    settingVal = settingVal or SettingValConst.GROUP_SETTING_DISABLE_GROUP_MARK
                }
            } else {
                if (disableGroupMarkEditable) {
                    settingVal = settingVal xor SettingValConst.GROUP_SETTING_DISABLE_GROUP_MARK
                }
            }
        }


    @SerializedName("department")
    var department: Department? = null
    /**
     * False when department is null or its id is null or empty.
     */
    val isDepartmentChat: Boolean
        get() = department?.isLegalDepartmentChat() ?: false

    class Department {
        @SerializedName("department_id")
        var departmentId: String? = null

        fun isLegalDepartmentChat(): Boolean {
            return !departmentId.isNullOrEmpty()
        }
    }

    /**
     * Serves only as a holder for the settingVal bit constants.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SettingValConst {
        companion object {
            /** 是否允许外部人员加入群聊需要审核  */
            const val GROUP_SETTING_EXTERNAL_JOIN_AUDIT = 1L shl 11 // 2048=1 << 11;

            /** 禁止群聊标记  */
            const val GROUP_SETTING_DISABLE_GROUP_MARK = 1L shl 13 // 8192=1 << 13;
        }
    }

    private class Setting {

        /**
         * @ 全部成员功能，默认开启
         *
         */
        @SerializedName("mention_all_disable")
        var mentionAllDisable: Boolean = false

        /**
         * 群内显式昵称功能，默认开启
         */
        @SerializedName("enable_nickname")
        var enableNickname: Boolean = false
    }

    private class HelpDesk {
        @SerializedName("helpdesk_id")
        var helpDeskId: Long = 0
    }
}
