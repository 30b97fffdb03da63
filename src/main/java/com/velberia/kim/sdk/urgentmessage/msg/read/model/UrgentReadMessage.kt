/*
 * Wraps a customize message and parses its content JSON into readMsg at construction; content that
 * parses to null throws there. canShow and isEnd start false and userList starts empty.
 */
package com.velberia.kim.sdk.urgentmessage.msg.read.model

import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.norvavio.woa.lib.utils.WJsonUtil

class UrgentReadMessage(content: String, customizeType: String) : KIMCoreCustomizeMessage(content, customizeType) {
    var canShow: Boolean = false
    var isEnd: Boolean = false
    var readMsg: UrgentReadMsg = WJsonUtil.fromJson(content, UrgentReadMsg::class.java)!!
    var userList: MutableList<String> = arrayListOf()
}
