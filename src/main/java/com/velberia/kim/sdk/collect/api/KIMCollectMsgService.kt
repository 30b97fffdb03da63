/*
 * Declares the favorites endpoints: collecting messages and cloud documents, listing, searching
 * and removing favorites, and looking up linked files and notes. Favorites live in a dedicated
 * chat addressed as chat 0 with a favorites flag in the query. getCollectChatDetail returns that
 * chat, and SdkKitCollectService caches its id. Single and merged collects reuse the batch forward
 * endpoints with to_favorites=true. searchCollects returns the raw response body as a String
 * rather than a parsed model.
 */
package com.velberia.kim.sdk.collect.api

import com.velberia.kim.core.service.model.SendMsgModel
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.collect.api.model.doc.NotesDataBean
import com.velberia.kim.sdk.collect.api.model.doc.YunFileContent
import com.velberia.kim.sdk.collect.api.model.msg.CollectMessageRsp
import com.velberia.kim.sdk.collect.api.model.msg.CommonMsgReq
import com.velberia.kim.sdk.collect.api.model.msg.FileFavoriteReq
import com.velberia.kim.sdk.collect.api.model.result.KIMChatDetailResult
import com.velberia.kim.sdk.collect.api.model.result.RemoveCollectResult
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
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
 * 消息收藏服务
 */
@WWebService(
    config = CommonWebServiceConfig::class,
    name = "woa",
)
interface KIMCollectMsgService {
    /**
     * 收藏消息
     */
    @POST("api/v1/chats/0/messages?to_favorites=true")
    @JvmSuppressWildcards
    fun newCollect(
        @Header("x-woa-client-id") clientId: String?,
        @Query("src_chatid") srcChatId: Long,
        @Query("src_msgid") srcMsgId: Long,
        @Body req: CommonMsgReq,
    ): WResult<SendMsgModel.Rsp>

    /**
     * 收藏云文档
     */
    @POST("api/v1/chats/{chatId}/files")
    fun collectYunDoc(@Path("chatId") chatId: Long, @Body req: FileFavoriteReq?): WResult<FileFavoriteReq.Resp>

    /**
     * 收藏列表
     */
    @GET("api/v1/chats/0/messages?from_favorites=true")
    fun getCollectList(
        @Query("next_seq") nextSeq: Long?,
        @Query("order") order: String?,
        @Query("count") count: Int?
    ): WResult<CollectMessageRsp?>

    /**
     * 获取收藏会话详情
     */
    @GET("api/v1/chats/0?favorites=true")
    fun getCollectChatDetail(): WResult<KIMChatDetailResult?>

    /**
     * 搜索收藏
     */
    @GET("api/v1/search/favorites")
    fun searchCollects(
        @Query("keyword") keyword: String?,
        @Query("search_msg_types") searchMsgTypes: String?,
        @Query("offset") offset: Long?,
        @Query("count") count: Int?,
        @Query("sender_id") senderId: Long?
    ): WResult<String>

    /**
     * 通过文件的linkid获取收藏文件信息
     */
    @GET("api/v1/linkfiles/{linkid}")
    fun getYunShareInfo(@Path("linkid") linkId: String?): WResult<YunFileContent?>

    /**
     * 单条收藏
     */
    @POST("api/v2/messages/batch/forward/onebyone?to_favorites=true")
    fun msgCollectSingle(
        @Query("from_chatid") fromChatid: Long,
        @Query("msgids") msgids: String?
    ): WResult<AbsResponse>

    /**
     * 长消息收藏
     */
    @POST("api/v1/messages/batch/forward/merge?to_favorites=true")
    fun msgCollectMerge(
        @Query("from_chatid") fromChatid: Long?,
        @Query("msgids") msgids: String?
    ): WResult<AbsResponse>

    /**
     * 取消收藏
     */
    @DELETE("api/v1/favorites")
    fun removeCollect(
        @Query("msgids") msgids: String?
    ): WResult<RemoveCollectResult>

    /**
     * 获取文档详情
     */
    @GET("api/v1/notes/{id}")
    fun getNoteInfo(@Path("id") id: String?): WResult<NotesDataBean?>

    /**
     * Holds the shared implementation and the paging defaults for getCollectList.
     * COLLECT_LIST_PAGE_SIZE is 6 in debuggable builds and 20 otherwise, fixed when the companion
     * object is first loaded. ORDER_DESC is the value to pass as order.
     */
    companion object {
        // There is no @JvmStatic here, so Java reaches this through the Companion object.
        val INSTANCE = WWebServiceManager.getService(KIMCollectMsgService::class.java)

        /**
         * 分页拉取个数
         */
        val COLLECT_LIST_PAGE_SIZE = if (WAppRuntime.isDebugable()) 6 else 20

        /**
         * 排序 降序
         */
        const val ORDER_DESC = "desc"

    }
}
