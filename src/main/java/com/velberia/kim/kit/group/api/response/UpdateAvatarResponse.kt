/*
 * Gson response for a group avatar upload that carries the two avatar variants.
 */
package com.velberia.kim.kit.group.api.response

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.sdk.login.internal.model.CommonResult

/**
 * @desc 上传群头像返回值
 *
 */
class UpdateAvatarResponse : CommonResult() {

    /**
     * Success is judged only by both avatar fields being non-null, and the inherited check is not
     * called.
     */
    override fun ok(): Boolean {
        return avatarSmall != null && avatarNormal != null
    }

    @JvmField
    @SerializedName("avatar_normal")
    var avatarNormal: String? = null

    @JvmField
    @SerializedName("avatar_small")
    var avatarSmall: String? = null

}
