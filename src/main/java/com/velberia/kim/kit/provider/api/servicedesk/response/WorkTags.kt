package com.velberia.kim.kit.provider.api.servicedesk.response

import com.google.gson.annotations.SerializedName

/**
 * 服务台可选的工单标签（getWorkTags）。
 */
data class WorkTags(
    @SerializedName("tags")
    val tags: List<WorkPanelInfo.Tag>? = null
)
