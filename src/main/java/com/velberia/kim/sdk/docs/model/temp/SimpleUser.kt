package com.velberia.kim.sdk.docs.model.temp

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 通知消息里的操作人
 */
@Parcelize
data class SimpleUser(
    @SerializedName(value = "id", alternate = ["userid"])
    var id: Long = 0,
    @SerializedName("wps_uid")
    var wpsUid: Long = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("avatar")
    var avatar: String? = null
) : Parcelable
