/*
 * Declares the HTTP endpoints for chats, messages, events, recent chats, boxes, push settings,
 * token and check-in. It is an interface annotated with Retrofit annotations, and the companion
 * caches the implementation that WWebServiceManager returns. Callers take that shared object
 * through service, instance.getService() or getService() and then call an endpoint method; each
 * argument is mapped onto the URL path, a query parameter, a header or the body. Most endpoints
 * take the caller's Virtual-Identity-Token as an explicit header and are typed as WResult<String>.
 * Only getToken, getSecurityReminder and checkIn declare typed models instead.
 */
package com.velberia.kim.core.service.http

import com.velberia.kim.core.db.entity.SingleChatFraudModel
import com.velberia.kim.core.service.http.model.ActionModel
import com.velberia.kim.core.service.http.model.OfflinePushInfoBodyResp
import com.velberia.kim.core.service.http.model.UpdatePushInfoBodyResp
import com.velberia.kim.core.service.model.CheckInResponse
import com.velberia.kim.core.service.model.GetTokenResponse
import com.norvavio.woa.sdk.net.WNetLog
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@WWebService(config = CommonWebServiceConfig::class,name = "woa")
interface KIMHttpApiService {
    /**
     * Holds the single implementation that every caller shares. service is assigned when the
     * companion is initialised, so the WWebServiceManager lookup runs once, on first access from
     * either Kotlin or Java. Every accessor below hands back that same object rather than looking
     * it up again.
     */
    companion object {
        @JvmField
        val service: KIMHttpApiService = WWebServiceManager.getService(KIMHttpApiService::class.java)

        /**
         * instance is the companion object itself. It gives Java code a handle for calls such as
         * KIMHttpApiService.instance.getService() without naming Companion.
         */
        @JvmField
        val instance: Companion = this

        /**
         * Returns the cached service field. It builds nothing and sends no request, so repeated
         * calls return the identical object.
         */
        fun getService(): KIMHttpApiService = service

        /**
         * Also returns the cached service and sends nothing. The request with the same name is the
         * argument-less interface method, reached as getForceFlashVersion().getForceFlashVersion()
         * or as service.getForceFlashVersion().
         */
        fun getForceFlashVersion(): KIMHttpApiService = service
    }

    /**
     * 获取会话所有群公告
     */
    @GET("api/v3/chats/{chatid}/notices")
    fun getChatNotices(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Query("count") count: Int,
        @Query("last_msg_seq") lastMsgSeq: Long,
        @Query("order") order: Int,
        @Query("notice_type") noticeType: String,
    ): WResult<String>

    /**
     * 增量拉取云服务上的会话列表
     */
    @GET("api/v3/recent/chats/delta")
    fun getRecentChats(
        @Header("Virtual-Identity-Token") token: String,
        @Query("next_seq") nextSeq: Long,
        @Query("count") count: Int,
        @Query("order") order: String
    ): WResult<String>

    /**
     * 获取会话的成员列表
     */
    @GET("api/v3/chats/{chatid}/members")
    fun getChatMembers(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Query("offset") offset: Long,
        @Query("limit") limit: Int,
        @Query("status") status: Int,
    ): WResult<String>

    //--------------------------------------------message api----------------------------------------------

    /**
     * e.	批量获取会话消息
     * @param chatId  会话ID
     * @param msgIds  消息ID列表
     *                示例：api/v3/chats/{chatid}/messages/batch?msg_ids=1,2,3

     */
    @GET("api/v3/chats/{chatid}/messages/batch")
    fun getChatMessagesBatch(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: String,
        @Query("msg_ids") msgIds: String
    ): WResult<String>


    /**
     * 标记消息为已读
     */
    @POST("api/v3/chats/{chatid}/messages/read_status")
    fun updateReadStatus(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Body body: RequestBody,
    ): WResult<String>

    /**
     * 创建消息
     */
    @POST("api/v3/chats/{chatid}/messages/create")
    fun createMessages(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Body body: RequestBody,
    ): WResult<String>


    /**
     * 应答表态
     */
    @POST("api/v3/chats/{chatid}/messages/{msgid}/card_action")
    fun postCardAction(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Path("msgid") msgId: Long,
        @Body body: RequestBody,
    ): WResult<String>


    /**
     * 已读上报
     */
    @POST("api/v3/chats/{chatid}/ack_read")
    fun ackRead(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Body body: RequestBody,
    ): WResult<String>

    // -----------------------Event----------------------

