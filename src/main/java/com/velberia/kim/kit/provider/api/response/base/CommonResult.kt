/*
 * Base for server replies: result carries a status code string to compare against these constants,
 * and msg carries the accompanying text.
 */
package com.velberia.kim.kit.provider.api.response.base

import com.google.gson.annotations.SerializedName

open class CommonResult {
    /**
     * ok 服务端成功
     */
    companion object {
        const val OK = "ok"
        const val PERMISSION_DENIED = "permissionDenied"
        const val APP_ID_NOT_EXISTS = "appIDNotExists"
        const val USER_NOT_CERT = "userNotCert"
        const val APP_STATUS_NOT_ENABLE_ERR = "appStatusNotEnableErr"
    }

    /**
     * This is null when the key is absent, so check it with result == OK rather than assuming it
     * is set.
     */
    @SerializedName("result")
    var result: String? = null

    @SerializedName("msg")
    var msg: String? = null
}
