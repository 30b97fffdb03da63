package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

/**
 * 扩展字段--客服名片
 * @param customService 客服的名片信息
 */
data class KIMMsgExtHelpDesk(
    @SerializedName(value = "customer_service")
    val customService: KIMMsgExtCustomService? = null
)
