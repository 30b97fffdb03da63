/*
 * Declares the seat-related HTTP calls as a Retrofit interface. One POST sends a duty-status body,
 * and three GETs fetch the duty config, the switch config and a paged, filtered seat list. Each
 * call returns its response wrapped in WResult, and callers reach an implementation through the
 * shared INSTANCE.
 */
package com.velberia.kim.sdk.seats.service

import com.velberia.kim.sdk.seats.model.CropConf
import com.velberia.kim.sdk.seats.model.DutyStatusReqBody
import com.velberia.kim.sdk.seats.model.SeatConf
import com.velberia.kim.sdk.seats.model.SeatsRsp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface WoaWebSeatsService {
    companion object {
        /**
         * Built when the companion is first accessed, by asking WWebServiceManager for an
         * implementation of this interface. Because it is a var, it can be reassigned, and later
         * callers then use the new object.
         */
        var INSTANCE: WoaWebSeatsService =
            WWebServiceManager.getService(WoaWebSeatsService::class.java)
    }

    /**
     * 更新客服值班状态
     */
    @POST("api/v1/seats/update_duty_status")
    fun updateDutyStatus(@Body dutyStatusReqBody: DutyStatusReqBody): WResult<String>

    /**
     * 获取值班状态配置信息
     */
    @GET("api/v1/seats/config")
    fun fetchDutySeatConf(): WResult<SeatConf>

    /**
     * 获取客服开关配置
     */
    @GET("api/v1/seats/switch")
    fun fetchCropSeatConf(): WResult<CropConf>

    /**
     * 获取客服列表
     */
    @GET("api/v1/seats")
    fun fetchSeats(
        @Query("page_size") pageSize: Int,
        @Query("page_token") pageToken: String,
        @Query("filter_on_duty") filterOnDuty: Boolean,
        @Query("filter_mine") filterMine: Boolean,
        @Query("with_unread") withUnread: Boolean
    ): WResult<SeatsRsp>

}
