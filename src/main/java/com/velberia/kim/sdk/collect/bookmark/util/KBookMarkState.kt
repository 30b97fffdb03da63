/*
 * Reports bookmark analytics events through StatManager from companion functions, so callers need
 * no instance. Each function builds a one-entry map from an attribute name to a string value and
 * passes it, with an event name, to StatManager.instance().event. Int type codes from
 * KBookMarkConstant first go through getAttrValue, which turns them into short names such as link
 * or top, while the state and showed ints are sent as decimal text. No state is kept between
 * calls.
 */
package com.velberia.kim.sdk.collect.bookmark.util

import com.norvavio.stat.StatManager

internal class KBookMarkState {

    companion object {

        @Suppress("PrivatePropertyName")
        private const val EVENT_NAME_CHAT_BOOKMARK_SHOW = "chat_msgbox_bookmark_show"
        @Suppress("PrivatePropertyName")
        private const val EVENT_NAME_CHAT_BOOKMARK_OPERATE = "chat_msgbox_bookmark_operate"
        @Suppress("PrivatePropertyName")
        private const val EVENT_NAME_CHAT_BOOKMARK_CLICK = "chat_msgbox_navigation_click"
        private const val EVENT_NAME_CHAT_MARKMORE_CLICK = "chat_msgbox_markmore_click"
        @Suppress("PrivatePropertyName")
        private const val ATTR_NAME_BOOKMARK = "bookmark"
        @Suppress("PrivatePropertyName")
        private const val ATTR_NAME_STATE = "state"

        @Suppress("PrivatePropertyName")
        private const val ATTR_NAME_TYPE = "type"
        @Suppress("PrivatePropertyName")
        private const val ATTR_NAME_TAB = "tab"


        @Suppress("PrivatePropertyName")
        private const val ATTR_VALUE_FILE = "file"

        @Suppress("PrivatePropertyName")
        private const val ATTR_VALUE_FOLD = "fold"

        @Suppress("PrivatePropertyName")
        private const val ATTR_VALUE_LINK = "link"

        @Suppress("PrivatePropertyName")
        private const val ATTR_VALUE_TEAM = "team"

        @Suppress("PrivatePropertyName")
        private const val ATTRT_VALUE_NOTICE = "notice"

        @Suppress("PrivatePropertyName")
        private const val ATTR_VALUE_MORE = "more"

        @Suppress("PrivatePropertyName")
        private const val ATTR_VALUE_CLOUDFILE = "cloudfile"

        /**
         * These values are public, unlike the tab names above, so code outside this class can read
         * them, and operate accepts any string as its type.
         */
        const val ATTR_VALUE_CLOUDFILESEND = "cloudfilesend"

        const val ATTR_VALUE_CLOUDFILECOPY = "cloudfilecopy"
        const val ATTR_VALUE_CLOUDFILEDIALOG = "cloudfiledialog"
        const val ATTR_VALUE_CLOUDFILEHIT = "cloudfilehit"


        //标记开关状态
        const val ATTR_VALUE_SHOW = 1

        /**
         * ATTR_VALUE_SHOW and ATTR_VALUE_HIDE are ints, and show sends its argument as decimal
         * text, so 1 goes out as "1".
         */
        const val ATTR_VALUE_HIDE = 0

        @Suppress("PrivatePropertyName")
        private const val ATTR_VALUE_TOP = "top"

        const val ATTR_VALUE_MESSAGESEND = "messagesend"
        const val ATTR_VALUE_MESSAGEDOWNLOADFILE = "messagedownloadfile"
        const val ATTR_VALUE_MESSAGEDOWNLOADVIDEO = "messagedownloadvideo"

        const val ATTR_VALUE_MESSAGETOPOFF = "messagetopoff"
        const val ATTR_VALUE_MESSAGEDIALOG = "messagedialog"

        const val ATTR_VALUE_MESSAGECOPYLINK = "messagecopylink"


        /**
         * 聊天页面
         * 群标签 (群机器人群标签切换)
         */
        fun show(state: Int) {
            // Each call builds a fresh map, so attributes from one event never leak into the next.
            val map: MutableMap<String, String> = HashMap(1)
            map[ATTR_NAME_STATE] = state.toString()
            StatManager.instance().event(EVENT_NAME_CHAT_BOOKMARK_SHOW, map)
        }

        /**
         * 聊天页面
         * 群标签有更新时，用户查看标签
         * 群机器人群标签展开
         */
        fun navigationOnClick(showed: Int) {
            // This function shares its event name with click but stores the value under bookmark
            // instead of tab, so the two reports arrive as one event told apart by the attribute
            // key.
            val map: MutableMap<String, String> = HashMap(1)
            map[ATTR_NAME_BOOKMARK] = showed.toString()
            StatManager.instance().event(EVENT_NAME_CHAT_BOOKMARK_CLICK, map)
        }

        /**
         * 聊天页面
         * 群机器人群标签点击
         */
        fun click(markType: Int) {
            val map: MutableMap<String, String> = HashMap(1)
            // A code with no branch in getAttrValue, such as 5 for BOOK_MARK_TYPE_APPS, becomes an
            // empty string, and the event is still sent with an empty tab.
            map[ATTR_NAME_TAB] = getAttrValue(markType)
            StatManager.instance().event(EVENT_NAME_CHAT_BOOKMARK_CLICK, map)
        }

        /**
         * 管理标签页面
         * 发送更新节点请求
         */
        fun operate(type: String) {
            val map: MutableMap<String, String> = HashMap(1)
            // The type text is sent exactly as the caller gives it.
            map[ATTR_NAME_TYPE] = type
            StatManager.instance().event(EVENT_NAME_CHAT_BOOKMARK_OPERATE, map)
        }

        /**
         * 管理页面
         * 群设置（管理标签）
         */
        fun markManagerClick(markType: Int) {
            val map: MutableMap<String, String> = HashMap(1)
            // This uses the same code-to-name mapping as click but reports under the markmore
            // click event.
            map[ATTR_NAME_TAB] = getAttrValue(markType)
            StatManager.instance().event(EVENT_NAME_CHAT_MARKMORE_CLICK, map)
        }

        /**
         * Translates a type code into its analytics name. For example, -2 (BOOK_MARK_TYPE_STICK)
         * gives top and 4 gives file, while any code without a branch gives an empty string.
         */
        private fun getAttrValue(markType: Int): String {
            return when (markType) {
                KBookMarkConstant.BOOK_MARK_TYPE_LINK -> ATTR_VALUE_LINK
                KBookMarkConstant.BOOK_MARK_TYPE_FILE -> ATTR_VALUE_FILE
                KBookMarkConstant.BOOK_MARK_TYPE_CLOUD_FILE -> ATTR_VALUE_CLOUDFILE
                KBookMarkConstant.BOOK_MARK_TYPE_FOLD -> ATTR_VALUE_FOLD
                KBookMarkConstant.BOOK_MARK_TYPE_NOICE -> ATTRT_VALUE_NOTICE
                KBookMarkConstant.BOOK_MARK_TYPE_MORE -> ATTR_VALUE_MORE
                KBookMarkConstant.BOOK_MARK_TYPE_STICK -> ATTR_VALUE_TOP
                KBookMarkConstant.BOOK_MARK_TYPE_TEAM -> ATTR_VALUE_TEAM
                else -> ""
            }
        }
    }


}
