/*
 * Fetches the duty maximum number for a robot in a chat. Each call creates a new LiveData and
 * returns it at once. The request callback fills it later with either a success or an error
 * wrapper, so callers must observe the returned instance rather than expect a shared field to
 * update.
 */
package com.velberia.kim.kit.group.ui.robot.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velberia.kim.kit.group.api.RobotService
import com.velberia.kim.kit.group.api.response.ApiResultWrapper
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataResp
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KDutySelectMemberVM : ViewModel(){

    private val TAG: String = "KDutySelectMemberVM"

    fun getDutyMaxNumber(chatID: Long, robotID: Long): LiveData<ApiResultWrapper<ScheduleDataResp.DutyMaxNumber>> {
        val data = MutableLiveData<ApiResultWrapper<ScheduleDataResp.DutyMaxNumber>>()
        RobotService.INSTANCE.getDutyMaxNumber(chatID, robotID)
            .subscribe(object : WResult.Callback<ScheduleDataResp.DutyMaxNumber> {
                override fun onFailure(wCommonError: WCommonError) {
                    // The failure is logged with the error's result before the error wrapper is
                    // posted, so observers still receive a value when the request fails.
                    WLog.log(TAG, "DutySelectMember initData onFailure" + wCommonError.result);
                    data.postValue(ApiResultWrapper.error(wCommonError))
                }

                override fun onSuccess(dutyMaxNumber: ScheduleDataResp.DutyMaxNumber) {
                    data.postValue(ApiResultWrapper.success(dutyMaxNumber))
                }
            })
        return data
    }
}
