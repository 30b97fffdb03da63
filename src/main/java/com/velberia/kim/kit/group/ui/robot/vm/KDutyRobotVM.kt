/*
 * Creates and updates a duty robot and fetches and saves its schedule. Each public method builds a
 * request, subscribes to a RobotService call, and posts the outcome into that method's own
 * LiveData field, wrapped with ApiResultWrapper as success or error. Results are delivered through
 * postValue, so the callbacks may finish on any thread and observers see only the latest value.
 * The methods share no state other than these fields and can be called in any order. saveSchedule
 * normalizes the remind time before sending but hands the caller's original request back on
 * success.
 */
package com.velberia.kim.kit.group.ui.robot.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.group.api.RobotService
import com.velberia.kim.kit.group.api.response.ApiResultWrapper
import com.velberia.kim.kit.group.robot.model.grouprobot.DutyRobotRequest
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataRequest
import com.velberia.kim.kit.group.robot.model.schedule.ScheduleDataResp
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import kotlin.jvm.JvmStatic

class KDutyRobotVM(application: Application) : KCommonRobotVM(application) {

    companion object {
        private const val TAG = "KDutyRobotVM"

        /**
         * Used as the regex separator when getDutyRemindTime splits a time string into parts.
         */
        const val TIME_INTERVAL = ":"
        const val SHOW_DATE_FORMAT = "yyyy-MM-dd"
        const val DATE_FORMAT = "yyyyMMdd"
        /**
         * Both schedule keys are compared against dutyType in saveSchedule to choose which fields
         * are copied into the outgoing request.
         */
        const val CIRCLE_SCHEDULE_KEY = 1
        const val REGULAR_SCHEDULE_KEY = 0
        const val CIRCLE_SCHEDULE = 1
        const val NO_CIRCLE_SCHEDULE = 0
        const val DEFAULT_TIME = "09:00"
        const val DEFAULT_VALUE = -1L

        /**
         * Pads values below 10 with a leading zero so hours and minutes always print as two
         * digits, e.g. 7 gives "07" and 15 gives "15".
         */
        @JvmStatic
        fun handleTimeStr(time: Int): String {
            return if (time < 10) {
                "0$time"
            } else {
                time.toString()
            }
        }

    }

    /**
     * Each of these fields is reused across calls, so a new request overwrites the value that
     * observers last received for that operation.
     */
    val addDutyRobotResultLiveData = MutableLiveData<ApiResultWrapper<DutyRobotRequest.Result>>()
    /**
     * The pair holds the server response together with the request the caller passed in, not the
     * normalized copy that was actually sent.
     */
    val saveScheduleResultLiveData =
        MutableLiveData<ApiResultWrapper<Pair<AbsResponse, ScheduleDataRequest>>>()
    val updateDutyRobotResultLiveData = MutableLiveData<ApiResultWrapper<AbsResponse>>()
    val getSchedulesResultLiveData = MutableLiveData<ApiResultWrapper<ScheduleDataResp>>()

    /**
     * 获取该群现在在用值班表
     */
    fun getSchedules(
        chatId: Long,
        robotID: Long,
        dutyType: Int
    ) {
        // -1 marks a missing id or type. If any argument is -1, no request is made and nothing is
        // posted, so observers of getSchedulesResultLiveData get no update, only a log entry.
        if (chatId != -1L && robotID != -1L && dutyType != -1) {
            RobotService.INSTANCE.getDutyTasks(chatId, robotID, dutyType)
                .subscribe(object : WResult.Callback<ScheduleDataResp> {
                    override fun onFailure(error: WCommonError) {
                        getSchedulesResultLiveData.postValue(ApiResultWrapper.error(error))
                    }

                    override fun onSuccess(result: ScheduleDataResp) {
                        getSchedulesResultLiveData.postValue(ApiResultWrapper.success(result))
                    }
                })
        } else {
            WLog.log(TAG, "getSchedules, invalid params.")
        }
    }

