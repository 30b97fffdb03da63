/*
 * Names the keys under which KCropSettingsCache stores each setting and the keys sent to change
 * listeners. Only KIM_DEFAULT_KEY, CAN_ADMIN_RECALL and PRIVILEGE_MODE_SWITCH are public; the rest
 * are internal to the module.
 */
package com.velberia.kim.kit.common.crop

/**
 * crop setting 相关 key 定义
 */
class KIMCropSettings {
    /**
     * These strings are the stored preference keys, so renaming one leaves values already saved
     * under the old name unread.
     */
    companion object {

        /**
         * robotBoxEnable 未变化时通知使用的默认 key
         */
        const val KIM_DEFAULT_KEY = "kim_default_key"

        /**
         * 机器人 相关
         * @see KCropSettingRepository.cacheCropSetting
         */
        internal const val ROBOT_BOX_ENABLE = "kim_robot_box_enable"

        /**
         * 消息撤回时间限制毫秒
         * @see KCropSettingRepository.cacheCropSetting
         */
        internal const val RECALL_LIMIT_TIME_MS = "kim_recall_limit_time_ms"

        /**
         * 可撤回群消息的群管理员不限制时间
         */
        @JvmField
        val CAN_ADMIN_RECALL = "canAdminRecall"

        /**
         * 权限模式开关
         */
        const val PRIVILEGE_MODE_SWITCH = "kim_privilege_mode_switch"

        /**
         * 网盘设置 基础数据
         */
        internal const val FILE_CONTROL_SWITCH_DEFAULT_AUTO_CLOUD = "kim_file_control_switch_default_auto_cloud"
        /**
         * Like the key above, this one is written only when the response includes it.
         */
        internal const val FILE_CONTROL_SWITCH_ALLOW_AUTO_CLOUD = "kim_file_control_switch_allow_auto_cloud"

        //通讯录相关设置
        internal const val CONTACT_ADDRESS_BOOK = "kim_file_control_contact_address_book"

        /**
         * Written only when the response includes isBasic.
         */
        internal const val COMPANY_PAY_BASIC = "kim_company_pay_basic"

        /**
         * 音视频入口开关
         */
        internal const val MEETING_ENTRANCE_SWITCH = "kim_meeting_entrance_switch"

        /**
         * 白名单
         */
        internal const val WHITE_LIST = "kim_white_list"
    }
}
