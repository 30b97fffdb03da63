/*
 * Declares endpoints for stick entries stored under a chat's favorites path: paged listing, single
 * lookups, add, remove, and batch merge-forwarding. Most calls take an assumerId that is sent in
 * the Virtual-Identity-Token header, and Retrofit drops that header when the value is null.
 * getStick and getStickDetail hit the same URL but parse into different response types, and only
 * getStickDetail sends the header. addStick takes a free-form map body, and its errors go through
 * KFavoriteErrorMapper.
 */
package com.velberia.kim.sdk.collect.api

import com.velberia.kim.sdk.collect.api.error.KFavoriteErrorMapper
import com.velberia.kim.sdk.collect.api.model.stick.ForwardBatchResp
import com.velberia.kim.sdk.collect.api.model.stick.StickDetailResp
import com.velberia.kim.sdk.collect.api.model.stick.StickResp
import com.velberia.kim.sdk.collect.api.model.stick.SticksResp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WErrorBinding
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 置顶
 */
@WWebService(
    config = CommonWebServiceConfig::class,
    name = "woa",
)
/**
 * getStickList pages with next_seq and count. Null order or support values are omitted from the
 * query.
 */
interface KStickService {
    /**
     * 获取置顶列表
     */
    @GET("api/v1/chats/{chatId}/favorites")
    fun getStickList(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?,
        @Path("chatId") chatId: Long,
        @Query("next_seq") nextSeq: Long,
        @Query("count") count: Int,
        @Query("order") order: String?,
        @Query("support") support: String?,
    ): WResult<SticksResp>

    /**
     * 根据置顶的id获取单个置顶信息
     */
    @GET("api/v1/chats/{chatId}/favorites/{stickId}")
    fun getStickDetail(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?,
        @Path("chatId") chatId: Long,
        @Path("stickId") stickId: Long
    ): WResult<StickDetailResp>

    /**
     * 根据置顶的id获取单个置顶信息
     */
    @GET("api/v1/chats/{chatId}/favorites/{stickId}")
    fun getStick(@Path("chatId") chatId: Long, @Path("stickId") stickId: Long): WResult<StickResp>

    /**
     * 添加置顶
     * @param assumerId 扮演者id
     */
    @WErrorBinding(mapper = KFavoriteErrorMapper::class)
    @POST("api/v1/chats/{chatId}/favorites")
    fun addStick(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?,
        @Path("chatId") chatId: Long, @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): WResult<Any>

    /**
     * 取消置顶
     * @param assumerId 扮演者id
     */
    @DELETE("api/v1/chats/{chatId}/favorites/{stickId}")
    fun removeStick(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?,
        @Path("chatId") chatId: Long,
        @Path("stickId") stickId: Long
    ): WResult<Any>

    /**
     * 批量合并转发
     * @param chatids 目标会话id列表
     * @param userids 目标用户id
     * @param assumerId 扮演者id
     */
    @POST("api/v1/messages/batch/forward/merge")
    fun batchForwardMerge(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String?,
        @Query("from_chatid") fromChatid: Long,
        @Query("msgids") msgids: String?,
        @Query("userids") userids: String?,
        @Query("chatids") chatids: String?
    ): WResult<ForwardBatchResp>

    /**
     * Shared implementation, created once when the companion object is initialised.
     */
    companion object {
        @JvmStatic
        val INSTANCE = WWebServiceManager.getService(KStickService::class.java)
    }
}
