/*
 * Retrofit service bound to the "account" web service and the shared interceptor config, so its
 * calls carry the login cookie when one is stored.
 */
package com.norvavio.woa.sdk.login.internal.api

import com.norvavio.woa.sdk.entry.Entries
import com.norvavio.woa.sdk.login.internal.RequestServiceConfig
import com.norvavio.woa.sdk.login.internal.model.UserResp
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.GET
import retrofit2.http.Path

@WWebService(
    name = "account",
    config = RequestServiceConfig::class
)
interface AccountService {

    // 获取用户信息
    @GET("v7/users/current")
    fun getCurrentUserInfo(): WResult2<UserResp>

    /**
     * compId is inserted into the path, so "42" gives
     * plusapi/cmgr/v1/u/companies/42/services-config.
     */
    @GET("plusapi/cmgr/v1/u/companies/{compId}/services-config")
    fun getServicesConfig(@Path("compId") compId: String): WResult<Entries>
}
