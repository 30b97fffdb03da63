/*
 * Runtime annotation holding the processed and unprocessed status string values.
 */
package com.velberia.kim.sdk.docs.constant

@Retention(AnnotationRetention.RUNTIME)
annotation class ProcessStatus {
    companion object {
        const val PROCESSED = "processed"
        const val UN_PROCESSED = "unprocessed"
    }
}
