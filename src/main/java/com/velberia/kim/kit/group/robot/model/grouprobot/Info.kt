/*
 * Gson model of a robot's detail block, read through RobotInfoResp.info. It holds app, corp and
 * owner details, the reminder text, the webhook, a callback, a home page object and a list of duty
 * tasks. Object and string fields stay null when the JSON lacks them, and numeric fields keep
 * their 0 defaults.
 */
package com.velberia.kim.kit.group.robot.model.grouprobot

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.group.robot.model.HomePageResp

class Info {
    @SerializedName("app_id")
    var appId: String? = null

    @SerializedName("callback")
    var callback: Callback? = null

    @SerializedName("corp_name")
    var corpName: String? = null

    @SerializedName("home_page_object")
    var homePage: HomePageResp? = null

    @SerializedName("owner_name")
    var ownerName: String? = null

    @SerializedName("remind_msg")
    var remindMsg: String? = null

    /**
     * Each Task holds a date string and either a list of users or the to_all flag.
     */
    @SerializedName("tasks")
    var tasks: List<Task>? = null

    @SerializedName("webhook")
    var webhook: String? = null

    /**
     * Kept apart from type below; each reads its own JSON key.
     */
    @SerializedName("duty_type")
    var dutyType: Int? = 0

    @SerializedName("type")
    var type: Int? = 0

    @SerializedName("owner_id")
    var ownerId: Long? = 0L
}
