package com.velberia.kim.sdk.docs.model.response

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.msgtransform.model.RspMsg

/**
 * 文档助手未处理消息的一页：消息列表、下一页的偏移和是否还有下一页
 */
data class DocsMessagesPageServerBean(
    @SerializedName("msgs")
    val msgs: List<RspMsg>?,
    @SerializedName("next_offset")
    val nextOffset: Long,
    @SerializedName("has_next")
    val hasNext: Boolean
)
