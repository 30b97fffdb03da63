/*
 * Reads and updates the mobile main tab bar through two Retrofit calls on the "woa" service. These
 * share the main_tab_bars path with the add and delete calls in InkService.
 */
package com.velberia.kim.sdk.webapp.api

import com.velberia.kim.sdk.webapp.api.model.MainTabBarResp
import com.velberia.kim.sdk.webapp.api.model.UpdateMainTabBarParam
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface MainTabBarService {

    @GET("v1/xz_ui/mobile/main_tab_bars")
    fun getMainTabBar(): WResult2<MainTabBarResp>

    /**
     * The result is typed as WResult2<Any>, so no typed payload is declared for the response.
     */
    @POST("v1/xz_ui/mobile/main_tab_bars/update")
    fun updateMainTabBar(@Body updateMainTabBarParam: UpdateMainTabBarParam): WResult2<Any>



    companion object {
        val INSTANCE: MainTabBarService = WWebServiceManager.getService(MainTabBarService::class.java)
    }
}
