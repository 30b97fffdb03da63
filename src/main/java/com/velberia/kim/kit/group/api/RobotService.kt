/*
 * Declares the group robot web API: listing robots, adding, updating and removing them, reading
 * and saving duty schedules, reading one robot's details, and granting an AI robot permission.
 * Calls go through INSTANCE and return a WResult, as in GroupService. Only robotList sends the
 * Virtual-Identity-Token header; the other calls send no identity header. The three add calls post
 * to the same path with different body types and map their errors through RobotErrorBinding. In
 * getGroupRobotInfo, type and status are nullable, and Retrofit leaves out any query parameter
 * whose value is null.
 */
package com.velberia.kim.kit.group.api

import com.velberia.kim.kit.group.api.error.RobotErrorBinding
import com.velberia.kim.kit.group.robot.DutyType
import com.velberia.kim.kit.group.robot.Orders
import com.velberia.kim.kit.group.robot.model.RobotsResp
import com.velberia.kim.kit.group.robot.model.grouprobot.AddAppRobotRequest
import com.velberia.kim.kit.group.robot.model.grouprobot.AddRobotResp
import com.velberia.kim.kit.group.robot.model.grouprobot.AddWebhookRequest
import com.velberia.kim.kit.group.robot.model.grouprobot.DutyRobotRequest
import com.velberia.kim.kit.group.robot.model.grouprobot.RobotInfoResp
import com.velberia.kim.kit.group.robot.model.grouprobot.UpdateWebhookRequest
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataRequest
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataResp
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.sdk.login.CommonWebServiceConfig
import com.norvavio.woa.sdk.net.WErrorBinding
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebService
import com.norvavio.woa.sdk.net.WWebServiceManager

import kotlin.jvm.JvmStatic

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 机器人服务接口
 */
@WWebService(config = CommonWebServiceConfig::class, name = "woa")
interface RobotService {

    companion object {

        /**
         * Same header name and value as the package-level constant in GroupService.kt. robotList
         * is its only user in this interface.
         */
        const val VIRTUAL_IDENTITY_TOKEN = "Virtual-Identity-Token"

        @JvmStatic
        val INSTANCE: RobotService = WWebServiceManager.getService(RobotService::class.java)
    }

    /**
     * 获取群聊中机器人列表
     */
    @GET("api/v2/chats/{chatId}/robots")
    fun robotList(@Header(VIRTUAL_IDENTITY_TOKEN) assumerId: String, @Path("chatId") chatId: Long, @Query("status") status: String, @Query("types") types: String, @Query("include_sys_app") isIncludeSysApp: Boolean, @Query("next_seq") nextSeq: Long, @Query("count") count: Int, @Query("order") @Orders order: String): WResult<RobotsResp>

    /**
     * addDutyRobot, addWebhookRobot and addAppRobot share this POST path and differ only in the
     * body type. These three are the only calls here whose errors are mapped by RobotErrorBinding.
     */
    @WErrorBinding(mapper = RobotErrorBinding::class)
    @POST("api/v1/chats/{chatId}/robots")
    fun addDutyRobot(@Path("chatId") chatId: Long, @Body request: DutyRobotRequest): WResult<DutyRobotRequest.Result>

    /**
     * 添加Webhook机器人
     */
    @WErrorBinding(mapper = RobotErrorBinding::class)
    @POST("api/v1/chats/{chatId}/robots")
    fun addWebhookRobot(@Path("chatId") chatId: Long, @Body body: AddWebhookRequest): WResult<AddRobotResp>

    /**
     * 添加内置机器人
     */
    @WErrorBinding(mapper = RobotErrorBinding::class)
    @POST("api/v1/chats/{chatId}/robots")
    fun addAppRobot(@Path("chatId") chatId: Long, @Body body: AddAppRobotRequest): WResult<AddRobotResp>

    /**
     * updateDutyRobot and updateWebhook share this PUT path; each sends its own request type and
     * reads back an AbsResponse.
     */
    @PUT("api/v1/chats/{chatId}/robots/{robotId}")
    fun updateDutyRobot(@Path("chatId") chatId: Long, @Path("robotId") robotId: Long, @Body request: DutyRobotRequest): WResult<AbsResponse>

    @PUT("api/v1/chats/{chatId}/robots/{robotId}")
    fun updateWebhook(@Path("chatId") chatId: Long, @Path("robotId") robotId: Long, @Body request: UpdateWebhookRequest): WResult<AbsResponse>

    /**
     * Removes one robot from the chat by id. Like the update calls, it sends no identity header
     * and has no error binding.
     */
    @DELETE("api/v1/chats/{chatId}/robots/{robotId}")
    fun removeGroupRobot(@Path("chatId") chatId: Long, @Path("robotId") robotId: Long): WResult<AbsResponse>

    @GET("api/v1/chats/{chatId}/robots/{robotId}/duty_task/{duty_type}")
    fun getDutyTasks(
            @Path("chatId") chatId: Long,
            @Path("robotId") robotId: Long,
            @DutyType @Path("duty_type") dutyType: Int
    ): WResult<ScheduleDataResp>

    /**
     * Reads a DutyMaxNumber for one robot from its duty_number endpoint.
     */
    @GET("api/v1/chats/{chatId}/robots/{robotId}/duty_number")
    fun getDutyMaxNumber(
            @Path("chatId") chatId: Long,
            @Path("robotId") robotId: Long
    ): WResult<ScheduleDataResp.DutyMaxNumber>

    /**
     * Saves a schedule with a POST to duty_task that has no {duty_type} segment, unlike
     * getDutyTasks, which reads by duty_type.
     */
    @POST("api/v1/chats/{chatId}/robots/{robotId}/duty_task")
    fun saveDutyScheduleTask(
            @Path("chatId") chatId: Long,
            @Path("robotId") robotId: Long,
            @Body request: ScheduleDataRequest
    ): WResult<AbsResponse>

    /**
     * 群聊中添加内置AI助手应用
     */
    @POST("api/v2/gpt/robots/{robotId}/permissions")
    fun applyAIRobot(
            @Path("robotId") robotId: String
    ): WResult<AbsResponse>

    //获取群机器人信息
    @GET("api/v1/chats/{chatId}/robots/{robotId}")
    fun getGroupRobotInfo(
        @Path("chatId") chatId: Long, @Path("robotId") robotId: Long, @Query("type") type: Int?, @Query("status")
        status: String?
    ): WResult<RobotInfoResp>
}
