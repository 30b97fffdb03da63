/*
 * Serializable data class for one invited user, whose equality compares all four fields.
 */
package com.velberia.kim.kit.meeting.service.model

import java.io.Serializable

data class UserInfo (
        var woaUid: Long,
        var userName: String?,
        var avatar: String?,
        var corpName: String?
): Serializable