    /**
     * e.	获取最大事件SeqId
     */
    @GET("api/v3/events/max_offset")
    fun getMaxEventOffset(
        @Header("Virtual-Identity-Token") token: String,
        @Query("type") type: Int,
        @Query("chat_id") chatId: Long,
        @Query("corp_id") companyId: Long,
    ): WResult<String>

    /**
     * f.	拉取事件
     */
    @GET("api/v3/events")
    fun getEvents(
        @Header("Virtual-Identity-Token") token: String,
        @Query("type") type: Int,
        @Query("offset") offset: Long,
        @Query("count") maxCount: Int,
        @Query("chat_id") chatId: Long,
        @Query("corp_id") companyId: Long,
        @Query("forward") isMore: Boolean,
    ): WResult<String>

    /**
     * 转发消息
     */
    @POST("api/v3/chats/{chatid}/messages/forward_onebyone/batch")
    fun forwardMessages(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Body body: RequestBody,
    ): WResult<String>


    /**
     * 获得合并转发消息中的内容
     */
    @GET("api/v3/chats/{chatid}/messages/merge_forward/{msgid}")
    fun getMergedForwardMessages(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Path("msgid") msgId: String,
        @Query("count") count: Int,
        @Query("next_msg_id") nextMsgId: String,
    ): WResult<String>

    /**
     * 设置消息盒子参数
     */
    @PUT("api/v3/boxes/{boxId}/settings")
    fun updateBoxSettings(
        @Header("Virtual-Identity-Token") token: String,
        @Path("boxId") boxId: Long,
        @Body body: ActionModel,
    ): WResult<String>

    /**
     * 获取消息回复列表
     */
    @GET("api/v3/chats/{chatid}/messages/{msgid}/replies")
    fun getMessageReplies(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Path("msgid") msgId: Long,
        @Query("reply_id") replyId: Long,
        @Query("next_id") nextId: Long,
        @Query("count") count: Int,
        @Query("order") order: String
    ): WResult<String>

    /**
     * 撤回消息
     */
    @POST("api/v3/chats/{chatid}/messages/{msgid}/recall")
    fun recallMessage(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Path("msgid") msgId: Long,
        @Body body: String,
    ): WResult<String>

    /**
     * 回复消息
     */
    @POST("api/v3/chats/{chatid}/messages/{msgid}/reply")
    fun replyMessage(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Path("msgid") msgId: Long,
        @Body body: RequestBody,
    ): WResult<String>


    /**
     * 合并转发单聊和群聊消息
     */
    @POST("api/v3/chats/{chatid}/messages/merge_forward/batch")
    fun mergeForwardBatch(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Body body: RequestBody,
    ): WResult<String>


    /**
     * 消息已读成员列表，支持按类型过滤
     */
    @GET("api/v3/chats/{chatid}/messages/{msgid}/read_members")
    fun getReadMembers(
        @Path("chatid") chatId: Long, @Path("msgid") msgId: Long,
        @Query("limit") limit: Int, @Query("offset") offset: Int,
        @Query("type") type: String
    ): WResult<String>


    /**
     * 获取会话单条消息
     */
    @GET("api/v3/chats/{chatid}/messages/{msgid}")
    fun getChatMessage(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: String,
        @Path("msgid") msgId: String,
    ): WResult<String>

    /**
     * 获取会话消息列表--指定位置
     */
    @GET("api/v3/chats/{chatId}/messages")
    fun getChatMessagesByMinPos(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatId") chatId: String,
        @Query("next_pos") nextPos: Long,
        @Query("min_pos") minPos: Long,
        @Query("count") maxCount: Int,
        @Query("order") order: Int,
        @Query("check_fixed") checkFixed: Boolean,
    ): WResult<String>

    /**
     * 获取变化的消息列表
     */
    @GET("api/v3/chats/{chatId}/messages/changes")
    fun getChatMessageChanges(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatId") chatId: String,
        @Query("msgs") msgs: String,
    ): WResult<String>

    /**
     * 更新会话参数
     */
    @POST("api/v3/recent/chats/{chatid}/props")
    fun updateRecentChatProps(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
        @Body body: RequestBody,
    ): WResult<String>


    /**
     * 获取单个最近会话
     */
    @GET("api/v3/recent/chats/{chatId}")
    fun getRecentChat(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatId") chatId: String,
    ): WResult<String>


    /**
     * E	获取mime下载信息
     */
    @GET("api/v4/mime/download")
    fun downloadMime(
        @Query("store") store: String,
        @Query("key") key: String,
        @Query("filename") filename: String,
        @Query("msg_id") msgId: String,
        @Query("chat_id") chatId: String,
    ): WResult<String>

