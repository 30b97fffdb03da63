/*
 * Gson response of an avatar upload, with ok() as the success test.
 */
package com.velberia.kim.kit.userinfo.api.model

import com.google.gson.annotations.SerializedName

/**
 * 上传头像的结果：result 为 "ok" 时 pic 为新头像地址
 */
class UploadAvatarResult {
    @JvmField
    @SerializedName("result")
    var result: String? = null

    @JvmField
    @SerializedName("pic")
    var pic: String? = null

    /**
     * The literal comes first, so a null result yields false.
     */
    fun ok() = "ok" == result
}
