package com.velberia.kim.sdk.webapp.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.search.resp.data.SearchMsgHighLight
import java.util.Objects

/**
 * Gson model for one robot search hit; only the section field is set locally.
 */
class SearchRobotResp {
    /**
     * id
     */
    @SerializedName("robot_id")
    var robotId: Long = 0

    /**
     * 名字
     */
    @SerializedName("robot_name")
    var robotName: String? = null

    /**
     * 头像
     */
    @SerializedName("robot_avatar")
    var robotAvatar: String? = null

    /**
     * appid
     */
    @SerializedName("appid")
    var appId: String? = null

    /**
     * 会话id
     */
    @SerializedName("chatid")
    var chatId: Long = 0

    /**
     * 高亮
     */
    @SerializedName("highlight")
    var highlight: SearchMsgHighLight? = null

    /**
     * 是否有主页
     */
    @SerializedName("has_homepage")
    var hasHomepage = false

    @SerializedName("jump_homepage")
    var jumpHomepage = false

    /**
     * 分组索引，不参与序列化
     */
    @Expose
    @Transient
    var section = -1

    /**
     * Compares every serialized field but leaves out section, so assigning a group index never
     * changes equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares the exact runtime class, so a subclass instance is never equal to this one.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as SearchRobotResp
        return robotId == that.robotId && chatId == that.chatId && hasHomepage == that.hasHomepage &&
                jumpHomepage == that.jumpHomepage && robotName == that.robotName && robotAvatar == that.robotAvatar && appId == that.appId &&
                highlight == that.highlight
    }

    /**
     * Hashes the same fields that equals compares, which keeps the two consistent.
     */
    override fun hashCode(): Int {
        return Objects
            .hash(robotId, robotName, robotAvatar, appId, chatId, highlight, hasHomepage, jumpHomepage)
    }

}
