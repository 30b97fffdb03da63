/*
 * Handles user agreements on the "account" service: listing the latest agreements to accept by
 * name, reading which ones have been accepted, and posting acceptance. Every call also needs a
 * from query value, since that parameter is non-null.
 */
package com.velberia.kim.sdk.webapp.api

import com.velberia.kim.kit.api.CommonResponse
import com.velberia.kim.sdk.webapp.api.model.AgreeAgreement
import com.velberia.kim.sdk.webapp.api.model.LatestAgreementResult
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Agreement ids and names are each passed as one string, so joining several into it is the
 * caller's job; nothing here checks the format.
 */
@WWebService(name = "account", config = CommonWebServiceConfig::class)
interface ProtocolAccountService {
    //同意协议
    @POST("api/user/agreement")
    fun agreeAgreements(@Query("agreementids") agreeList: String,
                        @Query("from")  from: String): WResult<CommonResponse>

    //获取 已同意的最新协议
    @GET("api/user/agreement/accepted")
    fun getAcceptedAgreements(@Query("agreementids") agreeList: String,
                              @Query("from")  from: String): WResult<AgreeAgreement>

    //获取 需要同意的协议
    @GET("api/agreement/latest")
    fun getLatestAgreements(@Query("names") names: String,
                            @Query("from")  from: String): WResult<LatestAgreementResult>

    companion object {
        val INSTANCE = WWebServiceManager.getService(ProtocolAccountService::class.java)
    }
}
