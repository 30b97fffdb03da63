/*
 * Declares the Retrofit GET endpoints that the search module calls: chat message paging, contact
 * seat search, chat search in three API versions, message and file search, robot and cloud-file
 * search, and file preview lookup. Each method only returns a WResult. SearchApiUtil either blocks
 * on that result from a worker thread or subscribes to it with callbacks. Methods that take the
 * VIRTUAL_IDENTITY_TOKEN header send the caller's assumerId in that header rather than in the
 * query. Retrofit drops a nullable @Query argument from the URL when it is null, so passing null
 * leaves that parameter out of the request entirely.
 */
package com.velberia.kim.sdk.search.api

import com.velberia.kim.api.search.config.SearchConst
import com.velberia.kim.api.search.resp.SearchChatResult
import com.velberia.kim.api.search.resp.SearchCloudFileResult
import com.velberia.kim.api.search.resp.SearchMsgFileResult
import com.velberia.kim.api.search.resp.SearchMsgResult
import com.velberia.kim.api.search.resp.SearchSeatsResp
import com.velberia.kim.sdk.search.api.result.FilePreviewResult
import com.velberia.kim.sdk.search.api.result.SearchMsgRsp
import com.velberia.kim.sdk.search.api.result.SearchRobotResult
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The interface is registered through WWebService under the name "woa" with
 * CommonWebServiceConfig, and SearchApiUtil obtains it from WWebServiceManager.getService. Three
 * methods share the path api/v3/search/messages: searchMessage, searchFileInMain and
 * searchFileInChat. They differ only in which query parameters they send, such as search_chatid,
 * next_seq with page_size and agg_count, or search_msg_types. The List<String> parameters of the
 * v3 chat search are sent as one repeated query key per element.
 */
@WWebService(name = "woa", config = CommonWebServiceConfig::class)
internal interface SearchApiService {

    /**
     * 获取聊天的消息列表
     */
    @GET("api/v1/chats/{chatId}/messages")
    fun getMsgList(
        @Path("chatId") chatId: Long,
        @Query("next_seq") nextSeq: Long,
        @Query("order") order: String,
        @Query("count") count: Int,
    ): WResult<SearchMsgRsp>

    /**
     * 搜索联系人席位
     */
    @GET("api/v1/search/seats")
    fun searchContactSeats(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("name") name: String?,
    ): WResult<SearchSeatsResp>

    /**
     * 本地搜索 接口v1
     */
    @GET("api/v1/search/chats")
    fun searchV1ContactChats(
        @Query("chat_types") chatType: String?,
        @Query("name") name: String?,
        @Query("search_fields") searchFields: String?,
        @Query("count") count: Int,
        @Query("offset") offset: Long,
        @Query("search_source") searchSource: String
    ): WResult<SearchChatResult>

    /**
     * 本地搜索 接口v2
     */
    @Deprecated(message = "请用v3接口替代")
    @GET("api/v2/search/chats")
    fun searchV2ContactChats(
        @Query("chat_types") chatType: String?,
        @Query("name") name: String?,
        @Query("search_fields") searchFields: String?,
        @Query("count") count: Int,
        @Query("offset") offset: Long,
        @Query("search_source") searchSource: String
    ): WResult<SearchChatResult>

    /**
     * 本地搜索 接口v3
     */
    @GET("api/v3/search/chats")
    fun searchV3ContactChats(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("keyword") keyword: String,
        @SearchConst.SearchType @Query("search_type") searchType: Int,
        @Query("page_token") pageToken: String,
        @Query("count") count: Int?,
        @SearchConst.SearchField @Query("search_fields") searchFields: List<String>?,
        @SearchConst.SearchScope @Query("search_scopes") searchScope: List<String>?,
        @Query("related_comp_id") relatedCompId: Long?,
        @SearchConst.SearchStatus @Query("status") status: List<String>?,
    ): WResult<SearchChatResult>

    /**
     * 搜索消息。
     * 不带消息类型，表示全局查询指定关键字的消息
     */
    @GET("api/v3/search/messages")
    fun searchMessage(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("filter_msg_tags") filterMsgTags: String?,
        @Query("highlight_len") highlightLen: Int,
        @Query("search_chatid") searchChatid: Long,
        @Query("keyword") keyword: String?,
        @Query("next_chatid") nextChatid: Long,
        @Query("count") count: Int,
        @Query("offset") offset: Int,
        @Query("time_from") timeFrom: Long,
        @Query("time_to") timeTo: Long,
        @Query("sender_id") sendId: Long,
        @Query("from_favorites") fromFavorites: Boolean? = null,
    ): WResult<SearchMsgResult>

