/*
 * Limits annotated Int values to the task kinds 0, 1 and 2 and is retained at runtime.
 */
package com.norvavio.woa.sdk.browser.task

import androidx.annotation.IntDef

@IntDef(TaskType.OTHER, TaskType.KDOCS, TaskType.WEBAPP)
@Retention(AnnotationRetention.RUNTIME)
annotation class TaskType {
    companion object {
        const val OTHER = 0
        const val KDOCS = 1
        const val WEBAPP = 2
    }

}
