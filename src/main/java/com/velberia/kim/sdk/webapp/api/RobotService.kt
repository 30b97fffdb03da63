/*
 * Declares Retrofit calls on the "woa" service for assistant and robot chats: assistant metadata,
 * robot menus and menu messages, chat metadata, robot search, adding robots to a chat, recent-chat
 * list updates and robot creation. Several calls take an assumerId, which is sent as the value of
 * the Virtual-Identity-Token header. Chat ids are Long in some calls and String in others, so
 * callers must convert to match each signature.
 */
package com.velberia.kim.sdk.webapp.api

import com.velberia.kim.api.webapp.model.AIChatInfo
import com.velberia.kim.api.webapp.model.RobotChatInfo
import com.velberia.kim.sdk.webapp.api.model.AddAppRobotRequest
import com.velberia.kim.sdk.webapp.api.model.AddRobotResp
import com.velberia.kim.sdk.webapp.api.model.Chats
import com.velberia.kim.sdk.webapp.api.model.RobotMenu
import com.velberia.kim.sdk.webapp.api.model.SearchRobotResultResp
import com.norvavio.woa.sdk.browser.api.model.CreateRobot
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@WWebService(name = "woa", config = CommonWebServiceConfig::class)
interface RobotService {
    companion object {
        const val VIRTUAL_IDENTITY_TOKEN = "Virtual-Identity-Token"
        val INSTANCE = WWebServiceManager.getService(RobotService::class.java)
    }

    /**
     * 获取ai会话基本信息(名称，图片链接等)
     * @param chatBotId String ai会话id
     */
    @GET("api/v1/gpt/assistants/{chatBotId}/meta")
    fun getAIChatMeta(@Path("chatBotId") chatBotId: String): WResult<AIChatInfo>

    /**
     * 获取robot自定义菜单配置
     *
     * @param chatId Long
     * @return WResult<RobotMenu>
     */
    @GET("api/v1/apps/menu")
    fun getRobotMenu(@Query("chat_id") chatId: Long): WResult<RobotMenu>

    /**
     * 根据RobotMenuId发送运营消息
     *
     */
    @POST("api/v1/apps/menu/message")
    fun sendMessageByMenuId(
        @Query("chat_id") chatId: String,
        @Body requestBody: RobotMenu.SendMessageByRobotMenuIdRequestBody
    ): WResult<CommonResult>

    /**
     * 上报自定义菜单操作记录
     *
     * @param menuId Int
     * @return WResult<CommonResult>
     */
    @POST("api/v1/apps/menu/{menu_id}/trigger")
    fun menuClickReport(@Path("menu_id") menuId: Int): WResult<CommonResult>

    /**
     * 获取robot chat相关信息
     *
     * @param assumerId String
     * @param chatId String
     * @return WResult<RobotChatInfo>
     */
    @GET("api/v2/chats/{chatId}/meta")
    fun getChatInfo(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("chatId") chatId: String
    ): WResult<RobotChatInfo>

    /**
     * search_type=1 is fixed in the path and sent with every search; name, offset and count are
     * appended after it.
     */
    @GET("api/v1/search/robots?search_type=1")
    fun searchRobots(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("name") keyword: String,
        @Query("offset") offset: Long,
        @Query("count") count: Int
    ): WResult<SearchRobotResultResp>

    /**
     * 新增群应用
     */
    @POST("api/v1/chats/{chatId}/robots")
    fun addAppRobot(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("chatId") chatId: Long,
        @Body body: AddAppRobotRequest
    ): WResult<AddRobotResp>

    /**
     * Here the chat id is a String path segment, while addAppRobot takes a Long. The ListOptReq
     * body is sent with PUT.
     */
    @PUT("api/v1/recent/chats/{chatId}")
    fun chatListOpt(@Path("chatId") chatId: String, @Body listOptReq: Chats.ListOptReq): WResult<CommonResult>

    /**
     * Creates a robot for an app with a POST that has no body. The app id goes in the appid query
     * and the identity goes in the Virtual-Identity-Token header.
     */
    @POST("api/v1/appchats")
    fun createRobot(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Query("appid") appId: String
    ): WResult<CreateRobot>
}
