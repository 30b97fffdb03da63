package com.velberia.kim.sdk.urgentmessage.urgentevent.bean

import com.google.gson.annotations.SerializedName

/**
 *Description:服务器返回的错误详情
 */
data class UrgentErrorResponse(
    @SerializedName("nophone_count")
    val noPhoneCount: String? = null,

    @SerializedName("nophone_uids")
    val noPhoneUids: String? = null,

    @SerializedName("nophone_names")
    val noPhoneNames: String? = null,

    @SerializedName("unable_count")
    val unableCount: String? = null,

    @SerializedName("unable_uids")
    val unableUids: String? = null,

    @SerializedName("unable_names")
    val unableNames: String? = null,
)
