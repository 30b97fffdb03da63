/*
 * Names the APM tags used across the app and, in dumpAll, drives the report that ApmLogger writes.
 * dumpAll first makes three labelled gap calls without a model. It then creates one DumpModel with
 * an empty stat map and the current time as text. That same model goes through a gap call per tag
 * and the two message-id calls, and dump2File is called last, after every one of them has received
 * it.
 */
package com.norvavio.stat.apm

import java.util.Date
import java.util.HashMap

interface ApmTags {
    companion object {

        const val KOA_APP = "koa_app"
        const val MAIN_ACTIVITY = "main_activity"
        const val MAIN_ACTIVITY_ON_CREATE = "main_activity_on_create"
        const val OFFLINE_PUSH_CLICK = "click_push_msg"
        const val CLIENT_RECEIVE_MSG = "client_receive_msg"
        const val CLIENT_RECONNECT = "client_reconnect"
        const val APP_START_CHAT_LIST_SHOW = "app_start_chat_list_show"
        const val HOT_START_CHAT_LIST_SHOW = "hot_start_chat_list_show"
        const val CHAT_LIST_SHOW_NEW_MSG = "new_msg_show_in_chat_list"
        const val HOT_START = "hot_start"
        const val ROUTER_ACTIVITY = "router_activity"
        const val MAIN_LOGIN = "main_login"
        const val CHAT_LIST_HTTP_BEGIN = "chat_list_http_begin"
        const val CHAT_LIST_HTTP_END = "chat_list_http_end"
        const val CHAT_LIST_FRAGMENT = "chat_list_fragment"
        const val CHAT_LIST_CLICK = "chat_list_click"
        const val WORKTABLE_CLICK = "worktable_click"
        const val WORKTABLE_SHOW = "worktable_show"
        const val ENTER_CHAT = "enter_chat"
        const val CHAT_LIST_SHOW_CONNECTED_NEW_MSG = "re_connect_new_msg_show_in_msg_list"
        const val MESSAGE_LIST_SHOW = "message_list_show"
        const val MESSAGE_FRAGMENT_LOAD_FIRST_PAGE = "message_fragment_load_first_page"
        const val MESSAGE_FRAGMENT_LOAD_FIRST_PAGE_COMMON = "message_fragment_load_first_page_common"
        const val MESSAGE_FRAGMENT_LOAD_PRE_PAGE_FOR_SEARCH = "message_fragment_load_pre_page_for_search"
        const val MESSAGE_FRAGMENT_SUB_UI = "message_fragment_sub_ui"
        const val MESSAGE_FRAGMENT_SUB_UI_END = "message_fragment_sub_ui_end"
        const val MESSAGE_LIST_LOAD_RECONNECT = "load_reconnect_message"
        const val MESSAGE_LIST_SHOW_NEW_MSG = "new_msg_show_in_msg_list"
        const val MESSAGE_FRAGMENT = "message_fragment"
        const val MESSAGE_LIST_SHOW_SEND_MSG = "send_msg_show_in_msg_list"
        const val MSG_LIST_CLICK_IMAGE = "msg_list_click_image"
        const val MSG_LIST_CLICK_IMAGE_SHOW = "msg_list_click_image_show"
        const val RICH_TEXT_LAST_MSG_IMAGE_SHOW = "rich_text_last_msg_image_show"
        const val EDITOR_SEND_MSG_TRIGGER = "editor_send_msg_trigger"
        const val ME_TABLE_CLICK = "me_table_click"
        const val ME_TABLE_SHOW = "me_table_show"
        const val DOC_TABLE_CLICK = "doc_table_click"
        const val DOC_TABLE_SHOW = "doc_table_show"

        const val MSG_ID = "msgid"

        /**
         * Derives a span label: name("message_fragment_sub_ui") returns
         * "message_fragment_sub_ui_dur".
         */
        fun name(name: String): String {
            return "${name}_dur"
        }

        @JvmStatic
        fun dumpAll() {
            // These three pass a readable label plus two tags and no model, unlike the calls that
            // follow.
            ApmLogger.gap("冷启动首页列表刷新时间", APP_START_CHAT_LIST_SHOW, MAIN_ACTIVITY_ON_CREATE)
            ApmLogger.gap("热启动首页列表刷新时间", HOT_START_CHAT_LIST_SHOW, MAIN_ACTIVITY_ON_CREATE)
            ApmLogger.gap("会话列表展示", MESSAGE_LIST_SHOW, ENTER_CHAT)
            // One model is created here, so every later call receives the same object that
            // dump2File finally gets.
            val dumpModel = ApmLogger.DumpModel()
            dumpModel.stat = HashMap()
            dumpModel.time = Date().toString()
            // Most calls pass the tag as both label and first tag, with an empty second tag; only
            // the three name(...) calls below pair two different tags.
            ApmLogger.gap(KOA_APP, KOA_APP, "", dumpModel)
            ApmLogger.gap(MAIN_ACTIVITY, MAIN_ACTIVITY, "", dumpModel)
            ApmLogger.gap(OFFLINE_PUSH_CLICK, OFFLINE_PUSH_CLICK, "", dumpModel)
            ApmLogger.gap(CLIENT_RECEIVE_MSG, CLIENT_RECEIVE_MSG, "", dumpModel)
            ApmLogger.gap(CLIENT_RECONNECT, CLIENT_RECONNECT, "", dumpModel)
            ApmLogger.gap(MESSAGE_LIST_SHOW, MESSAGE_LIST_SHOW, "", dumpModel)
            ApmLogger.gap(APP_START_CHAT_LIST_SHOW, APP_START_CHAT_LIST_SHOW, "", dumpModel)
            ApmLogger.gap(HOT_START_CHAT_LIST_SHOW, HOT_START_CHAT_LIST_SHOW, "", dumpModel)
            ApmLogger.gap(HOT_START, HOT_START, "", dumpModel)
            ApmLogger.gap(ROUTER_ACTIVITY, ROUTER_ACTIVITY, "", dumpModel)
            ApmLogger.gap(MAIN_LOGIN, MAIN_LOGIN, "", dumpModel)
            ApmLogger.gap(CHAT_LIST_FRAGMENT, CHAT_LIST_FRAGMENT, "", dumpModel)
            ApmLogger.gap(CHAT_LIST_SHOW_NEW_MSG, CHAT_LIST_SHOW_NEW_MSG, "", dumpModel)
            ApmLogger.gap(CHAT_LIST_HTTP_BEGIN, CHAT_LIST_HTTP_BEGIN, "", dumpModel)
            ApmLogger.gap(CHAT_LIST_HTTP_END, CHAT_LIST_HTTP_END, "", dumpModel)
            ApmLogger.gap(CHAT_LIST_CLICK, CHAT_LIST_CLICK, "", dumpModel)
            ApmLogger.gap(WORKTABLE_CLICK, WORKTABLE_CLICK, "", dumpModel)
            ApmLogger.gap(WORKTABLE_SHOW, WORKTABLE_SHOW, "", dumpModel)
            ApmLogger.gap(MESSAGE_LIST_SHOW_NEW_MSG, MESSAGE_LIST_SHOW_NEW_MSG, "", dumpModel)
            ApmLogger.gap(MESSAGE_FRAGMENT, MESSAGE_FRAGMENT, "", dumpModel)
            // Here the label comes from name() and the two tags differ. For example, the sub-UI
            // line uses label message_fragment_sub_ui_dur, with message_fragment_sub_ui_end as the
            // first tag and message_fragment_sub_ui as the second.
            ApmLogger.gap(name(MESSAGE_FRAGMENT_LOAD_PRE_PAGE_FOR_SEARCH), MESSAGE_FRAGMENT_LOAD_PRE_PAGE_FOR_SEARCH, MESSAGE_FRAGMENT_LOAD_FIRST_PAGE, dumpModel)
            ApmLogger.gap(name(MESSAGE_FRAGMENT_LOAD_FIRST_PAGE), MESSAGE_FRAGMENT_LOAD_FIRST_PAGE_COMMON, MESSAGE_FRAGMENT_LOAD_FIRST_PAGE, dumpModel)
            ApmLogger.gap(name(MESSAGE_FRAGMENT_SUB_UI), MESSAGE_FRAGMENT_SUB_UI_END, MESSAGE_FRAGMENT_SUB_UI, dumpModel)
            ApmLogger.gap(MSG_LIST_CLICK_IMAGE, MSG_LIST_CLICK_IMAGE, "", dumpModel)
            ApmLogger.gap(MSG_LIST_CLICK_IMAGE_SHOW, MSG_LIST_CLICK_IMAGE_SHOW, "", dumpModel)
            ApmLogger.gap(RICH_TEXT_LAST_MSG_IMAGE_SHOW, RICH_TEXT_LAST_MSG_IMAGE_SHOW, "", dumpModel)
            ApmLogger.gap(EDITOR_SEND_MSG_TRIGGER, EDITOR_SEND_MSG_TRIGGER, "", dumpModel)
            ApmLogger.gap(MESSAGE_LIST_SHOW_SEND_MSG, MESSAGE_LIST_SHOW_SEND_MSG, "", dumpModel)
            ApmLogger.gap(CHAT_LIST_SHOW_CONNECTED_NEW_MSG, CHAT_LIST_SHOW_CONNECTED_NEW_MSG, "", dumpModel)
            ApmLogger.gap(ME_TABLE_CLICK, ME_TABLE_CLICK, "", dumpModel)
            ApmLogger.gap(ME_TABLE_SHOW, ME_TABLE_SHOW, "", dumpModel)
            ApmLogger.gap(DOC_TABLE_CLICK, DOC_TABLE_CLICK, "", dumpModel)
            ApmLogger.gap(DOC_TABLE_SHOW, DOC_TABLE_SHOW, "", dumpModel)

            // MSG_ID, the text "msgid", goes to both the message-id and the message-cid call with
            // the same model.
            ApmLogger.gapMsgId(MSG_ID, dumpModel)
            ApmLogger.gapMsgCid(MSG_ID, dumpModel)
            // Called last, so the model it receives has already passed through every gap call
            // above.
            ApmLogger.dump2File(dumpModel)
        }
    }
}
