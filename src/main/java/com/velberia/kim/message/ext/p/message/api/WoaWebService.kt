/*
 * Declares the Retrofit endpoints of the "woa" service, obtained once through INSTANCE and
 * returning WResult-wrapped models. Every call but sendAppCard carries the caller's assumerId in
 * the Virtual-Identity-Token header. Voice-to-text is a two-step flow: voiceToTextTask starts a
 * task and returns its task_id, which getVoiceToTextTaskInfo then takes to read the task's status
 * and text. Card-filter message listing pages with next_seq and count.
 */
package com.velberia.kim.message.ext.p.message.api

import com.velberia.kim.api.messageext.model.KAppCardReq
import com.velberia.kim.message.ext.p.message.api.model.GetVoiceToTextInfoResult
import com.velberia.kim.message.ext.p.message.api.model.VoiceToTextResult
import com.velberia.kim.message.ext.p.message.extension.assistant.MsgCardFilter
import com.velberia.kim.message.ext.p.message.model.ChatInfo
import com.velberia.kim.message.ext.p.message.model.KAppCardMsgRsp
import com.velberia.kim.message.ext.p.message.model.MessageRsp
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The config class and the service name "woa" sit on the interface so the WWebServiceManager
 * lookup in INSTANCE can build it from this type alone.
 */
@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface WoaWebService {

    companion object {
        /**
         * Header name shared by every endpoint except sendAppCard; each caller passes its
         * assumerId as the value.
         */
        const val VIRTUAL_IDENTITY_TOKEN = "Virtual-Identity-Token"
        /**
         * Kotlin's default lazy is synchronized, so the service is fetched once on first access
         * and the same instance is reused afterwards.
         */
        val INSTANCE : WoaWebService by lazy { WWebServiceManager.getService(WoaWebService::class.java) }
    }

    /**
     * The chat id goes into the path here, while the card-filter endpoints send it as the chat_id
     * query parameter.
     */
    @GET("api/v1/chats/{chatId}/meta")
    fun getChatInfo(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("chatId") chatId: String
    ): WResult<ChatInfo>

    /**
     * 获取消息提醒过滤规则
     */
    @GET("api/v1/chat/card/filter")
    fun getMsgCardFilter(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("chat_id") chatId: String
    ): WResult<MsgCardFilter>

    /**
     * 按类型获取消息涮选服务
     */
    @GET("api/v1/chat/messages/card/filter")
    fun getMsgCardFilterMessages(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("chat_id") chatId: String,
        @Query("next_seq") nextSeq: Long,
        @Query("count") count: Int,
        @Query("filter_key") filterKey: String,
    ): WResult<MessageRsp>

    /**
     * 获取未处理提醒
     */
    @GET("api/v1/chat/messages/card/unprocess")
    fun getMsgCardUnProcess(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("chat_id") chatId: String,
        @Query("next_seq") nextSeq: Long,
        @Query("count") count: Int,
    ): WResult<MessageRsp>


    /**
     * 语音转文字
     */
    @POST("api/v1/chats/{chatid}/messages/{msgid}/voice/text")
    fun voiceToTextTask(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Header("x-session-id") clientId: String,
        @Path("chatid") chatid: String,
        @Path("msgid") msgid: String,
    ): WResult<VoiceToTextResult>

    /**
     * 获取语音转文字任务结果
     */
    @GET("api/v1/chats/{chatid}/messages/{msgid}/voice/text")
    fun getVoiceToTextTaskInfo(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("chatid") chatid: String,
        @Path("msgid") msgid: String,
        @Query("task_id") taskId: String,
    ): WResult<GetVoiceToTextInfoResult>

    /**
     * Only endpoint without the identity header; the whole KAppCardReq is serialized as the
     * request body.
     */
    @POST("api/v1/linkwebpage/chats")
    fun sendAppCard(@Body req: KAppCardReq): WResult<KAppCardMsgRsp>
}
