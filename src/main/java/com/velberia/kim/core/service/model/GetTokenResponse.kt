/*
 * Gson model of a token request reply: adds token and app_key to the result and msg fields
 * inherited from CommonResult, and prints all four for logging.
 */
package com.velberia.kim.core.service.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.service.http.CommonResult

class GetTokenResponse : CommonResult(){

    @JvmField
    @SerializedName("token")
    var token: String? = null

    @SerializedName("app_key")
    var appKey: String? = null
        private set

    override fun toString(): String {
        return ("CheckInResponse{"
                + ", token='" + token + '\''
                + ", app_key=" + appKey
                + ", result='" + result + '\''
                + ", msg='" + msg + '\''
                + '}')
    }
}
