/*
 * Carries an error as a string code plus an optional message, and is Serializable so it can be
 * passed between components. The constants list the known codes. create converts a CommonResult,
 * falling back to UNKNOWN.
 */
package com.velberia.kim.core.api

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.service.http.CommonResult

import java.io.Serializable

class ErrorCode : Serializable {
    /**
     * Defaults to UNKNOWN, so an instance made with the no-argument constructor never has a null
     * code.
     */
    @SerializedName("code")
    var code: String = UNKNOWN

    @SerializedName("msg")
    var msg: String? = null

    constructor()

    constructor(code: String) {
        this.code = code
    }

    constructor(code: String, msg: String) {
        this.code = code
        this.msg = msg
    }

    override fun toString(): String {
        return "ErrorCode{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}'
    }

    companion object {
        const val AK_LOST: String = "ConnectFirst"
        const val INTERNAL_ERROR: String = "Internal_Error"
        const val NOT_FOUND: String = "NotFound"
        const val UNKNOWN: String = "Unknown"
        const val PARAM_ERROR: String = "ParamError"
        const val CODE_INVALID: String = "InvalidMessage"
        const val MSG_SENSITIVE: String = "MsgContainSensitiveWords"
        const val FILE_NOT_FOUND: String = "FileNotFound"
        const val KICK_REASON_DEVICE_LOGIN_LIMITED: String = "device_login_limited"
        @JvmStatic
        fun create(result: CommonResult?): ErrorCode {
            val errorCode = ErrorCode()
            if (result == null) {
                return errorCode
            }
            errorCode.code = result.result ?: UNKNOWN
            errorCode.msg = result.msg

            return errorCode
        }
    }
}
