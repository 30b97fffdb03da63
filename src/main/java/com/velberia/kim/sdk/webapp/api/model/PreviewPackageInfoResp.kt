package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.SerializedName

/**
 * description：预览模式下获取包信息的返回结果
 * */
data class PreviewPackageInfoResp(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("min_app_version")
    var minAppVersion: String? = null,
    @SerializedName("md5")
    var md5: String? = null,
)
