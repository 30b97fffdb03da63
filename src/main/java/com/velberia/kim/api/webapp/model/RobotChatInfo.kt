/*
 * Gson-mapped robot chat info with a chat id, a type, a user type, an AppRobot and a nested
 * Settings block. The outer class and Settings both override equals and hashCode field by field.
 * The outer equals reaches Settings.equals through setting.
 */
package com.velberia.kim.api.webapp.model

import com.google.gson.annotations.SerializedName
import java.util.Objects
import com.velberia.kim.message.ext.p.message.model.AppRobot

class RobotChatInfo {
    @SerializedName("chatid")
    var chatId: Long = 0
    @SerializedName("type")
    var type = 0
    @SerializedName("app_robot")
    var appRobot: AppRobot? = null
    @SerializedName("settings")
    var setting: Settings? = null
    @SerializedName("user_type")
    var userType = 0

    /**
     * Inner rather than nested, so each Settings keeps a reference to an outer RobotChatInfo, yet
     * its equals compares only the six flags.
     */
    inner class Settings {
        @SerializedName("box_type_v2")
        var boxType = 0
        @SerializedName("msg_notice_type")
        var noticeType = 0
        @SerializedName("disable_msg")
        var disableMsg = 0
        @SerializedName("stickied")
        var stickied = false
        @SerializedName("push_app_msg")
        var pushAppMsg = false
        @SerializedName("disable_input")
        var disableInput = false

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // For a null other, other?.javaClass is null, so this returns false before the cast.
            if (javaClass != other?.javaClass) {
                return false
            }
            other ?: throw NullPointerException("null cannot be cast to non-null type com.velberia.kim.api.webapp.model.RobotChatInfo.Settings")
            val settings = other as Settings
            if (boxType != settings.boxType) {
                return false
            }
            if (noticeType != settings.noticeType) {
                return false
            }
            if (disableMsg != settings.disableMsg) {
                return false
            }
            if (stickied != settings.stickied) {
                return false
            }
            return if (pushAppMsg != settings.pushAppMsg) {
                false
            } else disableInput == settings.disableInput
        }

        override fun hashCode(): Int {
            // A 31-multiplier chain over the six fields equals compares; each Boolean adds its
            // hashCode, 1231 or 1237.
            return ((((boxType * 31 + noticeType) * 31 + disableMsg) * 31 + stickied.hashCode()) * 31 + pushAppMsg.hashCode()) * 31 + disableInput.hashCode()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as RobotChatInfo
        // Kotlin != calls equals on setting, and a null setting matches only another null.
        return if (chatId != that.chatId) {
            false
        } else if (type != that.type) {
            false
        } else if (appRobot != that.appRobot) {
            false
        } else if (setting != that.setting) {
            false
        } else userType == that.userType
    }

    override fun hashCode(): Int {
        // Hashes the same five fields that equals checks, with chatId and the ints boxed into the
        // varargs array.
        return Objects.hash(chatId, type, appRobot, setting, userType)
    }
}
