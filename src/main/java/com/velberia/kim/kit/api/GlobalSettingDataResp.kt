/*
 * Gson model of the company-wide settings the server returns; KExpandProvider reads readFeature,
 * banPushMsgDetail and mobileShareSafe from it after the settings request succeeds. Nested JSON
 * objects map onto the nested classes. The outer class and MobileShareSafe have no-argument
 * constructors, so a key missing from the JSON leaves the initializer value in place, while an
 * explicit null overrides it.
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

class GlobalSettingDataResp {
    /**
     * true->目前为基础版公司；false->企业版/付费版本公司
     */
    @SerializedName("is_basic")
    val isBasic: Boolean? = null

    /**
     * Unlike isBasic, the company id defaults to 0 rather than null when the key is absent.
     */
    @SerializedName("corpid")
    val corpid: Long? = 0

    /**
     * 撤回消息时间限制
     */
    @SerializedName("recall_msg_time_limit")
    val recallMsgTimeLimit: Long? = 0L

    /**
     * 管理员撤销消息时间是否无限制
     */
    @SerializedName("admin_recall_nolimit")
    val adminRecallNoLimit: Boolean? = true

    /**
     * 禁止推送消息详情
     */
    @SerializedName("ban_push_msg_detail")
    val banPushMsgDetail: Boolean? = false

    /**
     * 消息已读功能
     */
    @SerializedName("read_feature")
    val readFeature: Boolean? = false

    /**
     * 特权模式开关
     */
    @SerializedName("privilege_mode_switch")
    val privilegeModeSwitch: Boolean? = false

    /**
     * Passed to SecurityControlManager.handleRemoteConfig when present; when it is null, the only
     * effect is a log line.
     */
    @SerializedName("mobile_share_safe")
    val mobileShareSafe: MobileShareSafe? = null

    @SerializedName("url_whitelist")
    val whiteLists: WhiteList? = null

    @SerializedName("watermark")
    val watermark: WaterMark? = null

    /**
     * 企业会议功能开关  true：企业会议功能开启；false：企业会议功能关闭
     */
    @SerializedName("meeting_entrance_switch")
    val meetingEntranceSwitch: Boolean? = true

    /**
     * 是否开启机器人功能，true：机器人功能开启；false：机器人功能关闭
     */
    @SerializedName("robot_box_switch")
    val robotBoxEnable: Boolean? = null

    /**
     * 本地文件自动上到云
     */
    @SerializedName("local_file_auto_cloud")
    val localFileAutoCloud: LocalFileAutoCloudResp? = null

    /**
     * 是否通讯录数据按字母排序
     */
    @SerializedName("address_book")
    val contactAddressBook: ContactAddressBookResp? = null

    /**
     * Every flag reads true as forbidden, so the false defaults allow each action when the server
     * omits it.
     */
    class MobileShareSafe {
        // 保存资源，true:禁止，false:不禁止
        @SerializedName("ban_save_resource")
        val banResourceSave: Boolean? = false

        // 保存副本/另存为 , true:禁止，false:不禁止
        @SerializedName("ban_outside_copy")
        val banOutsideCopy: Boolean? = false

        // 外部打开 , true:禁止，false:不禁止
        @SerializedName("ban_outside_open")
        val banOutsideOpen: Boolean? = false

        // 时长录屏 , true:禁止，false:不禁止
        @SerializedName("ban_record_screen")
        val banRecordScreen: Boolean? = false

        // 分享链接 , true:禁止，false:不禁止
        @SerializedName("ban_share_link")
        val banShareLink: Boolean? = false
    }

    /**
     * A missing all key keeps the true default.
     */
    class WaterMark {
        @SerializedName("all")
        val all: Boolean? = true
    }

    data class ContactAddressBookResp(
        // 按字母排序
        @SerializedName("sort")
        val sort: Int?
    )

    /**
     * The whitelist arrives as a single string inside url_whitelist, and nothing in this class
     * splits it.
     */
    data class WhiteList(
        @SerializedName("whitelist")
        val whiteList: String?
    )

    /**
     * 本地文件自动上到云
     */
    data class LocalFileAutoCloudResp(
        @SerializedName("default_auto_cloud")
        var defaultAutoCloud: Boolean? = null,
        @SerializedName("allow_employee_auto_cloud")
        var allowEmployeeAutoCloud: Boolean? = null
    )
}
