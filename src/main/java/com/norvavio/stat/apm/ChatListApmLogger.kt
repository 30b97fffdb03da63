/*
 * Logs each chat-list-shown tag only once after an app launch or hot launch. The launch methods
 * set two flags, and each flag is cleared when its matching show is logged.
 */
package com.norvavio.stat.apm

/**
 * 会话列表页面 Apm 日志打印
 */

class ChatListApmLogger {
    companion object {

        private var sIsAppLaunched = false
        private var sIsHotLaunched = false

        /**
         * App 启动时打印
         */
        fun logAppLaunch() {
            sIsAppLaunched = true
            ApmLogger.log(ApmTags.KOA_APP)
        }

        /**
         * App 热启动时打印
         */
        fun logAppHotStart() {
            sIsHotLaunched = true
            ApmLogger.log(ApmTags.HOT_START)
        }

        /**
         * 会话列表展现时打印
         */
        fun logAppStartChatListShow() {
            // After this, later list shows log nothing until logAppLaunch runs again.
            if (sIsAppLaunched) {
                ApmLogger.log(ApmTags.APP_START_CHAT_LIST_SHOW)
                sIsAppLaunched = false
            }
        }

        /**
         * 会话列表展现时打印
         */
        fun logHotStartChatListShow() {
            if (sIsHotLaunched) {
                ApmLogger.log(ApmTags.HOT_START_CHAT_LIST_SHOW)
                sIsHotLaunched = false
            }
        }
    }
}
