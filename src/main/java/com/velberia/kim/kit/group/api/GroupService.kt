/*
 * Declares the group chat web API as a Retrofit-style interface: each method maps one HTTP verb
 * and path under api/v1 to a call that returns a WResult, which the caller subscribes to. Callers
 * go through INSTANCE, which WWebServiceManager builds from this interface. Almost every chat
 * method sends assumerId in the Virtual-Identity-Token header; delDeptChat, getShareInfo and
 * setNickName send no such header. noticeList pages placards by start_id and count.
 * batchRemoveUser declares DELETE through @HTTP with hasBody = true, because Retrofit's @DELETE
 * does not accept a @Body parameter.
 */
package com.velberia.kim.kit.group.api

import com.velberia.kim.kit.group.api.model.ActionReq
import com.velberia.kim.kit.group.api.model.RemoveMemberBody
import com.velberia.kim.kit.group.api.response.GroupSettings
import com.velberia.kim.kit.group.api.response.InviteUserResponse
import com.velberia.kim.kit.group.api.response.MemberLimitResp
import com.velberia.kim.kit.group.api.response.Response
import com.velberia.kim.kit.group.api.response.UpdateAvatarResponse
import com.velberia.kim.kit.group.setting.GroupSettingRep
import com.velberia.kim.kit.group.setting.SetNickNameParam
import com.velberia.kim.kit.group.ui.placard.PlacardModel
import com.velberia.kim.kit.group.ui.qrcode.GroupQrcode
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager

import kotlin.Unit

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Header name used by every method below that takes assumerId. RobotService declares its own
 * constant with the same value in its companion.
 */
const val VIRTUAL_IDENTITY_TOKEN = "Virtual-Identity-Token"

/**
 * RobotService carries the same config class and name, so both interfaces are declared against the
 * same web service setup.
 */
@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface GroupService {

    companion object {
        /**
         * Created once, when the companion object is first initialized, and then reused by every
         * caller, such as GroupServiceRequest.taskMsgAction.
         */
        val INSTANCE: GroupService = WWebServiceManager.getService(GroupService::class.java)
    }

    /**
     * 获取群聊设置
     */
    @GET("api/v1/chats/{chatId}")
    fun getGroupSetting(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatId") chatId: Long): WResult<GroupSettings>

    /**
     * 更新群聊设置
     */
    @PUT("api/v1/chats/{chatId}")
    fun updateGroupChatSetting(
        @Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String,
        @Path("chatId") chatId: Long,
        @Body chatNameRep: GroupSettingRep
    ): WResult<Any>

    /**
     * 获取群聊上限
     */
    @GET("api/v1/chats/memberlimit")
    fun getChatMemberLimit(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String): WResult<MemberLimitResp>

    /**
     * 邀请成员
     */
    @POST("api/v1/chats/{chatId}/members")
    fun inviteUser(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatId") chatId: Long, @Body inviteUsersRep: Map<String, LongArray>): WResult<InviteUserResponse>

    /**
     * 更新群头像
     */
    @POST("api/v1/chats/{chatId}/avatars")
    fun updateAvatar(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatId") chatId: Long, @Body body: RequestBody): WResult<UpdateAvatarResponse>

    /**
     * 删除部门群
     *
     * @param departmentId  部门id
     *
     */
    @DELETE("api/v1/department/chat")
    fun delDeptChat(@Query("dept_id") departmentId: String): WResult<Unit>

    /**
     * 解散群聊
     */
    @DELETE("api/v1/chats/{chatId}")
    fun disbandGroup(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatId") chatId: Long): WResult<Any>

    /**
     * 移除群成员
     */
    @DELETE("api/v1/chats/{chatId}/members/{mid}")
    fun kickMember(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatId") chatId: Long, @Path("mid") memberId: Long): WResult<Any>

    /**
     * 批量移除群成员
     */
    @HTTP(method = "DELETE", path = "api/v1/chats/{chatId}/members", hasBody = true)
    fun batchRemoveUser(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatId") chatId: Long, @Body body: RemoveMemberBody): WResult<Response>

    /**
     * 修改用户在群中的角色
     */
    @PUT("api/v1/chats/{chatId}/members/{mid}")
    fun updateMemberRole(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatId") chatId: Long, @Path("mid") userId: Long, @Query("action") action: String): WResult<Any>

    /**
     * 退出群
     */
    @DELETE("api/v1/chats/{chatId}/members/self")
    fun quitGroup(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatId") chatId: Long): WResult<Any>

    /**
     * 获取分享信息
     */
    @POST("api/v1/share/chats")
    fun getShareInfo(@Query("chatid") chatId: Long): WResult<GroupQrcode>

    /**
     * 获取公告列表
     */
    @GET("api/v1/chats/{chatid}/placards")
    fun noticeList(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatid") chatId: Long, @Query("start_id") startId: Long, @Query("count") count: Int): WResult<PlacardModel.Notice>

    /**
     * 添加新公告
     */
    @POST("api/v1/chats/{chatid}/placards")
    fun noticeNew(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatid") chatId: Long): WResult<PlacardModel.Placard>

    /**
     * 发布公告
     */
    @POST("api/v1/chats/{chatid}/placards/{id}")
    fun noticePublish(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatid") chatId: Long, @Path("id") noticeId: Long, @Body publish: PlacardModel.Publish): WResult<Any>

    /**
     * 置顶/取消置顶公告
     */
    @POST("api/v1/chats/{chatid}/placards/{id}/top")
    fun noticeStick(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatid") chatId: Long, @Path("id") noticeId: Long, @Body stick: PlacardModel.Stick): WResult<Any>

    /**
     * 更新公告名称
     */
    @PUT("api/v1/chats/{chatid}/placards/{id}/name")
    fun noticeUpdateName(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatid") chatId: Long, @Path("id") noticeId: Long, @Body name: PlacardModel.Name): WResult<PlacardModel.Name>

    /**
     * 删除公告
     */
    @DELETE("api/v1/chats/{chatid}/placards/{id}")
    fun noticeDelete(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatid") chatId: Long, @Path("id") noticeId: Long): WResult<Any>

    /**
     * 获取公告详情
     */
    @GET("api/v1/chats/{chatid}/placards/{id}")
    fun noticeDetail(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatid") chatId: Long, @Path("id") noticeId: Long): WResult<PlacardModel.Placard>

    /**
     * 修改群内昵称
     */
    @PUT("api/v1/users/nickname")
    fun setNickName(@Body setNickNameParam: SetNickNameParam): WResult<Any>

    /**
     * Uses the same PUT path as updateMemberRole but sends a MemberForbidReq body instead of an
     * action query parameter, so the two calls differ only in what the request carries.
     */
    @PUT("api/v1/chats/{chatId}/members/{mid}")
    fun setGroupMemberForbidSendMsg(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatId") chatId: Long, @Path("mid") mid: Long, @Body req: GroupSettingRep.MemberForbidReq): WResult<Any>

    /**
     * Unlike the other chat calls, chatId and msgId are String path values here. The reply is
     * parsed as AbsResponse, so callers can check ok() and msg, as GroupServiceRequest does.
     */
    @PUT("api/v1/chats/{chatId}/messages/{msgId}/actions")
    fun taskMsgAction(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatId") chatId: String, @Path("msgId") msgId: String, @Body actionReq: ActionReq): WResult<AbsResponse>

}
