/*
 * Mutable user status holder; onlineStatus defaults to -1.
 */
package com.velberia.kim.kit.service.model

import androidx.annotation.Keep

@Keep
data class UserExtraInfo(
        var workStatus: WorkStatus? = null,
        var onlineStatus: Int = -1
)
