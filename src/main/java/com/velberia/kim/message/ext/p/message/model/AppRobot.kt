/*
 * Describes a robot or app account as Gson maps it from JSON keys, with nested creator, home page
 * and extra info objects. The Role and Status annotations limit role and status to the companion
 * constants, and tooling checks this on assignment. Equality and hashing share one set of ten
 * fields. Two robots that differ only in fields outside that set, such as typeInt, robotID,
 * version or ownerId, therefore compare equal.
 */
package com.velberia.kim.message.ext.p.message.model

import androidx.annotation.IntDef
import androidx.annotation.StringDef
import com.google.gson.annotations.SerializedName
import java.util.Objects

class AppRobot {
    @SerializedName("corpid")
    var corpId: Long = 0

    /**
     * Robot类型：仅表示是机器人
     * @see [TYPE_OPEN]
     * @see [TYPE_WOA]
     * @see [TYPE_CORP]
     * @see [TYPE_SUBSCRIPTION]
     */
    @SerializedName("type")
    var type: String? = null

    /**
     * 机器人真实类型
     * @see [TYPE_INT_CORP]
     * @see [TYPE_INT_ISV]
     * @see [TYPE_INT_ISV_TEST]
     */
    @SerializedName("type_int")
    var typeInt = 0

    @SerializedName("robotid")
    var robotID: Long = 0

    @SerializedName("appid")
    var appId: String? = null

    @Status
    @SerializedName("status")
    var status = 0

    @SerializedName("version")
    var version: String? = null

    @SerializedName("corp_name")
    var corpName: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("desc")
    var desc: String? = null

    /** 机器人头像地址 列表*/
    @SerializedName("avatars")
    var avatars: List<String>? = null

    @SerializedName("creator")
    var creator: Creator? = null

    @SerializedName("home_page")
    var homePage: HomePage? = null

    @SerializedName("partner_app")
    var partnerApp = false

    @SerializedName("ext_info")
    var extInfo: ExtInfo? = null

    @Role
    @SerializedName("role")
    var role: String? = null

    /** 应用类型 */
    @SerializedName("app_type")
    var appType = 0

    /** 是否AI助手 */
    @SerializedName("ai_assistant")
    var aiAssistant = false

    /** 机器人拥有者；拥有者与其单位都为0时是系统应用 */
    @JvmField
    @SerializedName("owner_id")
    var ownerId: Long = 0

    @JvmField
    @SerializedName("owner_corpid")
    var ownerCorpId: Long = 0

    /**
     * Creator is declared inner, so each Creator holds a reference to an enclosing AppRobot. Its
     * equality ignores that outer instance and checks only userId, name and avatar.
     */
    inner class Creator {
        @SerializedName("userid")
        var userId: Long = 0

        @SerializedName("name")
        var name: String? = null

        @SerializedName("avatar")
        var avatar: String? = null

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val creator = o as Creator
            return userId == creator.userId && name == creator.name && avatar == creator.avatar
        }

        override fun hashCode(): Int {
            return Objects.hash(userId, name, avatar)
        }
    }

    /**
     * Unlike Creator, ExtInfo is nested without inner, so it needs no enclosing AppRobot instance.
     */
    class ExtInfo {
        /**
         * 机器人待办条数
         */
        @SerializedName("card_todo_count")
        var cardTodoCount = 0
    }

    /**
     * 机器人在所在单位的角色
     * @see ROLE_OWNER
     * @see ROLE_ADMIN
     * @see ROLE_NORMAL
     * @see ROLE_UNKNOWN
     */
    @StringDef(
        ROLE_OWNER,
        ROLE_ADMIN,
        ROLE_UNKNOWN,
        ROLE_NORMAL
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Role

    // 机器人状态
    @IntDef(
        STATUS_ENABLE,
        STATUS_DISABLED,
        STATUS_DELETE
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Status

    /**
     * homePage and creator compare through their own equals overrides. avatars compares through
     * List equality, so order matters: [a, b] differs from [b, a].
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val robot = o as AppRobot
        return corpId == robot.corpId && status == robot.status && type == robot.type &&
                appId == robot.appId && name == robot.name && desc == robot.desc &&
                homePage == robot.homePage && creator == robot.creator &&
                role == robot.role && avatars == robot.avatars
    }

    /**
     * Hashes the same ten fields that equals compares, so equal robots always share a hash code.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            type, appId, name, desc, corpId,
            homePage, creator, status, role, avatars
        )
    }

    companion object {
        //机器人 角色
        const val ROLE_OWNER = "owner" //拥有者
        const val ROLE_ADMIN = "admin" //管理员
        const val ROLE_NORMAL = "normal" //普通成员
        const val ROLE_UNKNOWN = "unknown" //未知类型
        //机器人类型
        const val TYPE_OPEN = "open" //第三方保留词
        const val TYPE_WOA = "woa" // 内部保留词
        const val TYPE_CORP = "corp" // 单位机器人
        const val TYPE_SUBSCRIPTION = "subscription" // 订阅号
        /**
         * The TYPE_INT_* values are what typeInt holds, separate from the string codes stored in
         * type.
         */
        const val TYPE_INT_CORP = 0   //单位机器人
        const val TYPE_INT_ISV = 6    //第三方机器人
        const val TYPE_INT_ISV_TEST = 7  //第三方机器人测试
        //机器人状态
        const val STATUS_ENABLE = 0 // 使能, 在职
        const val STATUS_DISABLED = 1 // 禁用, 离职
        const val STATUS_DELETE = 2 // 已删除
    }
}
