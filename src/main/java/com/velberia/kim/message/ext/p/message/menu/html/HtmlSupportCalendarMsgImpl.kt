package com.velberia.kim.message.ext.p.message.menu.html

import com.velberia.kim.api.calendar.KIMExpSupportCalendarMsg
import com.velberia.kim.core.api.KIMCoreMessage

class HtmlSupportCalendarMsgImpl : KIMExpSupportCalendarMsg {

    override fun getCalendarContent(msg: KIMCoreMessage): String {
        return HtmlMsgUtil.getHtmlContent(msg).orEmpty()
    }

    /**
     * The menu can show while getCalendarContent returns an empty text, e.g. an "html" payload with empty
     * text.
     */
    override fun isSupportCalendarMenu(msg: KIMCoreMessage): Boolean {
        return HtmlMsgUtil.isHtmlMsg(msg)
    }
}
