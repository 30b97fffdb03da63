/*
 * Reads the app shortcut list and adds or removes entries of the mobile main tab bar on the "woa"
 * service. The add and remove calls post under the same main_tab_bars path that MainTabBarService
 * uses for its read and update calls.
 */
package com.velberia.kim.sdk.webapp.api

import com.velberia.kim.api.webapp.model.KIMAppBriefData
import com.velberia.kim.sdk.webapp.api.model.AddMainTabBarItemParams
import com.velberia.kim.sdk.webapp.api.model.AddMainTabBarResp
import com.velberia.kim.sdk.webapp.api.model.RemoveMainTabBarItemParams
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface InkService {
    /**
     * The fixed num_limit=server query is part of the path, so it is sent on every call; callers
     * pass no arguments.
     */
    @GET("api/v1/apps/shortcuts?num_limit=server")
    fun getInkList(): WResult<KIMAppBriefData>

    @POST("v1/xz_ui/mobile/main_tab_bars/add")
    fun addMainTabBarItem(@Body addMainTabBarItemParams: AddMainTabBarItemParams): WResult2<AddMainTabBarResp>

    @POST("v1/xz_ui/mobile/main_tab_bars/delete")
    fun removeMainTabBarItem(@Body removeMainTabBarItemParams: RemoveMainTabBarItemParams): WResult2<Any>

    companion object {
        val INSTANCE: InkService = WWebServiceManager.getService(InkService::class.java)
    }
}
