/*
 * Reports user actions in the group apps feature as analytics events, each built from a fresh
 * string map passed with an event name to StatManager.instance().event. The object keeps no state,
 * so the public methods are independent and may be called in any order. Methods taking a chat type
 * map it through getStatChatType and send nothing when the code is not 1 or 2. Show events that
 * carry no attributes pass an empty string in place of a map. On the permission screens, one click
 * event name covers several buttons, which are distinguished only by the operation value.
 */
package com.velberia.kim.sdk.collect.bookmark.util.stat

import com.norvavio.stat.StatManager

object GroupAppsStatUtil {

    //群应用 展示入口点击量
    fun trackingBookMarkShow(chatType: Int) {
        // The elvis return drops the whole event for an unknown code such as 3, rather than
        // sending it without chat_type.
        val s = getStatChatType(chatType) ?: return
        val statMap = HashMap<String, String>()
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.CHAT_TYPE, s)

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.BOOK_MARK_SHOW,
            statMap
        )
    }

    //群应用 展示入口点击量
    fun trackingBookMarkClick(chatType: Int) {
        // The event goes through the same chat type filter. For example, chatType 2 sends
        // {chat_type=group_chat, operation=addapp}.
        val s = getStatChatType(chatType) ?: return
        val statMap = HashMap<String, String>()
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.CHAT_TYPE, s)
        statMap.put(
            BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
            BookMarkStatConst.PARAMS_GROUP_APPS.ADD_APP
        )

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.BOOK_MARK_CLICK,
            statMap
        )

    }

    /**
     * Maps 1 to single_chat and 2 to group_chat. Every other value, including 0 and negatives,
     * gives null, which callers treat as a signal to skip reporting.
     */
    private fun getStatChatType(chatType: Int): String? {
        val typeStr = when (chatType) {
            1 -> BookMarkStatConst.PARAMS_GROUP_APPS.SINGLE_CHAT
            2 -> BookMarkStatConst.PARAMS_GROUP_APPS.GROUP_CHAT
            else -> return null
        }
        return typeStr
    }


    //群应用 官方应用列表
    fun trackingAppListShow() {
        // The String argument means no attribute map is attached to this show event.
        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.APP_LIST_SHOW,
            ""
        )
    }

    fun trackingAppListClickApp(appID: String, appName: String, appType: Int) {
        // A new map is built on each call, so concurrent callers never share or mutate the same
        // attributes.
        val statMap = HashMap<String, String>()
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.APPID, appID)
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.APP_NAME, appName)
        // The Int is sent as decimal text. For example, appType 5 becomes "5". The id and name are
        // passed through unchanged, including when they are empty.
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.APP_TYPE, appType.toString())

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.APP_LIST_CLICK_APP,
            statMap
        )
    }

    //群应用 官方应用控制面板
    fun trackingPanelShow(chatType: Int, count: Int) {
        // The count is reported only when the chat type is valid. For example, chatType 1 with
        // count 4 sends {chat_type=single_chat, count=4}, while chatType 0 sends nothing.
        val s = getStatChatType(chatType) ?: return

        val statMap = HashMap<String, String>()
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.CHAT_TYPE, s)
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.COUNT, count.toString())

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PANEL_SHOW,
            statMap
        )

    }

    fun trackingPanelClickBack() {
        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PANEL_CLICK_BACK,
            ""
        )
    }

    /**
     * This uses the same three app attributes as trackingAppListClickApp, but under the panel
     * click event name.
     */
    fun trackingPanelClickApp(appID: String, appName: String, appType: Int) {
        val statMap = HashMap<String, String>()
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.APPID, appID)
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.APP_NAME, appName)
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.APP_TYPE, appType.toString())

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PANEL_CLICK_APP,
            statMap
        )
    }

    /**
     * The map carries the three app attributes plus an operation chosen by isAdded: true reports
     * add and false reports cancle, both under PANEL_CLICK_BUTTON.
     */
    fun trackingPanelClickButton(appID: String, appName: String, appType: Int, isAdded: Boolean) {
        val statMap = HashMap<String, String>()
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.APPID, appID)
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.APP_NAME, appName)
        statMap.put(BookMarkStatConst.ATTARS_GROUP_APPS.APP_TYPE, appType.toString())

        if (isAdded) {
            statMap.put(
                BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
                BookMarkStatConst.PARAMS_GROUP_APPS.ADD
            )
        } else {
            statMap.put(
                BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
                BookMarkStatConst.PARAMS_GROUP_APPS.CANCLE
            )
        }

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PANEL_CLICK_BUTTON,
            statMap
        )
    }


    //群应用 权限相关 -相关管理员
    fun trackingPermissionShow() {
        // This event carries no attributes, so it records only that the permission screen was
        // shown.
        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_SHOW,
            ""
        )
    }


    //群应用 权限相关 -提交权限申请
    fun trackingPermissionApplyShow() {
        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_APPLY_SHOW,
            ""
        )
    }

    /**
     * Apply and close on the apply screen both send PERMISSIONS_APPLY_CLICK and differ only in
     * operation (apply or close), so analysis must split this event by that attribute.
     */
    fun trackingPermissionApplyClickApply() {
        val statMap = HashMap<String, String>()
        statMap.put(
            BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
            BookMarkStatConst.PARAMS_GROUP_APPS.APPLY
        )

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_APPLY_CLICK,
            statMap
        )
    }

    /**
     * This is the close counterpart of trackingPermissionApplyClickApply: same event name,
     * operation=close.
     */
    fun trackingPermissionApplyClickClose() {
        val statMap = HashMap<String, String>()
        statMap.put(
            BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
            BookMarkStatConst.PARAMS_GROUP_APPS.CLOSE
        )

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_APPLY_CLICK,
            statMap
        )
    }

    //群应用 权限相关- 待申请

    fun trackingPermissionPendingShow() {
        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_PENDING_SHOW,
            ""
        )
    }

    /**
     * Close and visiting card on the pending screen share PERMISSIONS_PENDING_CLICK and are
     * separated by operation close or visitingcard.
     */
    fun trackingPermissionPendingClickClose() {
        val statMap = HashMap<String, String>()
        statMap.put(
            BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
            BookMarkStatConst.PARAMS_GROUP_APPS.CLOSE
        )

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_PENDING_CLICK,
            statMap
        )
    }

    /**
     * This sends the same event name as trackingPermissionPendingClickClose, with
     * operation=visitingcard.
     */
    fun trackingPermissionPendingClickVisitCard() {
        val statMap = HashMap<String, String>()
        statMap.put(
            BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
            BookMarkStatConst.PARAMS_GROUP_APPS.VISITING_CARD
        )

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_PENDING_CLICK,
            statMap
        )
    }

    //群应用 权限相关- 成员
    fun trackingPermissionMembersShow() {
        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_MEMBERS_SHOW,
            ""
        )
    }


    /**
     * The members screen follows the same pattern as the pending screen: one click event, with
     * close or visitingcard as the operation.
     */
    fun trackingPermissionMembersClickClose() {
        val statMap = HashMap<String, String>()
        statMap.put(
            BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
            BookMarkStatConst.PARAMS_GROUP_APPS.CLOSE
        )

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_MEMBERS_CLICK,
            statMap
        )
    }

    /**
     * This sends PERMISSIONS_MEMBERS_CLICK with operation=visitingcard.
     */
    fun trackingPermissionMembersClickVisitCard() {
        val statMap = HashMap<String, String>()
        statMap.put(
            BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
            BookMarkStatConst.PARAMS_GROUP_APPS.VISITING_CARD
        )

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_MEMBERS_CLICK,
            statMap
        )
    }

    //群应用 权限相关- 管理员
    fun trackingPermissionAdminShow() {
        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_ADMIN_SHOW,
            ""
        )
    }

    /**
     * The admin screen reuses the close/visitingcard pair under PERMISSIONS_ADMIN_CLICK.
     */
    fun trackingPermissionAdminClickClose() {
        val statMap = HashMap<String, String>()
        statMap.put(
            BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
            BookMarkStatConst.PARAMS_GROUP_APPS.CLOSE
        )

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_ADMIN_CLICK,
            statMap
        )

    }

    /**
     * This sends PERMISSIONS_ADMIN_CLICK with operation=visitingcard.
     */
    fun trackingPermissionAdminClickVisitCard() {
        val statMap = HashMap<String, String>()
        statMap.put(
            BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
            BookMarkStatConst.PARAMS_GROUP_APPS.VISITING_CARD
        )

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_ADMIN_CLICK,
            statMap
        )
    }

    //群应用 权限相关- 拒绝
    fun trackingPermissionRejectShow() {
        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_REJECT_SHOW,
            ""
        )
    }

    /**
     * The reject screen has three operations under one event name: close here, visitingcard and
     * reapply in the two methods below.
     */
    fun trackingPermissionRejectClickClose() {
        val statMap = HashMap<String, String>()
        statMap.put(
            BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
            BookMarkStatConst.PARAMS_GROUP_APPS.CLOSE
        )

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_REJECT_CLICK,
            statMap
        )
    }

    /**
     * This sends PERMISSIONS_REJECT_CLICK with operation=visitingcard.
     */
    fun trackingPermissionRejectClickVisitCard() {
        val statMap = HashMap<String, String>()
        statMap.put(
            BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
            BookMarkStatConst.PARAMS_GROUP_APPS.VISITING_CARD
        )

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_REJECT_CLICK,
            statMap
        )
    }

    /**
     * This sends PERMISSIONS_REJECT_CLICK with operation=reapply, the only use of REAPPLY in these
     * methods.
     */
    fun trackingPermissionRejectClickReApply() {
        val statMap = HashMap<String, String>()
        statMap.put(
            BookMarkStatConst.ATTARS_GROUP_APPS.OPERATION,
            BookMarkStatConst.PARAMS_GROUP_APPS.REAPPLY
        )

        StatManager.instance().event(
            BookMarkStatConst.EVENT_GROUP_APPS.PERMISSIONS_REJECT_CLICK,
            statMap
        )
    }

}
