/*
 * Retrofit service on the "account" web service that requests a login URL for a company code. The
 * fixed query parameters are written into the path string, and Retrofit appends the two @Query
 * values after them, for example "...&company_code=acme&cb=<url>".
 */
package com.norvavio.woa.sdk.login.internal.api

import com.norvavio.woa.sdk.login.internal.RequestServiceConfig
import com.norvavio.woa.sdk.login.internal.model.CorpLoginUrlDataResp
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.GET
import retrofit2.http.Query

@WWebService(
    name = "account",
    config = RequestServiceConfig::class
)
interface WpsAccountService {

    @GET("p/oauth/url?action=verify&keeponline=1&utype=plus&lt=weblogin_v2")
    fun getCorpLoginUrl(@Query("company_code") corpCode: String,
                        @Query("cb")callbackUrl:String): WResult<CorpLoginUrlDataResp>
}
