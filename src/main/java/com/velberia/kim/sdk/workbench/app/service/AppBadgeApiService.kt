/*
 * Declares the app badge HTTP endpoints as an annotated interface. A POST sends a
 * BatchGetAppBadgesReq body and returns per-app badge results, and a GET returns the summed
 * notification count. The companion holds the one instance that WWebServiceManager builds from
 * this interface.
 */
package com.velberia.kim.sdk.workbench.app.service

import com.velberia.kim.sdk.workbench.app.model.AppBadgeTotalCountResp
import com.velberia.kim.sdk.workbench.app.model.BatchGetAppBadgesReq
import com.velberia.kim.sdk.workbench.app.model.BatchGetAppBadgesResp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult2
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface AppBadgeApiService {

    @POST("api/v1/app_badges/batch_get")
    fun batchGetAppBadgeCount(@Body appIds: BatchGetAppBadgesReq): WResult2<List<BatchGetAppBadgesResp>>

    @GET("api/v1/app_badges/sum_notification_count")
    fun getAppBadgeTotalCount(): WResult2<AppBadgeTotalCountResp>

    companion object {
        // Built once, when the companion is initialized, and shared by every caller through
        // INSTANCE.
        val INSTANCE: AppBadgeApiService =
            WWebServiceManager.getService(AppBadgeApiService::class.java)
    }
}
