/*
 * Declares HTTP endpoints for chat bookmarks, placards, app shortcuts and company groups.
 * WWebServiceManager builds one implementation for the "woa" service under CommonWebServiceConfig
 * and stores it in INSTANCE. Every method returns a WResult wrapping the parsed response type.
 * Bookmarks are addressed by chat id plus bookmark id, and create and update send a
 * BookmarksResp.Data body. App shortcuts are addressed by chat id plus app id. The two shortcut
 * list queries use the same URL and differ only in that the filtered one adds the added flag.
 */
package com.velberia.kim.sdk.collect.api

import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.collect.api.error.KBookMarkErrorMap
import com.velberia.kim.sdk.collect.api.model.bookmark.AppInfoResp
import com.velberia.kim.sdk.collect.api.model.bookmark.BookMarkAppCheckBean
import com.velberia.kim.sdk.collect.api.model.bookmark.BookMarkAppsBean
import com.velberia.kim.sdk.collect.api.model.bookmark.BookMarkGroupBean
import com.velberia.kim.sdk.collect.api.model.bookmark.BookmarksResp
import com.velberia.kim.sdk.collect.api.model.bookmark.PlacardModel
import com.velberia.kim.sdk.collect.bookmark.model.BookMark
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WErrorBinding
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

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface KBookMarkService {
    /**
     * 获取群标记列表
     */
    @GET("api/v1/chats/{chatId}/bookmarks?favorite_support=all")
    fun getBookMarks(@Path("chatId") chatId: Long): WResult<BookMark>

    /**
     * 获取单个书签
     */
    @GET("api/v1/chats/{chatId}/bookmarks/{markId}")
    fun getBookMark(
        @Path("chatId") chatId: Long,
        @Path("markId") markID: Long
    ): WResult<BookmarksResp>


    /**
     * 创建书签
     */
    @POST("api/v1/chats/{chatId}/bookmarks")
    fun addBookMarks(@Path("chatId") chatId: Long, @Body reqModel: BookmarksResp.Data?): WResult<AbsResponse>

    /**
     * 修改书签
     */
    @PUT("api/v1/chats/{chatId}/bookmarks/{id}")
    fun updateBookMark(
        @Path("chatId") chatId: Long,
        @Path("id") id: Long,
        @Body reqModel: BookmarksResp.Data?
    ): WResult<AbsResponse>

    /**
     * 删除书签
     */
    @DELETE("api/v1/chats/{chatId}/bookmarks/{id}")
    fun deleteBookMark(
        @Path("chatId") chatId: Long,
        @Path("id") id: Long,
    ): WResult<AbsResponse>

    /**
     * Fetches one placard. This is the only endpoint in this interface bound to KBookMarkErrorMap,
     * so only its failures are translated through that mapper.
     */
    @WErrorBinding(mapper = KBookMarkErrorMap::class)
    @GET("api/v1/chats/{chatid}/placards/{id}")
    fun noticeDetail(@Path("chatid") chatId: Long, @Path("id") noticeId: Long): WResult<PlacardModel.Placard>

    /**
     * Retrofit leaves out a null include query parameter, so the request then carries only the app
     * id in the path.
     */
    @GET("api/v1/apps/info/{appId}")
    fun getAppInfo(@Path("appId") appId: String?, @Query("include") include: String?): WResult<AppInfoResp>

    /**
     * 检测当前应用是否有添加到快捷方式的权限
     */
    @GET("api/v1/apps/{appid}/visibility/check")
    fun checkIsAppValid(
        @Path("appid") appID: String
    ): WResult<BookMarkAppCheckBean>

    /**
     * 新增应用的快捷方式
     */
    @POST("api/v1/bookmarks/chats/{chatId}/apps/{appId}")
    fun addBookMarksShortCutApps(
        @Path("chatId") chatId: Long,
        @Path("appId") appID: String
    ): WResult<AbsResponse>

    /**
     * 删除应用的快捷方式
     */
    @DELETE("api/v1/bookmarks/chats/{chatId}/apps/{appId}")
    fun deleteBookMarkShortCutApps(
        @Path("chatId") chatId: Long,
        @Path("appId") appID: String
    ): WResult<AbsResponse>

    /**
     * 提交应用可见性申请理由
     */
    @POST("api/v1/apps/{appid}/visibility/apply")
    fun submitApplyReason(
        @Path("appid") appID: String,
        @Body reason: BookMarkAppCheckBean.ReasonBody?
    ): WResult<AbsResponse>

    /**
     * 查询群应用快捷方式列表，按 added 筛选
     */

    @GET("api/v1/bookmarks/chats/{chatId}/apps")
    fun getBookMarkShortCutAppsList(
        @Path("chatId") chatId: Long,
        @Query("added") added: Boolean,
        @Query("offset") offset: Int,
        @Query("count") count: Int,
    ): WResult<BookMarkAppsBean>

    /**
     * 查询群应用列表
     */
    @GET("api/v1/bookmarks/chats/{chatId}/apps")
    fun getBookMarkShortCutAllAppsList(
        @Path("chatId") chatId: Long,
        @Query("offset") offset: Int,
        @Query("count") count: Int,
    ): WResult<BookMarkAppsBean>


    /**
     * Not scoped to a chat. It pages through groups by offset and count.
     */
    @GET("api/v1/groups")
    fun getCompanyGroupList(
        @Query("offset") offset: Int,
        @Query("count") count: Int,
    ): WResult<BookMarkGroupBean>


    /**
     * Builds the shared implementation once, when the companion object is initialised.
     */
    companion object {
        // Gives Java callers a static getter for INSTANCE.
        @JvmStatic
        val INSTANCE = WWebServiceManager.getService(KBookMarkService::class.java)
    }
}
