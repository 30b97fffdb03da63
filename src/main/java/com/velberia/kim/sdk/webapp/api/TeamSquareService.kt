/*
 * Marks subscription messages as read with one PUT on the "woa" service. The body is a raw Gson
 * JsonObject, so the caller builds its fields by hand and no model class constrains them.
 */
package com.velberia.kim.sdk.webapp.api

import com.google.gson.JsonObject
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.PUT

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface TeamSquareService {

    @PUT("api/v1/messages/subscriptions/actions/read")
    fun markReadSubscriptions(@Body lastRedSeq: JsonObject): WResult<AbsResponse>

    companion object {
        val INSTANCE: TeamSquareService = WWebServiceManager.getService(TeamSquareService::class.java)
    }
}