    /**
     * 获取会话消息列表
     * 获取会话消息列表--指定版本
     */
    @GET("api/v3/chats/{chatId}/messages")
    fun getChatMessages(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatId") chatId: String,
        @Query("count") maxCount: Int,
        @Query("order") order: Int,
        @Query("next_seq") seqId: Long,
    ): WResult<String>

    /**
     * 获取会话消息列表
     * 支持校验固定消息
     */
    @GET("api/v3/chats/{chatId}/messages")
    fun getChatMessagesChecked(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatId") chatId: String,
        @Query("count") maxCount: Int,
        @Query("order") order: Int,
        @Query("next_pos") nextPos: Long,
        @Query("check_fixed") checkFixed: Boolean,
    ): WResult<String>

    /**
     * 获取会话消息列表--指定位置
     * pos 位移
     */
    @GET("api/v3/chats/{chatId}/messages")
    fun getChatMessagesByPos(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatId") chatId: String,
        @Query("next_pos") nextPos: Long,
        @Query("max_pos") maxPos: Long,
        @Query("count") maxCount: Int,
        @Query("order") order: Int,
        @Query("check_fixed") checkFixed: Boolean,
    ): WResult<String>


    // -----------------------box----------------------
    /**
     * 拉取最近联系人列表
     */
    @GET("api/v3/recent/contacts")
    fun getRecentContacts(
        @Header("Virtual-Identity-Token") token: String,
        @Query("max_seq") maxSeq: Long,
        @Query("count") maxCount: Int,
        @Query("has_stickied") isGetTopChat: Boolean,
        @Query("chat_type") chatType: Int,
    ): WResult<String>

    /**
     * 获取会话详情
     */

    @GET("api/v3/chats/{chatid}")
    fun getChat(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
    ): WResult<String>

    /**
     * 拉取会话列表，支持 type 过滤
     */
    @GET("api/v3/recent/chats")
    fun getRecentChatsByType(
        @Header("Virtual-Identity-Token") token: String,
        @Query("max_seq") maxSeq: Long,
        @Query("count") maxCount: Int,
        @Query("has_stickied") needTop: Boolean,
        @Query("include") include: String,
        @Query("type") type: Int,
    ): WResult<String>

    /**
     * Lists message boxes by sending offset, count and order as query parameters, with the
     * Virtual-Identity-Token header. Here order is a String, unlike the Int order the message-list
     * queries take. The offset is a Long, so a caller paging through results passes the position
     * it wants to start from.
     */
    @GET("api/v3/boxes")
    fun getBoxes(
        @Header("Virtual-Identity-Token") token: String,
        @Query("offset") offset: Long,
        @Query("count") count: Int,
        @Query("order") order: String,
    ): WResult<String>


    // -----------------------配置----------------------

    @GET("api/v3/push_setting_v4")
    fun getPushSettingV4(
        @Query("device_id") deviceId: String,
        @Query("offset") offset: Long,
        @Query("count") count: Int,
    ): WResult<String>

    /**
     * 设置用户推送配置
     */
    @PUT("api/v3/push_setting/user")
    fun updateUserPushSetting(@Body body: UpdatePushInfoBodyResp): WResult<String>



    /**
     * 设置用户设备推送配置
     */
    @PUT("api/v3/push_setting/user_device")
    fun updateUserDevicePushSetting(@Body body: UpdatePushInfoBodyResp): WResult<String>

    /**
     * 更新离线推送信息
     */
    @PUT("api/v3/offline_push/info")
    fun updateOfflinePushInfo(@Body body: OfflinePushInfoBodyResp): WResult<String>

    /**
     * 获取用户token
     */
    @GET("api/v1/users/token")
    fun getToken(
        @Query("appkey") appkey: String,
        @Query("refresh") refresh: Boolean
    ): WResult<GetTokenResponse>

    /**
     * 获取会话安全提醒
     */
    @GET("api/v1/chats/{chatid}/get_security_reminder")
    fun getSecurityReminder(
        @Header("Virtual-Identity-Token") token: String,
        @Path("chatid") chatId: Long,
    ): WResult<SingleChatFraudModel>

    /**
     * 获取强制升级版本信息
     */
    @GET("api/v3/chats/messages/force_flash_version")
    fun getForceFlashVersion(
    ): WResult<String>

    /**
     * 发起Checkin
     */

    @WNetLog
    @POST("api/v2/checkin?obtain_invalid_reason=true")
    fun checkIn(@Body body: CheckInResponse.Rep): WResult<CheckInResponse>

}
