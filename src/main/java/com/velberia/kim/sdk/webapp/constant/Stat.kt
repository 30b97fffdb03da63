/*
 * Event names, attribute keys and attribute values for statistics events from the workbench, app
 * preview and app operations, the main tab bar editor, and the me-setting and more clicks. Event
 * names pair with attribute keys, and some keys take the fixed values listed here.
 */
package com.velberia.kim.sdk.webapp.constant

object Stat {

    const val EVENT_NAME_WORKTABLE_SHOW = "worktable_show"
    const val EVENT_NAME_WORKTABLE_CLICK = "worktable_click"
    const val EVENT_NAME_WORKTABLE_APP = "worktable_app"
    const val WORKTABLE_SEARCH = "search"

    //app互动业务
    const val EVENT_NAME_WPS_LITE_SDK_PREVIEW_CLICK = "wpslitesdk_preview_click"
    /**
     * Attribute keys used with the preview click event and app operations; the operate key takes
     * the setcommon or cancelcommon values below.
     */
    const val ATTR_FILE_TYPE = "filetype"
    const val ATTR_APP_TYPE = "apptype"
    const val ATTR_PATH = "path"
    const val ATTR_APP_OPERATE = "operate"
    const val VALUE_APP_SETCOMMON = "setcommon"
    const val VALUE_APP_CANCELCOMMON = "cancelcommon"

    const val ATTR_MAIN_TAB_BAR = "navigationbar"
    const val ATTR_MAIN_TAB_BAR_ADD_APP_NAME = "appname"
    const val ATTR_MAIN_TAB_BAR_ADD_MORE = "addmore"
    const val ATTR_MAIN_TAB_BAR_MAIN_COUNT = "main_navi_count"
    const val ATTR_MAIN_TAB_BAR_MORE_COUNT = "more_count"

    //事上报埋点拆分
    const val EVENT_NAME_PUBLIC_CLICK = "public_click"
    /**
     * Each of the four built-in widgets has its own position key, so one event can report where
     * all of them sit.
     */
    const val ATTR_MAIN_TAB_BAR_WORKBENCH_POSITION = "app_posi"
    const val ATTR_MAIN_TAB_BAR_MESSAGE_POSITION = "message_posi"
    const val ATTR_MAIN_TAB_BAR_DOCS_POSITION = "docs_posi"
    const val ATTR_MAIN_TAB_BAR_ME_POSITION = "me_posi"
    /**
     * Area values tell whether an entry is in the main navigation bar or in the more area.
     */
    const val VALUE_MAIN_TAB_BAR_AREA_MAIN = "navi"
    const val VALUE_MAIN_TAB_BAR_AREA_MORE = "more"
    const val VALUE_MAIN_TAB_BAR_CONFIRM = "confirm"//去编辑
    /**
     * The same string appears above as an attribute key, and here as an attribute value.
     */
    const val VALUE_MAIN_TAB_BAR_FIND = "addmore"
    const val VALUE_MAIN_TAB_BAR_EDIT = "editmore"
    const val VALUE_MAIN_TAB_BAR_SEARCH = "search"
    const val VALUE_MAIN_TAB_BAR_SETTING = "navigationbar_setting"

    //设置点击
    const val EVENT_NAME_PUBLIC_ME_SETTING_CLICK = "public_me_setting_click"

    //更多点击
    const val EVENT_NAME_PUBLIC_MORE_CLICK = "public_more_click"

}
