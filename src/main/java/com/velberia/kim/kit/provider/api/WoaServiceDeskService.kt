/*
 * Declares the help-desk calls of the "woa" web service. They read a chat's work panel; manage a
 * ticket's tags, transfer, status and remarks; list and switch customer service staff; trigger
 * chat menus; and update custom fields. Each call returns its model wrapped in WResult, and most
 * write calls return AbsResponse. Callers reach the service through INSTANCE, which
 * WWebServiceManager builds on first access.
 */
package com.velberia.kim.kit.provider.api

import com.velberia.kim.kit.provider.api.base.WebServiceConfig
import com.velberia.kim.kit.provider.api.servicedesk.request.ServiceFinishBody
import com.velberia.kim.kit.provider.api.servicedesk.request.ServiceTagsBody
import com.velberia.kim.kit.provider.api.servicedesk.request.ServiceTransferBody
import com.velberia.kim.kit.provider.api.servicedesk.request.ServiceWorkNoteBody
import com.velberia.kim.kit.provider.api.servicedesk.response.CustomServicePersons
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkMenus
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkNotes
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkPanelInfo
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkServicePersons
import com.velberia.kim.kit.provider.api.servicedesk.response.WorkTags
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager

import app.helpdesk.model.CustomersResponse
import app.helpdesk.model.FieldValuesRequest
import app.helpdesk.model.MainServiceIdRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The annotation pairs the "woa" name with WebServiceConfig, the same pairing WoaService uses.
 */
@WWebService(config = WebServiceConfig::class, name = "woa")
interface WoaServiceDeskService {

    /**
     * This call is keyed by chat id. The tag, transfer, status and remark calls that follow put
     * their first Long argument into the {ticketId} path segment, and getWorkNote pages with limit
     * and offset query values.
     */
    @GET("api/v1/helpdesks/chats/{chatId}/tickets")
    fun getWorkPanelInfo(@Path("chatId") chatId: Long): WResult<WorkPanelInfo>

    /**
     * 添加工单标签
     */
    @PUT("api/v1/helpdesks/tickets/{ticketId}/tags")
    fun putAddWorkTags(@Path("ticketId") chatId: Long, @Body body: ServiceTagsBody): WResult<AbsResponse>

    /**
     * 删除工单标签
     */
    @POST("api/v1/helpdesks/tickets/{ticketId}/tags")
    fun deleteWorkTags(@Path("ticketId") chatId: Long, @Body body: ServiceTagsBody): WResult<AbsResponse>

    /**
     * 转交工单
     */
    @PUT("api/v1/helpdesks/tickets/{ticketId}/transfer")
    fun putTransferWork(@Path("ticketId") chatId: Long, @Body body: ServiceTransferBody): WResult<AbsResponse>

    /**
     * 结束工单
     */
    @PUT("api/v1/helpdesks/tickets/{ticketId}/status")
    fun putFinishWork(@Path("ticketId") chatId: Long, @Body body: ServiceFinishBody): WResult<AbsResponse>


    /**
     * 工单备注列表
     */
    @GET("api/v1/helpdesks/tickets/{ticketId}/remarks")
    fun getWorkNote(@Path("ticketId") chatId: Long, @Query("limit")limit: Int, @Query("offset")offset: Int): WResult<WorkNotes>

    /**
     * 发送工单备注
     */
    @POST("api/v1/helpdesks/tickets/{ticketId}/remarks")
    fun postWorkNote(@Path("ticketId") chatId: Long, @Body body: ServiceWorkNoteBody): WResult<WorkNotes.Note>

    /**
     * 匹配的客服列表
     */
    @GET("api/v1/helpdesks/tickets/{ticketId}/customer_service")
    fun getServicePersons(@Path("ticketId") ticketId: Long, @Query("status")status: String, @Query("limit")limit: Int, @Query("offset")offset: Int): WResult<WorkServicePersons>

    /**
     * 客服工单列表中客服卡片的菜单
     */
    @GET("api/v2/helpdesks/{helpdeskId}/chats/{chatId}/menus")
    fun getServiceWorkMenu(@Path("helpdeskId") helpdeskId: Long, @Path("chatId") chatId: Long): WResult<WorkMenus>

    /**
     * 客服工单列表中客服卡片的菜单点击
     */
    @POST("api/v1/helpdesks/{helpdeskId}/menus/{menuId}/trigger")
    fun postServiceWorkMenu(@Path("helpdeskId") helpdeskId: Long, @Path("menuId") menuId: Long, @Query("chat_id") chatId: Long): WResult<AbsResponse>

    /**
     * 工单标签列表
     */
    @GET("api/v1/helpdesks/{helpdeskId}/tickets/tags")
    fun getWorkTags(@Path("helpdeskId") helpdeskId: Long): WResult<WorkTags>

    /**
     * 客服卡片转交客服
     */
    @POST("api/v1/helpdesks/chats/{chatId}/messages/{msgId}/custom_service")
    fun postTransferServicePerson(@Path("chatId") chatId: Long, @Path("msgId") msgId: Long): WResult<AbsResponse>

    /**
     * 获取本工单已经匹配的客服人员信息
     */
    @GET("api/v1/chats/{chatId}/members/customer_services")
    fun getCustomServicePersons(@Path("chatId") helpdeskId: String, @Query("userids") userIds: String):WResult<CustomServicePersons>

    /**
     * by lazy builds the service on the first read of INSTANCE and reuses it afterwards. The
     * default synchronized lazy mode means concurrent first reads get the same object.
     */
    companion object {
        // @JvmStatic exposes a static getter for INSTANCE on the interface, so Java callers can
        // reach it without going through Companion.
        @JvmStatic
        val INSTANCE: WoaServiceDeskService by lazy { WWebServiceManager.getService(WoaServiceDeskService::class.java) }
    }

    /**
     * Pages a ticket's customer service staff with limit and offset, filtered by a status string.
     * The ticket id here is an Int, unlike the Long ids above.
     */
    @GET("api/v1/helpdesks/tickets/{ticket_id}/customer_service")
    fun getHelperCustomService(
        @Path("ticket_id") ticketId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("status") statusValue: String,
    ): WResult<CustomersResponse>

    /**
     * Sets the ticket's main customer service from a MainServiceIdRequest body sent with PUT.
     */
    @PUT("api/v1/helpdesks/tickets/{ticket_id}/main_custom_service")
    fun updateHelperCustomService(
        @Path("ticket_id") ticketId: Int,
        @Body mainServiceIdRequest: MainServiceIdRequest
    ): WResult<AbsResponse>

    /**
     * Writes the ticket's custom field values, sent as a FieldValuesRequest body with PUT.
     */
    @PUT("api/v1/helpdesks/tickets/{ticket_id}/custom_fields")
    fun updateHelperDesks(
        @Path("ticket_id") ticketId: Int,
        @Body body: FieldValuesRequest
    ): WResult<AbsResponse>

}
