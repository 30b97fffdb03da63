/*
 * Holds an app robot record that Gson fills from JSON through the SerializedName keys, with a
 * nested Creator for the owner and ExtInfo for extra counters. Every field is nullable, and most
 * start with a zero, false or null default that stays in place when a key is absent. Equality is
 * value based over a chosen subset of fields, so records can be compared or deduplicated in sets
 * and maps.
 */
package com.velberia.kim.kit.group.robot.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.webapp.constant.AppType
import com.velberia.kim.kit.group.robot.RobotRole
import com.velberia.kim.kit.group.robot.RobotStatus
import java.util.Objects

class AppRobotResp {

    companion object {
        const val TYPE_OPEN = "open"
        const val TYPE_CORP = "corp"
        const val TYPE_SUBSCRIPTION = "subscription"
        const val TYPE_WOA = "woa"
    }

    /**
     * Owner of the app; equals and hashCode use the same three fields, which keeps the pair
     * consistent for hashing.
     */
    class Creator {
        @SerializedName("avatar")
        var avatar: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("userid")
        var userId: Long? = 0L

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass rather than using an is-check means a subclass instance never
            // equals a Creator.
            if (other == null || javaClass != other.javaClass) return false
            other as Creator
            return userId == other.userId && name == other.name && avatar == other.avatar
        }

        override fun hashCode(): Int {
            return Objects.hash(userId, name, avatar)
        }
    }

    class ExtInfo {
        @SerializedName("card_todo_count")
        var cardTodoCount: Int? = 0
    }

    /**
     * 应用首页信息
     */
    @SerializedName("home_page")
    var homePage: HomePageResp? = null

    /**
     * 额外信息
     */
    @SerializedName("ext_info")
    var extInfo: ExtInfo? = null

    /**
     * Numeric form of the type, kept alongside the string type; only the string type takes part in
     * equals.
     */
    @SerializedName("type_int")
    var typeInt: Int? = 0

    @SerializedName("type")
    var type: String? = null

    @SerializedName("appid")
    var appId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("desc")
    var desc: String? = null

    @SerializedName("corpid")
    var corpId: Long? = 0L

    @SerializedName("corp_name")
    var corpName: String? = null

    @SerializedName("creator")
    var creator: Creator? = null

    @RobotStatus
    @SerializedName("status")
    var status: Int? = 0

    @RobotRole
    @SerializedName("role")
    var role: String? = null

    /**
     * 头像
     */
    @SerializedName("avatars")
    var avatars: List<String>? = null

    /**
     * 版本
     */
    @SerializedName("version")
    var version: String? = null

    @AppType
    @SerializedName("buss_type")
    var appType: Int? = 0

    @SerializedName("robotid")
    var robotID: Long? = 0L

    /**
     * 是否为合作伙伴应用
     */
    @SerializedName("partner_app")
    var partnerApp: Boolean? = false

    /**
     * Compares corpId, status, type, appId, name, desc, homePage, creator, role and avatars;
     * typeInt, extInfo, corpName, version, appType, robotID and partnerApp are ignored, so records
     * differing only in those count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as AppRobotResp
        return corpId == other.corpId && status == other.status && type == other.type && appId == other.appId && name == other.name && desc == other.desc && homePage == other.homePage && creator == other.creator && role == other.role && avatars == other.avatars
    }

    /**
     * Hashes exactly the fields equals compares, so equal objects get equal hashes; a field added
     * to one method must go into the other as well.
     */
    override fun hashCode(): Int {
        return Objects.hash(type, appId, name, desc, corpId, homePage, creator, status, role, avatars)
    }
}
