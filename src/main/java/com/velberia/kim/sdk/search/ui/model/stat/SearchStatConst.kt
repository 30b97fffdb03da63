/*
 * Groups the event names, parameter keys and allowed values sent with search statistics. Each
 * runtime-retained annotation class declares no parameters. Its companion object holds the string
 * constants, so the annotation names act as namespaces for each value set.
 */
package com.velberia.kim.sdk.search.ui.model.stat

object SearchStatConst {
    const val SEARCH_MAIN_CLICK = "search_mainsearch_click"
    const val SEARCH_MAIN_SHOW = "search_mainsearch_show"
    const val CHAT_SEARCH_CHAT_CLICK = "search_chatsearch_click"
    const val CHAT_SEARCH_CHAT_SHOW = "search_chatsearch_show"
    /**
     * This is the same string as Value.OPERATION, so changing one without the other makes the two
     * keys disagree.
     */
    const val SEARCH_VALUE_OPERATION = "operation"

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SearchOperation {
        companion object {
            //统计页面进入方式: 入口
            const val APP_ENTRY = "app_entry"
            const val SEARCH = "search"
            const val  CLEAR = "clear"
            const val ADD_SENDER = "add_sender"
            const val ADD_TIME = "add_time"
            const val MORE_CONTACTS = "more_contacts"
            const val MORE_GROUP = "more_group"
            const val MORE_FILE = "more_file"
            const val MORE_CHAT_HISTORY = "more_chathistory"
            const val MORE_ROBOT = "more_robot"
            const val MORE_CLOUD_FILE = "more_cloudfile"
            const val SUBMIT = "submit"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SearchMatching {
        companion object {
            const val RemarkName = "remark_name"
            const val Email = "email"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SearchTab {
        companion object {
            /**
             * Several constant names differ from the strings actually sent, such as URL sending
             * link and EMAIL sending mailbox. Search by the string when tracing a reported value.
             */
            const val ALL = "all"
            const val CONTACTS = "contacts"
            const val GROUP = "group"
            const val URL = "link"
            const val FILE = "file"
            const val CLOUD_FILE = "cloudfile"
            const val CHAT_HISTORY = "chathistory"
            const val IMAGE = "image"
            const val ROBOT = "robot"
            const val EMAIL = "mailbox"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SearchResult {
        companion object {
            /**
             * Result flags are text constants, not booleans, so they are sent as strings.
             */
            const val TRUE = "true"
            const val FALSE = "false"
        }
    }


    @Retention(AnnotationRetention.RUNTIME)
    annotation class Value {
        companion object {
            /**
             * These are parameter key names, as opposed to the value sets held in the other
             * groups.
             */
            const val RESULT = "searchresult"
            const val RESULT_TYPE = "resulttype"
            const val RESULT_NUM = "resultnum"
            const val CHAT_ID = "chatid"
            const val OPERATION = "operation"
            const val MATCHING = "matching"
            const val TAB = "tab"
        }
    }
}
