/*
 * Declares the Retrofit endpoints the calendar module calls on the web service registered as
 * "woa": forwarding a batch of messages, checking for conflicts, looking up a share, joining an
 * event and sending a chat message. Every call returns a WResult wrapper. Only the conflict and
 * join calls bind CalendarErrorMapper, which turns their server result codes into
 * calendar-specific strings.
 */
package com.velberia.kim.calendar.api

import com.velberia.kim.api.calendar.model.TemplateMessage
import com.velberia.kim.calendar.api.model.CalendarConflictResult
import com.velberia.kim.calendar.model.SendCalendarModel
import com.velberia.kim.calendar.share.MessageRsp
import com.velberia.kim.calendar.share.SendMsgModel2
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WErrorBinding
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Header name for sendMessage; the assumerId argument is sent as this header's value.
 */
const val VIRTUAL_IDENTITY_TOKEN = "Virtual-Identity-Token"

@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface KCalendarService {

    /**
     * Recipients travel as three query parameters, and the message itself goes in the JSON body.
     */
    @POST("api/v1/messages/batch")
    fun batchNew(
        @Query("userids") userids: String,
        @Query("chatids") chatids: String,
        @Query("groupids") groupids: String,
        @Query("msg_type") msgType: Int,
        @Body reqModel: SendMsgModel2.Req<TemplateMessage, SendMsgModel2.MentionExt>
    ): WResult<MessageRsp.Forward>

    /**
     * 检查日程冲突
     */
    @WErrorBinding(mapper = CalendarErrorMapper::class)
    @POST("api/v1/event/{share_id}/conflict")
    fun checkCalendarConflict(
        @Path("share_id")shareId: String
    ): WResult<CalendarConflictResult>

    /**
     * There is no error mapper binding here, so failures from this call skip CalendarErrorMapper.
     */
    @GET("api/v1/calendar/shares/{shareId}")
    fun getCalendarInfo(@Path("shareId") sid: String): WResult<TemplateMessage>

    @WErrorBinding(mapper = CalendarErrorMapper::class)
    @POST("api/v1/event/{share_id}/join")
    fun joinCalendar(
        @Path("share_id") shareId: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): WResult<CommonResult>

    @POST("api/v1/chats/{chatId}/messages")
    fun sendMessage(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("chatId") chatId: Long,
        @Body body: SendCalendarModel
    ): WResult<CommonResult>
}
