package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * 网页 jsOpenMeetingPage 的参数：要打开的会议地址
 */
data class OpenMeetRili(
    @SerializedName("url")
    val url: String? = null
)