    /**
     * 添加值班机器人
     */
    fun addDutyRobot(chatId: Long, name: String, desc: String, remindMsg: String) {
        val dutyRobotRequest = DutyRobotRequest()
        // The type is fixed to 1 both here and in updateDutyRobot.
        dutyRobotRequest.type = 1
        dutyRobotRequest.name = name
        dutyRobotRequest.desc = desc
        dutyRobotRequest.remindMsg = remindMsg

        RobotService.INSTANCE.addDutyRobot(chatId, dutyRobotRequest)
            .subscribe(object : WResult.Callback<DutyRobotRequest.Result> {

                override fun onSuccess(result: DutyRobotRequest.Result) {
                    addDutyRobotResultLiveData.postValue(ApiResultWrapper.success(result))

                }

                override fun onFailure(error: WCommonError) {
                    addDutyRobotResultLiveData.postValue(ApiResultWrapper.error(error))
                }
            })
    }


    fun saveSchedule(
        chatId: Long,
        robotId: Long,
        scheduleData: ScheduleDataRequest,
    ) {
        // A fresh request is built so that only the fields valid for the chosen dutyType are sent,
        // and every other field keeps its default.
        val data = ScheduleDataRequest()
        // If the remind time is null, the method returns before any request is made, and
        // saveScheduleResultLiveData gets no value.
        val dutyRemindTime = scheduleData.dutyRemindTime ?: return
        data.tasks = scheduleData.tasks
        when (scheduleData.dutyType) {
            REGULAR_SCHEDULE_KEY -> {
                data.dutyType = REGULAR_SCHEDULE_KEY
                data.dutyRemindTime = dutyRemindTime.getDutyRemindTime()
            }
            // A cycle schedule also sends cycleStartTime and isCycle, while a regular schedule
            // sends only tasks, type and remind time.
            CIRCLE_SCHEDULE_KEY -> {
                data.dutyType = CIRCLE_SCHEDULE_KEY
                data.dutyRemindTime = dutyRemindTime.getDutyRemindTime()
                data.cycleStartTime = scheduleData.cycleStartTime
                data.isCycle = scheduleData.isCycle
            }
            else -> {
                // An unknown dutyType is logged and dropped without posting, so observers get no
                // error value.
                WLog.log(TAG, " updateSchedule type error !")
                return
            }
        }

        RobotService.INSTANCE.saveDutyScheduleTask(chatId, robotId, data)
            .subscribe(object : WResult.Callback<AbsResponse> {
                override fun onSuccess(result: AbsResponse) {
                    // On success the original scheduleData is posted, so its dutyRemindTime is the
                    // value as entered, e.g. "09:00" rather than "09:00:00".
                    saveScheduleResultLiveData.postValue(
                        ApiResultWrapper.success(
                            Pair(
                                result,
                                scheduleData
                            )
                        )
                    )
                }

                override fun onFailure(error: WCommonError) {
                    saveScheduleResultLiveData.postValue(
                        ApiResultWrapper.error(
                            error
                        )
                    )
                }

            })

    }


    /**
     * Nullable fields are copied onto the request unchanged, so a null name, desc or remindMsg is
     * sent as null.
     */
    fun updateDutyRobot(
        chatId: Long,
        robotId: Long,
        name: String?,
        desc: String?,
        remindMsg: String?
    ) {
        val dutyRobotRequest = DutyRobotRequest()
        dutyRobotRequest.type = 1
        dutyRobotRequest.name = name
        dutyRobotRequest.desc = desc
        dutyRobotRequest.remindMsg = remindMsg

        RobotService.INSTANCE.updateDutyRobot(chatId, robotId, dutyRobotRequest)
            .subscribe(object : WResult.Callback<AbsResponse> {

                override fun onSuccess(result: AbsResponse) {
                    updateDutyRobotResultLiveData.postValue(ApiResultWrapper.success(result))
                }

                override fun onFailure(error: WCommonError) {
                    updateDutyRobotResultLiveData.postValue(ApiResultWrapper.error(error))
                }
            })
    }


    /**
     * Adds seconds when the time has exactly two colon-separated parts. For example, "09:30"
     * becomes "09:30:00", while "09:30:00" (three parts) and "0930" (one part) are returned
     * unchanged. An empty string returns "".
     */
    private fun String.getDutyRemindTime(): String {
        if (TextUtils.isEmpty(this)) return ""
        // trailing empty parts are dropped, so "HH:" does not count as two parts
        val str = split(TIME_INTERVAL.toRegex()).dropLastWhile { it.isEmpty() }
        // The list is empty only when the string is made up of colons alone, e.g. ":" splits into
        // two empty strings that are both dropped, and then the input is returned as it is.
        return if (str.isEmpty()) {
            this
        } else {
            return if (str.size == 2) {
                "$this:00"
            } else {
                this
            }
        }
    }
}
