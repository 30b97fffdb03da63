/*
 * Declares Retrofit calls on a chat's favorites collection, all keyed by a chatId path segment.
 * One GET returns a SticksResult page chosen by the next_seq, count and order query values. The
 * other two act on a single entry named by stickId, either reading it as a nullable
 * SticksResult.StickItem or deleting it, and every call returns a WResult.
 */
package com.velberia.kim.sdk.docs.api

import com.velberia.kim.sdk.docs.model.SticksResult
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Registered under the same woa name and CommonWebServiceConfig as WoaWebService and
 * WoaYunDocService.
 */
@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface StickDocService {

    /**
     * 获取置顶消息:
     * GET /api/v1/chats/{chatId}/favorites?next_seq={next_seq}&count={count}&order={order}
     */
    @GET("api/v1/chats/{chatId}/favorites")
    fun getStickList(@Path("chatId") chatId: Long,
                     @Query("next_seq") nextSeq: Long,
                     @Query("count") count: Int,
                     @Query("order") order: String
    ): WResult<SticksResult>

    /**
     * 特定消息快照详情：
     */
    @GET("api/v1/chats/{chatId}/favorites/{stickId}")
    fun getStick(@Path("chatId") chatId: Long,
                 @Path("stickId") stickId: Long
    ): WResult<SticksResult.StickItem?>

    /**
     * 移除特定消息的置顶功能：
     */
    @DELETE("api/v1/chats/{chatId}/favorites/{stickId}")
    fun removeStick(@Path("chatId") chatId: Long,
                    @Path("stickId") stickId: Long
    ): WResult<Any?>


}
