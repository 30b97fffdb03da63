/*
 * Holds the string constants that GroupAppsStatUtil uses to build analytics events.
 * EVENT_GROUP_APPS supplies event names. ATTARS_GROUP_APPS supplies attribute keys.
 * PARAMS_GROUP_APPS supplies attribute values. A report is an event name plus a map whose keys
 * come from the second object and whose values are often taken from the third.
 */
package com.velberia.kim.sdk.collect.bookmark.util.stat

/**
 * The class has no members of its own, so it is never instantiated for use; callers reach the
 * nested singleton objects by qualified name.
 */
class BookMarkStatConst {
    //event
    object EVENT_GROUP_APPS {
        /**
         * The string, not the property name, is what reaches StatManager, so editing a value
         * changes the reported event while renaming the property only changes code.
         */
        val BOOK_MARK_SHOW = "groupapps_bookmarks_show"
        val BOOK_MARK_CLICK = "groupapps_bookmarks_click"

        val APP_LIST_SHOW = "groupapps_applist_show"
        val APP_LIST_CLICK_APP = "groupapps_applist_clickapp"

        val PANEL_SHOW = "groupapps_panel_show"
        val PANEL_CLICK_BACK = "groupapps_panel_click_back"
        val PANEL_CLICK_APP = "groupapps_panel_click_app"
        val PANEL_CLICK_BUTTON = "groupapps_panel_click_button"

        val DETAIL_SHOW = "groupapps_detail_show"
        val DETAIL_CLICK_BACK = "groupapps_detail_click_back"
        val DETAIL_CLICK_CLOSE = "groupapps_detail_click_close"

        val PERMISSIONS_SHOW = "groupapps_permissions_show"

        val PERMISSIONS_APPLY_SHOW = "groupapps_permissions_apply_show"
        /**
         * Several click methods share this one name and are told apart only by the operation
         * attribute.
         */
        val PERMISSIONS_APPLY_CLICK = "groupapps_permissions_apply_click"

        val PERMISSIONS_COLOBOMA_SHOW = "groupapps_permissions_coloboma_show"
        val PERMISSIONS_COLOBOMA_CLICK = "groupapps_permissions_coloboma_click"

        val PERMISSIONS_PENDING_SHOW = "groupapps_permissions_pending_show"
        val PERMISSIONS_PENDING_CLICK = "groupapps_permissions_pending_click"

        val PERMISSIONS_MEMBERS_SHOW = "groupapps_permissions_members_show"
        val PERMISSIONS_MEMBERS_CLICK = "groupapps_permissions_members_click"

        val PERMISSIONS_ADMIN_SHOW = "groupapps_permissions_admin_show"
        val PERMISSIONS_ADMIN_CLICK = "groupapps_permissions_admin_click"

        val PERMISSIONS_REJECT_SHOW = "groupapps_permissions_reject_show"
        val PERMISSIONS_REJECT_CLICK = "groupapps_permissions_reject_click"


    }

    //event attars
    object ATTARS_GROUP_APPS {
        /**
         * These are the map keys: CHAT_TYPE takes SINGLE_CHAT or GROUP_CHAT, OPERATION takes one
         * of the operation values below, and COUNT and APP_TYPE carry numbers converted to text.
         */
        val CHAT_TYPE = "chat_type"
        val OPERATION = "operation"
        val COUNT = "count"
        val APPID = "appid"
        val APP_NAME = "app_name"
        val APP_TYPE = "app_type"
    }

    //event param
    object PARAMS_GROUP_APPS {
        /**
         * GroupAppsStatUtil.getStatChatType chooses SINGLE_CHAT for chat type code 1 and
         * GROUP_CHAT for code 2.
         */
        val SINGLE_CHAT = "single_chat"
        val GROUP_CHAT = "group_chat"

        //operation
        val ADD_APP = "addapp"    //点击群应用图标
        val ADD = "add"          //点击添加
        val CANCLE = "cancle"    //点击取消

        val CLOSE = "close"      //点击关闭
        val APPLY = "apply"      //点击申请权限
        val REAPPLY = "reapply"  //重新申请
        val VISITING_CARD = "visitingcard"  //名片
    }

}