    /**
     * Robot search. The keyword goes out under the query key "name", offset is a Long while count
     * is an Int, and search_type is passed through as given.
     */
    @GET("api/v1/search/robots")
    fun searchRobotInMain(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("search_type") searchType: Int,
        @Query("name") keyword: String?, @Query("offset") offset: Long,
        @Query("count") count: Int,
    ): WResult<SearchRobotResult>

    /**
     * @param highlightLen 预览结果消息长度
     * @param keyword 搜索关键词
     * @param offset 偏移量
     * @param count 单次返回数量
     * @param withLink 是否返回文件分享链接
     * @param includeFolder 是否返回文件夹
     * @param searchFileName 是否返回文件名匹配结果
     * @param searchFileContent 是否返回文件内容匹配结果
     * @param order 排序方式
     * @param sortBy 排序字段
     * @param isPlus 是否只返回wps+文件
     * @param includeFirstLetter 是否包含拼音首字母搜索
     */
    @GET("api/v1/search/files")
    fun searchCloudFileInMain(
        @Query("highlight_len") highlightLen: Int,
        @Query("searchname") keyword: String?,
        @Query("offset") offset: Long,
        @Query("count") count: Int,
        @Query("with_link") withLink: Boolean,
        @Query("include_folder") includeFolder: Boolean,
        @Query("search_file_name") searchFileName: Boolean,
        @Query("search_file_content") searchFileContent: Boolean,
        @Query("order") order: String?,
        @Query("sort_by") sortBy: String?,
        @Query("is_plus") isPlus: Boolean,
        @Query("include_first_letter") includeFirstLetter: Boolean
    ): WResult<SearchCloudFileResult>

    /**
     * 获取文件在线预览地址
     */
    @GET("api/v1/chat/{chatid}/msg/{msgid}/preview")
    fun getFilePreviewUrl(
        @Path("chatid") chatId: Long,
        @Path("msgid") msgid: Long,
        @Query("mergeid") mergeId: Long?,
    ): WResult<FilePreviewResult>

    /**
     *  按照消息类型和时间检索消息列表
     */
    @GET("api/v2/search/messages")
    fun searchMediaInChat(
        @Query("filter_msg_tags") filterMsgTags: String?,
        @Query("search_chatid") searchChatid: Long,
        @Query("count") count: Int,
        @Query("offset") offset: Int,
        @Query("time_from") timeFrom: Long,
        @Query("time_to") timeTo: Long,
        @Query("sender_id") sendId: Long
    ): WResult<SearchMsgFileResult>

    /**
     * 按消息类型查询
     */
    @GET("api/v3/search/messages")
    fun searchFileInMain(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("filter_msg_tags") filterMsgTags: String?,
        @Query("highlight_len") highlightLen: Int,
        @Query("keyword") keyword: String?,
        @Query("next_chatid") nextChatId: Long,
        @Query("next_seq") nextSeq: Long,
        @Query("page_size") pageSize: Int,
        @Query("agg_count") aggCount: Int,
        @Query("from_favorites") fromFavorites: Boolean? = null,
    ): WResult<SearchMsgFileResult>

    /**
     * 聊天内查询,按消息类型查询
     */
    @GET("api/v3/search/messages")
    fun searchFileInChat(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("search_msg_types") searchMsgTypes: String?,
        @Query("filter_msg_tags") filterMsgTags: String?,
        @Query("search_chatid") searchChatid: Long,
        @Query("highlight_len") highlightLen: Int,
        @Query("keyword") keyword: String?,
        @Query("next_chatid") nextChatid: Long,
        @Query("count") count: Int,
        @Query("offset") offset: Int,
        @Query("time_from") timeFrom: Long,
        @Query("time_to") timeTo: Long,
        @Query("sender_id") sendId: Long,
        @Query("from_favorites") fromFavorites: Boolean? = null,
    ): WResult<SearchMsgFileResult>
}

/**
 * This header name is used by every endpoint here that takes an assumerId. It is a public
 * top-level constant, so renaming it changes the header sent by all of those endpoints at once.
 */
const val VIRTUAL_IDENTITY_TOKEN = "Virtual-Identity-Token"
