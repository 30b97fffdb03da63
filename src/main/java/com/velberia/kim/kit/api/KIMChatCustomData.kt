/*
 * Gson model of a chat's custom JSON data: help-desk id, group decoration settings, department,
 * file and group ids, and a settingVal bit field of group switches. Private setters leave most
 * fields to Gson's reflection. The settingVal accessors test and flip single bits, so other bits
 * survive each change. Accessors over the private Setting object fall back to true when the
 * settings key was absent, and writes through them are ignored in that case.
 */
package com.velberia.kim.kit.api

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

class KIMChatCustomData {
    companion object {

        fun parseCustomData(customData: String?): KIMChatCustomData? {
            return if (TextUtils.isEmpty(customData)) null else WJsonUtil.fromJson(
                customData, KIMChatCustomData::class.java
            )
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SettingValConst {
        companion object {
            /**
             * Bit masks inside settingVal: 0x800 is 2048, 0x2000 is 8192 and 0x4000 is 16384, the
             * values the getters compare against.
             */
            const val GROUP_SETTING_EXTERNAL_JOIN_AUDIT = 0x800L
            const val GROUP_SETTING_DISABLE_GROUP_MARK = 0x2000L
            const val GROUP_SETTING_SILENT_ALL_MEMBERS = 0x4000L
        }
    }

    /**
     * 客服id
     */
    @SerializedName("helpdesk")
    private var helpdesk: HelpDesk? = null

    /**
     * 群装修设置
     */
    @SerializedName("settings")
    private var setting: Setting? = null

    /**
     * 透传appid
     */
    @SerializedName("appid")
    var appId: String? = null
        private set

    /**
     * 群状态位
     */
    @SerializedName("setting_val")
    var settingVal: Long = 0

    val helpDeskId: Long?
        get() = helpdesk?.helpDeskId

    fun setMentionAllDisable(disable: Boolean) {
        // Does nothing when the JSON had no settings object.
        setting?.mentionAllDisable = disable
    }

    fun mentionAllDisable(): Boolean {
        return setting?.mentionAllDisable ?: true
    }

    fun enableNickname(): Boolean {
        return setting?.enableNickname ?: true
    }

    fun setEnableNickName(enableNickName: Boolean) {
        setting?.enableNickname = enableNickName
    }

    // 该位未置时表示开启外部入群审核
    var isEnableExternalJoinAudit: Boolean
        get() = ((settingVal and SettingValConst.GROUP_SETTING_EXTERNAL_JOIN_AUDIT) != 2048L)
        set(isAudit) {
            // The bit is inverted, so clear means audit is on. With settingVal 0 the getter is
            // true; setting false ORs in 2048, which makes it false, and setting true again XORs
            // the bit back out. The guards keep XOR from ever setting a clear bit.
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

    fun setDisableGroupMarkEditable(isAudit: Boolean) {
        // Here a set bit means the group mark is locked. True ORs in 8192, and false XORs the bit
        // out only when it is set, so XOR never turns the bit on.
        if (isAudit) {
            if (!disableGroupMarkEditable()) {
                settingVal = settingVal or SettingValConst.GROUP_SETTING_DISABLE_GROUP_MARK
            }
        } else {
            if (disableGroupMarkEditable()) {
                settingVal = settingVal xor SettingValConst.GROUP_SETTING_DISABLE_GROUP_MARK
            }
        }
    }

    /**
     * 是否为有效的部门群聊
     */
    fun isDepartmentChat(): Boolean {
        // True only when a department object exists and its id is non-empty.
        return department != null && department!!.isLegalDepartmentChat()
    }

    fun disableGroupMarkEditable(): Boolean {
        return ((SettingValConst.GROUP_SETTING_DISABLE_GROUP_MARK and settingVal) == 8192L)
    }

    /**
     * True when the 0x4000 bit is set; for example, settingVal 18432 (16384 plus 2048) gives true
     * regardless of the audit bit.
     */
    val isDisableGroupByManage: Boolean
        get() = ((settingVal and SettingValConst.GROUP_SETTING_SILENT_ALL_MEMBERS) == 16384L)

    private class Setting {
        /**
         * 群昵称，开关:true启用 false禁用
         */
        @SerializedName("enable_nickname")
        var enableNickname = false

        @SerializedName("mention_all_disable")
        var mentionAllDisable = false
    }

    private class HelpDesk {
        /**
         * 客服id  helpdesk_id
         */
        @SerializedName("helpdesk_id")
        var helpDeskId: Long = 0
    }

    class Department {
        @SerializedName("department_id")
        var departmentId: String? = null

        fun isLegalDepartmentChat(): Boolean {
            return departmentId?.isNotEmpty() == true
        }
    }

    @SerializedName("department")
    var department: Department? = null

    /**
     * 文件id
     */
    @SerializedName("fileid")
    var fileId: Long = 0
        private set

    /**
     * 文件链接
     */
    @SerializedName("file_link")
    var fileLink: String? = null
        private set

    /**
     * 群id
     */
    @SerializedName("groupid")
    var groupId: Long = 0
        private set

    /**
     * 自定义类型
     */
    @SerializedName("custom_type")
    var customType: String? = null
        private set

    /**
     * 全员群聊
     */
    @SerializedName("is_all_staff")
    var isAllStaff: Boolean? = false
}
