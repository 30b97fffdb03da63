/*
 * Declares the account service calls. Both take an UpdateCookies tag, which V7Interceptor,
 * installed through CoreWebServiceConfig, merges into the Cookie header before sending, together
 * with an x-csrftoken header taken from its "csrf" entry.
 */
package com.velberia.kim.core.service.http

import com.velberia.kim.core.service.http.model.code.SsidInfo
import com.velberia.kim.core.service.http.model.code.Users
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The config class named here decides which interceptors wrap these calls.
 */
@WWebService(config = CoreWebServiceConfig::class, name = "account")
interface CoreAccountWebService {
    companion object {
        /**
         * Created once when the companion is first initialized, then shared by every caller.
         */
        @JvmField
        val service = beginService()

        private fun beginService(): CoreAccountWebService {
            return WWebServiceManager.getService(CoreAccountWebService::class.java)
        }
    }

    /**
     * 用授权码和 app_id 换取 ssid
     */
    @POST("api/v3/third_party/verify")
    fun verifyThirdPartyCode(
        @Query("code") code: String,
        @Query("app_id") appId: String,
        @Tag cookies: CoreCloudWebService.UpdateCookies,
    ): WResult<SsidInfo>

    /**
     * 获取用户信息
     *
     * separating_person_account: 是否分离用户和账号
     */
    @GET("api/v3/login/users")
    fun getUsers(
        @Query("ssid") ssid: String,
        @Query("separating_person_account") separatingAccount: Boolean,
        @Tag cookies: CoreCloudWebService.UpdateCookies
    ): WResult<Users>
}
