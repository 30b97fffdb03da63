/*
 * Sends the chat_chatlist_show statistic with fixed from and chattype values and the MD5 of the
 * fixed chat id -1001, which is hashed again on each call.
 */
package com.velberia.kim.message.ext.p.chat

import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WMD5Util

object KChatCellStat {
    fun showAssistant() {
        val map = HashMap<String, String>()
        map["from"] = "push"
        map["chattype"] = "msgasst"
        val chatIdMD5 = WMD5Util.encode("-1001")
        map["chat_id"] = chatIdMD5
        StatManager.instance().event("chat_chatlist_show", map)
    }
}
