/*
 * Gson-mapped, serializable avatar upload response holding an AvatarResult under data, plus code,
 * detail and non-null msg.
 */
package com.norvavio.woa.module.userinfo.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UploadAvatarResultV7(
    @SerializedName("data")
    var `data`: AvatarResult?,
    @SerializedName("code")
    var code: Int,
    @SerializedName("detail")
    var detail: String?,
    @SerializedName("msg")
    var msg: String
) : Serializable
