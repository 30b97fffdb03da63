/*
 * Response-side mirror of ScheduleDataRequest's JSON keys, filled by
 * ScheduleDataRequest.toScheduleDataResp. Here dutyType and isCycle are nullable Ints defaulting
 * to 0, and tasks holds TaskResp entries.
 */
package com.velberia.kim.kit.group.robot.model.schedule

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.group.robot.DutyType
import com.velberia.kim.kit.group.robot.model.TaskResp

/**
 * 排班详情
 */
class ScheduleDataResp {
    //值班类型
    @SerializedName("duty_type")
    @DutyType
    var dutyType: Int? = 0
    //值班提醒时间
    @SerializedName("duty_remind_time")
    var dutyRemindTime: String? = null
    //循环值班开始时间
    @SerializedName("cycle_start_time")
    var cycleStartTime: String? = null
    //是否是循环
    @SerializedName("is_cycle")
    var isCycle: Int? = 0
    //具体任务
    @SerializedName("tasks")
    var tasks: ArrayList<TaskResp>? = null

    /**
     * 值班用户配置上限
     */
    class DutyMaxNumber {
        /**
         * Maps the duty_number JSON key to the configured upper limit of users on duty.
         */
        @SerializedName("duty_number")
        var dutyMaxNumber: Int? = 0
    }
}
