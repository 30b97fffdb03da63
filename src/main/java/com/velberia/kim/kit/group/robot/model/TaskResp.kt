/*
 * Represents one duty slot, identified by date or by cycle day, and converts between it and
 * request bodies. Both convert methods build the matching TaskRequest subclass and share
 * fillTaskRequest for the users, while convertUserToSchedule replaces users with entries built
 * from member params.
 */
package com.velberia.kim.kit.group.robot.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.group.service.params.MemberParams
import com.norvavio.woa.lib.utils.WConvertUtil

class TaskResp {
    /**
     * 正常值班-返回的真实值班日期
     */
    @SerializedName("date")
    var date: String? = null

    /**
     * 循环值班-循环的第几天
     */
    @SerializedName("day")
    var day: Long? = 0

    /**
     * 值班人员
     */
    @SerializedName("users")
    var users: ArrayList<User>? = arrayListOf()

    /**
     * 是否是当前日期
     */
    var isCurrentDay: Boolean? = false

    /**
     * 转换成值班群正常值班body
     */
    fun convertToRegularTaskRequest(): TaskRequest {
        val body = TaskRequest.RegularTaskRequest()
        body.date = this.date
        fillTaskRequest(body)
        return body
    }

    /**
     * 转换成值班群循环周期值班body
     */
    fun convertToCircleTaskRequest(): TaskRequest {
        val body = TaskRequest.CircleTaskRequest()
        // A null day is sent as 0.
        body.day = this.day ?: 0
        fillTaskRequest(body)
        return body
    }

    /**
     * 生成taskRequest
     */
    private fun fillTaskRequest(body: TaskRequest) {
        // Null users give an empty id list; a user with a null id is sent as 0, so ids [5, null]
        // become [5, 0].
        val usersId = ArrayList<Long>(this.users?.size ?: 0)
        this.users?.forEach { user ->
            usersId.add(user.id ?: 0)
        }
        // When users is non-null, cacheUsers refers to the same list instance, so later edits to
        // one show in the other.
        body.cacheUsers = this.users ?: arrayListOf()
        body.users = usersId
    }

    /**
     * 转换值班人员
     */
    fun convertUserToSchedule(memberParams: List<MemberParams>) {
        val list = ArrayList<User>(memberParams.size)
        memberParams.forEach { member ->
            list.add(User(WConvertUtil.parseLong(member.userId, 0L), member.name, member.avatar, 0L))
        }
        this.users = list
    }
}
