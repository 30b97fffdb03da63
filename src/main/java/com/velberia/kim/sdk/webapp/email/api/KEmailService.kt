/*
 * Declares the woa web service email endpoints in Retrofit style: a permission check with no
 * parameters and a keyword search. The search sends each filterQueryMap entry as its own query
 * parameter and uses page_token for paging. Retrofit leaves out a null keyword or token.
 */
package com.velberia.kim.sdk.webapp.email.api

import com.velberia.kim.sdk.webapp.email.search.KSearchEmailResp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface KEmailService {

    @GET("api/v1/emails/permission")
    fun checkEmailPermission(): WResult<KEmailPermission>

    @GET("api/v1/emails/search")
    fun search(
        @Query("keyword") keyword: String?,
        @QueryMap filterQueryMap: Map<String, String>,
        @Query("page_token") pageToken:String?,
    ): WResult<KSearchEmailResp>
}
