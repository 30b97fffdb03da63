/*
 * Declares the Retrofit endpoints for urgent notices, events and chat messages, all reached
 * through the shared INSTANCE. Most calls send the caller's assumerId in the
 * Virtual-Identity-Token header and return WResult; urgentMessage alone hands back a raw Retrofit
 * Call.
 */
package com.velberia.kim.sdk.urgentmessage.api

import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.urgentmessage.suspend.service.view.UrgentNotifyMessage
import com.velberia.kim.sdk.urgentmessage.ui.create.UrgentMessageBody
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentActionBody
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentEventResp
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentTypeSupportConf
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@WWebService(
    name = "woa",
    config = CommonWebServiceConfig::class

)
interface UrgentMsgService {
    companion object {
        /**
         * Initialized once, when the companion object loads, so every caller shares this one
         * service value.
         */
        val INSTANCE = WWebServiceManager.getService(UrgentMsgService::class.java)
    }

    @Deprecated("已废弃", ReplaceWith("this.getUrgentEvents()"))
    @GET("api/v1/urgent/notices")
    fun getUrgentMessages(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String): WResult<List<UrgentNotifyMessage>>


    @GET("api/v1/chats/urgents/configures")
    fun getUrgentTypeConf(): WResult<UrgentTypeSupportConf>

    @GET("api/v2/urgent/event")
    fun getUrgentEvents(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Query("status") status: String = "todo"
    ): WResult<UrgentEventResp>

    @PUT("api/v2/urgent/event/{urgent_id}/actions")
    fun urgentEventAction(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("urgent_id") urgentId: Long,
        @Body urgentActionBody: UrgentActionBody,
    ): WResult<AbsResponse>


    /**
     * Uses the same path as urgentMessage; only the PUT verb separates this call from that POST.
     */
    @PUT("api/v1/chats/{chatid}/urgent/{msgid}")
    fun urgentMessageRead(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("chatid") chatId: Long,
        @Path("msgid") msgid: String
    ): WResult<AbsResponse>

    /**
     * Returns a Call, so the caller must execute or enqueue it, unlike the WResult calls.
     */
    @POST("api/v1/chats/{chatid}/urgent/{msgid}")
    fun urgentMessage(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("chatid") chatId: Long,
        @Path("msgid") msgid: String,
        @Body bodyCmd: UrgentMessageBody
    ): Call<AbsResponse>

    /**
     * Here msgid is a Long, not a String, and the body is an untyped string map.
     */
    @POST("api/v1/chats/{chatid}/urgent/{msgid}/delay")
    fun urgentRemindDelay(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("chatid") chatId: Long,
        @Path("msgid") msgid: Long,
        @Body params: Map<String, String>
    ): WResult<AbsResponse>
}
