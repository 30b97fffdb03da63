/*
 * String operation codes a chat sends to turn app message push off or on.
 */
package com.velberia.kim.sdk.webapp.constant

annotation class ChatOperation {
    companion object {

        //关闭推送
        const val CLOSE_PUSH = "refuse_push_app_msg"

        //打开推送
        const val OPEN_PUSH = "agree_push_app_msg"

    }
}
