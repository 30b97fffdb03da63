/*
 * Limits annotated Int values to NORMAL_COUNTED (0) and DISABLE (1), with runtime retention.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import androidx.annotation.IntDef

@IntDef(
    TypeOfGetMember.NORMAL_COUNTED,
    TypeOfGetMember.DISABLE
)
@Retention(AnnotationRetention.RUNTIME)
annotation class TypeOfGetMember {
    companion object {
        const val NORMAL_COUNTED = 0
        const val DISABLE = 1
    }
}
