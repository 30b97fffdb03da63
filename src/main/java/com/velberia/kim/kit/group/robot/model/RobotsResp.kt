/*
 * One page of a robot listing parsed by Gson on top of AbsResponse: the robots list, the id of the
 * duty robot already added, and nextSeq as the cursor for the next page. Each RobotResp item
 * carries its webhook, identity, added flag, its own seq and a type code constrained by RobotType.
 */
package com.velberia.kim.kit.group.robot.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.group.robot.RobotType
import com.velberia.kim.kit.utils.AbsResponse

class RobotsResp : AbsResponse() {

    class RobotResp {
        /**
         * 机器人webhook地址
         */
        @SerializedName("webhook")
        var webhook: String? = null

        /**
         * 机器人头像地址
         */
        @SerializedName("avatar")
        var avatar: String? = null

        /**
         * 机器人创建者
         */
        @SerializedName("creator")
        var creator: String? = null

        /**
         * 机器人描述
         */
        @SerializedName("desc")
        var desc: String? = null

        /**
         * 机器人名称
         */
        @SerializedName("name")
        var name: String? = null

        /**
         * 机器人appid
         */
        @SerializedName("app_id")
        var appId: String? = null

        @SerializedName("robotid")
        var robotid: Long? = 0

        @SerializedName("chatid")
        var chatid: Long? = 0

        /**
         * 是否被添加
         */
        @SerializedName("added")
        var added: Boolean? = false

        /**
         * 游标
         */
        @SerializedName("seq")
        var seq: Long? = 0

        /**
         * 机器人状态
         */
        @SerializedName("robot_status")
        var status: Int? = 0

        /**
         * Expose with both flags false only matters when Gson is built with
         * excludeFieldsWithoutExposeAnnotation; otherwise this field is still read and written
         * under its own name. It defaults to -1.
         */
        @Expose(deserialize = false, serialize = false)
        var iconId: Int? = -1

        /**
         * Defaults to 0, the WEBHOOK code, when the key is absent.
         */
        @RobotType
        @SerializedName("type")
        var type: Int? = 0

        /**
         * 企业合作机器人
         */
        @SerializedName("partner_app")
        var partnerApp: Boolean? = false

    }


    /**
     * 机器人列表
     */
    @SerializedName("robots")
    var robots: List<RobotResp>? = null

    /**
     * 已选中值班机器人的id
     */
    @SerializedName("has_added_duty_id")
    var addedDutyID: Long? = 0

    /**
     * 下一页的游标
     */
    @SerializedName("next_seq")
    var nextSeq: Long? = 0
}
