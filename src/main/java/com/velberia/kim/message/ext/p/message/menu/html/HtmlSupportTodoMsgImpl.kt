package com.velberia.kim.message.ext.p.message.menu.html

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kop.api.todo.service.KIMExpSupportTodoMsg

class HtmlSupportTodoMsgImpl : KIMExpSupportTodoMsg {
    override fun getTodoContent(msg: KIMCoreMessage): String {
        return HtmlMsgUtil.getHtmlContent(msg).orEmpty()
    }

    /**
     * The menu can show while getTodoContent returns an empty text, e.g. an "html" payload with empty text.
     */
    override fun isSupportTodoMenu(msg: KIMCoreMessage): Boolean {
        return HtmlMsgUtil.isHtmlMsg(msg)
    }
}
