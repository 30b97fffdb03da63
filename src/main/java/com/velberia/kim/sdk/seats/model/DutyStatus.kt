/*
 * Int annotation that limits annotated values to UN_DUTY (1) or ON_DUTY (2).
 */
package com.velberia.kim.sdk.seats.model

import androidx.annotation.IntDef

@IntDef(
    DutyStatus.UN_DUTY,
    DutyStatus.ON_DUTY
)
@Retention(AnnotationRetention.RUNTIME)
annotation class DutyStatus {
    companion object {
        const val UN_DUTY = 1
        const val ON_DUTY = 2
    }
}
