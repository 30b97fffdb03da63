/*
 * Limits seat command event target strings to the two constants below, which Android lint checks
 * wherever the annotation is applied.
 */
package com.velberia.kim.api.seats.model

import androidx.annotation.StringDef

@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    KSeatCmdEventTarget.SEAT_REMOVE,
    KSeatCmdEventTarget.SEAT_DUTY_STATUS_CHANGE
)
annotation class KSeatCmdEventTarget {
    companion object {
        const val SEAT_REMOVE = "im_seat_remove"

        /**
         * 排班变更
         */
        const val SEAT_DUTY_STATUS_CHANGE = "im_seat_duty_status_change"
    }
}
