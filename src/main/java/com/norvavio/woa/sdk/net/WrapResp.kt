package com.norvavio.woa.sdk.net

import com.google.gson.annotations.SerializedName

/**
 * 对于code、msg、data字段的包装
 */
class WrapResp<T>(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("data")
    val data: T? = null
)
