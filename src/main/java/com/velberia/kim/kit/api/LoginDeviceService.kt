/*
 * Declares the HTTP calls for listing login devices, removing one device, fetching sids and
 * logging out one or all accounts, using Retrofit annotations and reached through the shared
 * INSTANCE.
 */
package com.velberia.kim.kit.api

import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WNetLog
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface LoginDeviceService {

    @GET("api/v1/users/devices")
    fun getLoginDeviceList(): WResult<LoginDeviceResult>

    @WNetLog
    @POST("api/v1/3rd/account/api/v3/user/app_add_sessions")
    fun getWpsSids(): WResult<GetWpsSidsResult>

    /**
     * device_id travels as a URL query parameter on this DELETE, not in a request body.
     */
    @DELETE("api/v1/users/device")
    fun tickLoginDevice(@Query("device_id") deviceId: String): WResult<KickLoginDeviceResult>

    @WNetLog
    @POST("api/v1/3rd/account/api/v3/mine/app_del_login")
    fun logoutAccount( @Body req : AddAccountReqBody): WResult<CommonResponse>

    @WNetLog
    @POST("api/v1/3rd/account/api/v3/mine/app_logout")
    fun logoutAllAccounts(): WResult<CommonResponse>

    companion object {
        // Created once, when the companion is first used; as a var, it can be replaced by another
        // implementation.
        var INSTANCE: LoginDeviceService = WWebServiceManager.getService(LoginDeviceService::class.java)
    }
}
