package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName

/**
 * 分享的加密参数
 *
 * @property userId 用户ID
 * @property corpId 企业ID
 */
data class DocsNativeShareFileEncryptor(
    @SerializedName("userid") val userId: Long,
    @SerializedName("corpid") val corpId: Long
)
