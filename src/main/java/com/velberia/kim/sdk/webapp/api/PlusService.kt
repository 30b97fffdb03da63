/*
 * Sends an AiStrategyReq to the policy endpoint of the "plus" service and types the reply as
 * PolicyRsp. The call is a POST, even though its name starts with get, because the request object
 * travels in the body.
 */
package com.velberia.kim.sdk.webapp.api

import com.velberia.kim.sdk.webapp.api.model.AiStrategyReq
import com.velberia.kim.sdk.webapp.api.model.PolicyRsp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.POST

@WWebService(name = "plus", config = CommonWebServiceConfig::class)
interface PlusService {
    @POST("ops/opsd/api/v2/policy")
    fun getPolicy(@Body strategyReq: AiStrategyReq): WResult<PolicyRsp>

    companion object {
        val INSTANCE: PlusService = WWebServiceManager.getService(PlusService::class.java)
    }
}
