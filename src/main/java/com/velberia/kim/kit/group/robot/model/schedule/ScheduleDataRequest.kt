/*
 * Holds one schedule's duty settings as a request that is both Gson-mapped and Java-serializable,
 * and turns it into the response model. toScheduleDataResp copies the plain fields directly. It
 * then builds one TaskResp for each TaskRequest, with dutyType deciding which field of the task is
 * copied.
 */
package com.velberia.kim.kit.group.robot.model.schedule

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.group.robot.DutyType
import com.velberia.kim.kit.group.robot.model.TaskRequest
import com.velberia.kim.kit.group.robot.model.TaskResp
import java.io.Serializable

/**
 * 排班详情
 */
class ScheduleDataRequest : Serializable{
    //值班类型
    @SerializedName("duty_type")
    @DutyType
    var dutyType = 0
    //值班提醒时间
    @SerializedName("duty_remind_time")
    var dutyRemindTime: String? = null
    //循环值班开始时间
    @SerializedName("cycle_start_time")
    var cycleStartTime: String? = null
    //是否是循环
    @SerializedName("is_cycle")
    var isCycle = 0
    //具体任务
    @SerializedName("tasks")
    var tasks: ArrayList<TaskRequest>? = null

    /**
     * 把 [ScheduleDataRequest]转换成 [ScheduleDataResp]
     */
    fun toScheduleDataResp(): ScheduleDataResp {
        val scheduleDataResp = ScheduleDataResp()
        scheduleDataResp.dutyType = dutyType
        scheduleDataResp.dutyRemindTime = dutyRemindTime
        scheduleDataResp.cycleStartTime = cycleStartTime
        scheduleDataResp.isCycle = isCycle
        // The list is sized to the task count. A null tasks list yields an empty, non-null list,
        // so the response always carries a tasks list.
        val taskList = ArrayList<TaskResp>(tasks?.size ?: 0)
        tasks?.forEach { request ->
            val taskResponse = TaskResp()
            // dutyType fixes which TaskRequest subtype every entry must be: 0 copies date from a
            // RegularTaskRequest, 1 copies day from a CircleTaskRequest, and any other value
            // copies neither. A mismatched entry makes the cast throw ClassCastException.
            when(dutyType) {
                0 -> {
                    taskResponse.date = (request as TaskRequest.RegularTaskRequest).date
                }
                1 -> {
                    taskResponse .day = (request as TaskRequest.CircleTaskRequest).day
                }
            }
            // Users come from cacheUsers for every entry, whatever the duty type.
            taskResponse.users = request.cacheUsers
            taskList.add(taskResponse)
        }
        scheduleDataResp.tasks = taskList
        return scheduleDataResp
    }

    /**
     * The tasks part is printed through each TaskRequest's own toString.
     */
    override fun toString(): String {
        return "ScheduleData{" +
                "dutyType=" + dutyType +
                ", dutyRemindTime='" + dutyRemindTime + '\'' +
                ", cycleStartTime='" + cycleStartTime + '\'' +
                ", isCycle=" + isCycle +
                ", tasks=" + tasks +
                '}'
    }

}
