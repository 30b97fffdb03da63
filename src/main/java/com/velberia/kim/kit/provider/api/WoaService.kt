/*
 * Declares GET calls to the "woa" web service for chat infos, contacts, online status, messages by
 * id and group settings, each returning its model wrapped in WResult. One shared instance comes
 * from WWebServiceManager through the companion.
 */
package com.velberia.kim.kit.provider.api

import com.velberia.kim.kit.provider.api.base.WebServiceConfig
import com.velberia.kim.kit.provider.api.chat.ChatInfos
import com.velberia.kim.kit.provider.api.message.MessagesResponse
import com.velberia.kim.kit.provider.api.servicedesk.response.GroupSettings
import com.velberia.kim.kit.provider.api.user.Users
import com.velberia.kim.kit.websocket.OnlineLabel
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

@WWebService(config = WebServiceConfig::class, name = "woa")
interface WoaService {
    /**
     * The token goes in the request header named by VIRTUAL_IDENTITY_TOKEN, and all chat ids
     * travel in a single query string.
     */
    @GET("api/v2/recent/chats/infos")
    fun getChatsInfo(@Header(VIRTUAL_IDENTITY_TOKEN) token: String, @Query("chat_ids") chatIds: String): WResult<ChatInfos>

    /**
     * The use_new_status_enum=true flag is fixed in the path, so every contacts request carries
     * it.
     */
    @GET("api/v2/contacts?use_new_status_enum=true")
    fun getUserInfo(@Query("userids") userIds: String): WResult<Users>

    @GET("api/v1/online_status")
    fun getUserOnlineStatus(@Query("userids") userIds: String): WResult<List<OnlineLabel>>

    @GET("api/v1/chats/{chatId}/messages")
    fun getMsgList(@Path("chatId") chatId: Long, @Query("msg_ids") msgId: String): WResult<MessagesResponse>

    @GET("api/v1/chats/{chatId}")
    fun getGroupSetting(@Path("chatId") chatId: Long): WResult<GroupSettings>

    companion object {
        // The instance is built when the companion is first initialized, not lazily.
        val INSTANCE: WoaService = WWebServiceManager.getService(WoaService::class.java)
    }
}
