/*
 * Groups Retrofit calls for app-level data on the "woa" service: updating the JS-API safe-domain
 * configuration, reading app info, requesting an access code, and listing, granting and revoking
 * scopes for an app id. Each method only describes an HTTP request. Building and running it is
 * left to the proxy from WWebServiceManager held in INSTANCE.
 */
package com.velberia.kim.sdk.webapp.api

import com.velberia.kim.sdk.webapp.api.model.AppInfo
import com.velberia.kim.sdk.webapp.api.model.JsapiConfigRequest
import com.velberia.kim.sdk.webapp.api.model.RequestAccessParams
import com.velberia.kim.sdk.webapp.api.model.RequestAccessResp
import com.velberia.kim.sdk.webapp.api.model.ScopeList
import com.norvavio.woa.sdk.browser.api.model.CommonResponse
import com.norvavio.woa.sdk.browser.api.model.SafeDomain
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface AppService {

    /**
     * 修改安全域名接口
     * @param jsApiConfigRequest
     */
    @POST("api/v1/admin/sdk/auth/config")
    fun jsConfig(@Body jsApiConfigRequest: JsapiConfigRequest): WResult<SafeDomain>

    /**
     * A null include is left out of the query; an empty string still adds an empty include
     * parameter, because Retrofit drops only null query values.
     */
    @GET("api/v1/apps/info/{appId}")
    fun getAppInfo(@Path("appId") appId: String,
                   @Query("include") include: String?): WResult<AppInfo>

    /**
     * Unlike the other calls here, this one sits under admin/v1 rather than api/v1 and returns
     * WResult2. The params object is serialized as the request body.
     */
    @POST("admin/v1/user/auth/apps/{appId}/code")
    fun requestAccess(@Path("appId") appId: String,
                      @Body params: RequestAccessParams):WResult2<RequestAccessResp>

    @GET("api/v1/apps/auth/{appId}?count=100&start_id=0")
    fun getScopeList(@Path("appId") appId: String,
                     @Query("start_id") startId: Int,
                     @Query("count") count: Int): WResult<ScopeList>

    /**
     * revoke and empower share one path and differ only in HTTP method: DELETE takes a scope away
     * and POST grants it. In both, the scope travels as a query parameter, not in a body.
     */
    @DELETE("api/v1/apps/auth/{appId}")
    fun revoke(@Path("appId") appId: String,
                  @Query("scope") scope: String): WResult<CommonResponse>

    @POST("api/v1/apps/auth/{appId}")
    fun empower(@Path("appId") appId: String,
               @Query("scope") scope: String): WResult<CommonResponse>

    companion object {
        val INSTANCE: AppService = WWebServiceManager.getService(AppService::class.java)
    }
}
