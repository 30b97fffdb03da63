/*
 * Covers the workspace app center on the "woa" service: paged app lists by type, the favorite
 * (common) app list with add, remove and reorder, a banner, and grouped app lists. Paged calls
 * take a Long offset, and every call is made through the shared INSTANCE proxy.
 */
package com.velberia.kim.sdk.webapp.api

import com.velberia.kim.api.webapp.constant.KIMAppListType
import com.velberia.kim.api.webapp.model.KIMAppBriefData
import com.velberia.kim.api.webapp.model.KIMAppGroupData
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.webapp.api.model.AppOrder
import com.velberia.kim.sdk.webapp.api.model.DeviceType
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface WorkSpaceService {
    /**
     * include_sys_app is a Boolean, which Retrofit writes in its string form, true or false.
     * query_status and device_type go out as plain integers.
     */
    @GET("api/v2/apps")
    fun getAppInfoListByType(
        @KIMAppListType @Query("type") kimAppListType: Int,
        @Query("offset") offset: Long,
        @Query("device_type") deviceType: Int,
        @Query("query_status") queryStatusInt: Int,
        @Query("include_sys_app") includeSysSpp: Boolean
    ): WResult<KIMAppBriefData>

    @GET("api/v2/apps/favorite")
    fun queryFavoriteAppsV2(
        @Query("offset") offset: Long,
        @Query("count") count: Int,
        @Query("device_type") deviceType: Int,
        @Query("query_status") queryStatusInt: Int
    ): WResult<KIMAppBriefData>

    /**
     * Omitting deviceType sends device_type=1, so removeAppFromCommon("abc") requests DELETE
     * api/v1/apps/favorite/abc?device_type=1. Here the device type is a query value, whereas
     * addAppToCommon sends it in the body.
     */
    @DELETE("api/v1/apps/favorite/{app_id}")
    fun removeAppFromCommon(@Path("app_id") appId: String,@Query("device_type") deviceType: Int = 1): WResult<AbsResponse>

    /**
     * With no second argument, the body is a newly constructed DeviceType, so a body is always
     * sent.
     */
    @POST("api/v1/apps/favorite/{app_id}")
    fun addAppToCommon(@Path("app_id") appId: String,
                       @Body deviceType: DeviceType = DeviceType()): WResult<AbsResponse>

    @PUT("api/v1/apps/favorite/order")
    fun setFavoriteAppsOrder(@Body appOrder: AppOrder): WResult<AbsResponse>

    /**
     * The payload is typed as a plain String, so any structure inside it is left for the caller to
     * parse.
     */
    @GET("api/v1/workspace/banner")
    fun getAppBannerInfo(): WResult<String>

    // 应用中心调度分组
    @GET("api/v1/workspace/app/groups")
    fun getAppGroups(): WResult<KIMAppGroupData>

    // 应用中心分组下子列表
    @GET("api/v1/workspace/app/groups/{id}/apps")
    fun getAppGroupsSubList(
        @Path("id") groupId: Long, @Query("device_type") deviceType: Int,
        @Query("offset") offset: Long,
        @Query("count") count: Int
    ): WResult<KIMAppBriefData>

    companion object {
        val INSTANCE: WorkSpaceService = WWebServiceManager.getService(WorkSpaceService::class.java)
    }
}
