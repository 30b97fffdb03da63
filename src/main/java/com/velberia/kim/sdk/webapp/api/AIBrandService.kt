/*
 * Declares one Retrofit GET that fetches the brand settings for an app from the "cloud" service,
 * reached through a shared INSTANCE proxy.
 */
package com.velberia.kim.sdk.webapp.api

import com.velberia.kim.sdk.webapp.api.model.AIBrandResp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.GET
import retrofit2.http.Path

@WWebService(name = "cloud", config = CommonWebServiceConfig::class)
interface AIBrandService {

    /**
     * The app argument is placed in the path, so getBrands("demo") requests
     * v7/brands/demo/settings.
     */
    @GET("v7/brands/{app}/settings")
    fun getBrands(@Path("app") app: String): WResult2<AIBrandResp>

    companion object {
        val INSTANCE = WWebServiceManager.getService(AIBrandService::class.java)
    }
}
