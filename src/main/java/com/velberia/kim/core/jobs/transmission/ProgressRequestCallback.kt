package com.velberia.kim.core.jobs.transmission

/**
 * Progress of a request body being written: bytes written so far, the total, and whether all of
 * it is written.
 */
fun interface ProgressRequestCallback {
    fun onProgress(uploaded: Long, total: Long, finished: Boolean)
}
