package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.model

/**
 * 图文消息文本项 extra 中的类型标记，如 "html"
 */
data class KRichTextTextTypeExt(
    var type: String? = null
)
