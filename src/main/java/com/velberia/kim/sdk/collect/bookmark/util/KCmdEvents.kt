/*
 * Holds the target and operation strings that transparent command pushes are matched against, kept
 * in the companion of an annotation class. It also adds two CmdWrapper checks that classify
 * doc-stick and message-stick events.
 */
package com.velberia.kim.sdk.collect.bookmark.util

import com.velberia.kim.kit.websocket.CmdWrapper

annotation class KCmdEvents {
    companion object {
        const val TARGET_BOOKMARKS = "bookmarks"
        //消息收藏 旧的
        const val TARGET_MSGSTICK_V2 = "favorite_v2"
        //文档
        const val TARGET_DOCSTICK = "favorite"
        //文件
        const val TARGET_FILE = "file"
        //消息收藏
        const val TARGET_MSGSTICK_V3 = "favorite_v3"

        const val TARGET_HELP_DESK = "helpdesk"

        const val OPT_DELETE = "delete"

        const val OPT_UPDATE = "update"

        const val OPT_ADD = "add"

        //还原
        const val OPT_RECOVERY = "recovery"

        //微应用书签
        const val TARGET_APP = "app_bookmark"
    }
}

//文档收藏事件
fun CmdWrapper.isDocStick(): Boolean {
    // Compares the target directly with the same string as TARGET_DOCSTICK, rather than going
    // through isTarget.
    return "favorite" == target
}

//消息收藏事件
fun CmdWrapper.isMsgStick(): Boolean {
    // True for either of the two message-stick targets, matching TARGET_MSGSTICK_V2 and
    // TARGET_MSGSTICK_V3.
    return isTarget("favorite_v2") || isTarget("favorite_v3")
}
