/*
 * Generic result and message response model.
 */
package com.velberia.kim.kit.api

import com.google.gson.annotations.SerializedName

/**
 * 通用返回:
 * {"result":"ok","msg":"成功"}
 */
data class CommonResponse(@SerializedName("result") var result: String? = null,
                          @SerializedName("msg") var msg: String? = null) {

    /**
     * Exact, case-sensitive match, so a null result or "OK" both give false.
     */
    fun ok() = "ok" == result
}
