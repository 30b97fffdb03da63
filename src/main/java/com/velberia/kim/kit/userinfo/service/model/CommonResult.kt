/*
 * Open serializable base holding Gson-mapped result and msg strings, null when the JSON omits
 * them.
 */
package com.velberia.kim.kit.userinfo.service.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class CommonResult : Serializable {
    @SerializedName("result")
    var result: String? = null

    
    @SerializedName("msg")
    var msg: String? = null
}
