/*
 * Limits Int values marked with this annotation to six history modes, 0 through 5. RUNTIME
 * retention keeps the annotation visible to reflection.
 */
package com.velberia.kim.kit.remote.delegate.bridges

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(
    TypeOfGetHistory.NORMAL,
    TypeOfGetHistory.FORWARD,
    TypeOfGetHistory.RANGE,
    TypeOfGetHistory.SINGLE,
    TypeOfGetHistory.FORWARD_MERGE,
    TypeOfGetHistory.CLOUD,
)
annotation class TypeOfGetHistory {
    companion object {
        const val NORMAL = 0
        const val FORWARD = 1
        const val RANGE = 2
        const val SINGLE = 3
        const val FORWARD_MERGE = 4
        const val CLOUD = 5
    }
}
