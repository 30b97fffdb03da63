package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * 查询实名认证状态resp
 * @property needVerify Boolean  是否需要认证
 * @property result String?  个人认证返回结果
 * @property verified Int 认证结果
 * @property userId Long  用户id
 */
data class AccountIdentity(
    @SerializedName("need_verify")
    val needVerify: Boolean,
    @SerializedName("result")
    val result: String?,
    @SerializedName("verified")
    val verified: Int,
    @SerializedName("userid")
    val userId: Long,
)
