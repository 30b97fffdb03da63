/*
 * Serves a robot detail screen. Each query method starts one RobotService request and returns a
 * new LiveData that the callback fills later through postValue. getDutyTasks reports failure as a
 * null value, while the other query methods post an ApiResultWrapper error that keeps the
 * WCommonError. refreshGroupRobot returns nothing and passes its arguments unchanged to the
 * inherited syncGroupRobotFromNet.
 */
package com.velberia.kim.kit.group.ui.robot.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.group.api.RobotService
import com.velberia.kim.kit.group.api.response.ApiResultWrapper
import com.velberia.kim.kit.group.robot.DutyType
import com.velberia.kim.kit.group.robot.model.grouprobot.AddAppRobotRequest
import com.velberia.kim.kit.group.robot.model.grouprobot.AddRobotResp
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataResp
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KRobotDetailVM(application: Application) : KCommonRobotVM(application) {

    fun getDutyTasks(
        chatId: Long,
        robotId: Long,
        @DutyType dutyType: Int
    ): LiveData<ScheduleDataResp?> {
        // A null value means the request failed. The WCommonError is discarded here, so observers
        // cannot tell why the request failed.
        val data = MutableLiveData<ScheduleDataResp?>()
        RobotService.INSTANCE.getDutyTasks(chatId, robotId, dutyType)
            .subscribe(object : WResult.Callback<ScheduleDataResp> {
                override fun onFailure(error: WCommonError) {
                    data.postValue(null)
                }

                override fun onSuccess(result: ScheduleDataResp) {
                    data.postValue(result)
                }
            })
        return data
    }


    fun removeGroupRobot(
        chatId: Long,
        robotId: Long
    ): LiveData<ApiResultWrapper<AbsResponse>> {
        val data = MutableLiveData<ApiResultWrapper<AbsResponse>>()
        // The returned LiveData receives exactly one value per call, either the server response or
        // the error.
        RobotService.INSTANCE.removeGroupRobot(chatId, robotId)
            .subscribe(object : WResult.Callback<AbsResponse> {
                override fun onSuccess(result: AbsResponse) {
                    data.postValue(ApiResultWrapper.success(result))
                }

                override fun onFailure(error: WCommonError) {
                    data.postValue(ApiResultWrapper.error(error))
                }
            })
        return data
    }

    fun refreshGroupRobot(
        chatId: Long,
        robotId: Long,
        robotType: Int?,
        status: String?
    ) {
        // Arguments are forwarded unchanged, including null robotType and status.
        syncGroupRobotFromNet(chatId, robotId, robotType, status)
    }

    fun addAIRobot(chatId: Long, robotId: Long): LiveData<ApiResultWrapper<AddRobotResp>> {
        val data = MutableLiveData<ApiResultWrapper<AddRobotResp>>()
        val requestData = AddAppRobotRequest()
        // The request type is fixed to 4 here, and robotId selects which robot is added to the
        // chat identified by chatId.
        requestData.type = 4
        requestData.robotId = robotId
        RobotService.INSTANCE.addAppRobot(chatId, requestData)
            .subscribe(object : WResult.Callback<AddRobotResp> {
                override fun onFailure(error: WCommonError) {
                    data.postValue(ApiResultWrapper.error(error))
                }

                override fun onSuccess(result: AddRobotResp) {
                    data.postValue(ApiResultWrapper.success(result))
                }
            })
        return data
    }

}
