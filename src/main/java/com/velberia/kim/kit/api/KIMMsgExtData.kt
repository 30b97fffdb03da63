package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

/**
 * 扩展字段
 * @param helpdesk 客服信息
 */
data class KIMMsgExtData(
    @SerializedName(value = "helpdesk")
    val helpdesk: KIMMsgExtHelpDesk? = null
)
