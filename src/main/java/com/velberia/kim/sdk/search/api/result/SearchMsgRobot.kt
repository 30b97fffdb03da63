/*
 * Gson model of one robot entry in search results, with fields mapped from the JSON keys robot_id
 * through jump_homepage. Equality and hashing cover those eight serialized fields and leave out
 * the transient section. Two robots that differ only in list position therefore compare equal.
 */
package com.velberia.kim.sdk.search.api.result

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velberia.kim.api.search.resp.data.SearchMsgHighLight
import java.util.Objects

class SearchMsgRobot {
    @SerializedName("robot_id")
    var robotId = 0L

    @SerializedName("robot_name")
    var robotName: String? = null

    @SerializedName("robot_avatar")
    var robotAvatar: String? = null

    @SerializedName("appid")
    var appId: String? = null

    @SerializedName("chatid")
    var chatId = 0L

    @SerializedName("highlight")
    var highlight: SearchMsgHighLight? = null
    @SerializedName("has_homepage")
    var hasHomepage = false

    // 是否跳转homepage
    @SerializedName("jump_homepage")
    var jumpHomepage = false

    // 别显示机器人列表中的位置
    @Transient
    @Expose
    var section = -1
    /**
     * Hashes the same eight fields that equals compares, keeping the two consistent; section is
     * left out of both.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            robotId,
            robotName,
            robotAvatar,
            appId,
            chatId,
            highlight,
            hasHomepage,
            jumpHomepage
        )
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals a
        // SearchMsgRobot.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val robot = other as SearchMsgRobot
        return (robotId == robot.robotId
                && chatId == robot.chatId
                && hasHomepage == robot.hasHomepage
                && jumpHomepage == robot.jumpHomepage
                && robotName == robot.robotName
                && robotAvatar == robot.robotAvatar
                && appId == robot.appId
                && highlight == robot.highlight)
    }
}
