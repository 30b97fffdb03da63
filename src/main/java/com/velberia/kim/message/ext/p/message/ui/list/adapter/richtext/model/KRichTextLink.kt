package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model

/**
 * 图文消息中 tag 为 "link" 的文本项的 extra：链接卡片
 */
data class KRichTextLink(
    var link: Link? = null
) {
    data class Link(
        var title: String? = null,
        var url: String? = null,
        var icon: String? = null
    )
}
