/*
 * Data class of call-out input. Because the defaulted assumerId comes first, skipping it means
 * naming the remaining arguments.
 */
package com.velberia.kim.kit.meeting.service.model

import java.io.Serializable

data class MeetingCallParam(
        var assumerId:String="",
        var chatId: Long,
        var chatType: Int,
        var invitedUser: List<UserInfo>,
        var extension: String?
): Serializable
