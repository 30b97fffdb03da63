/*
 * Request bodies for duty scheduling: the base class holds the user ids, and each of the two
 * subclasses adds either a concrete date or a cycle day.
 */
package com.velberia.kim.kit.group.robot.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Being Serializable requires the User elements of cacheUsers to be Serializable as well, which
 * User is.
 */
open class TaskRequest : Serializable {
    /**
     * 临时字段：方便回显需要更新的user
     */
    var cacheUsers: ArrayList<User>? = null

    /**
     * 值班人员id
     */
    @SerializedName("users")
    var users: ArrayList<Long>? = null

    /**
     * 获取某一个值班日期请求体
     */
    class RegularTaskRequest : TaskRequest() {
        /**
         * 值班日期
         */
        @SerializedName("date")
        var date: String? = null
    }

    /**
     * 获取某一个循环周期请求体
     */
    class CircleTaskRequest : TaskRequest() {
        /**
         * 循环的第几天
         */
        @SerializedName("day")
        var day: Long = 0
    }
}
