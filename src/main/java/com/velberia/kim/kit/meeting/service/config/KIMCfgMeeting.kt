/*
 * Holds process-wide meeting settings as one singleton object: compile-time constant keys and
 * names, plus mutable @JvmField fields that any code can overwrite at runtime.
 */
package com.velberia.kim.kit.meeting.service.config

object KIMCfgMeeting {
    /**
     * 打开会议页面的action后缀
     */
    const val KIMMEETING_INTENT_OPEN_MEETING_ACTION_SUFFIX = ".JsOpenMeetingPage"

    /**
     * 页面名称：会议列表
     */
    const val KIMMEETING_PAGE_NAME_MEETING_LIST = "KIMMEETING_PAGE_NAME_MEETING_LIST"

    /**
     * 页面名称：会议详情
     */
    const val KIMMEETING_PAGE_NAME_MEETING_DETAIL = "KIMMEETING_PAGE_NAME_MEETING_DETAIL"

    /**
     * 默认会议本地通知图标
     */
    @JvmField
    var notificationLogoResId = -1

    /**
     * 会议本地通知透明背景icon
     */
    @JvmField
    var notificationLogotransparentResId = -1

    /**
     * 会议列表选中tab
     */
    @JvmField
    var meetingListPageTabIndex = 4

    /**
     * 会议详情选中tab
     */
    @JvmField
    var meetingDetailPageTabIndex = 4

    @JvmField
    var isPrivate = false

    @JvmField
    var isV7 = false

    /**
     * Const values are inlined into the calling code at compile time, so changing one means
     * recompiling its callers.
     */
    const val KIMMEETING_KEY_PADDING_TOP = "padding_top"


    const val KIMMEETING_INTENT_KEY_CALL_MODEL = "kimmeeting_callModel"

    @JvmField
    var meetingServiceProvider: String = "agora"

    /**
     * 渠道code
     */
    @JvmField
    var channelCode:String = ""

    @JvmField
    var isBridge = false
}
