/*
 * Immutable snapshot of a download's result and progress; cancellation and silence flags default
 * to false.
 */
package com.norvavio.woa.sdk.upgrade.task.entity

data class DownloadStatus(val isSuccessful: Boolean, val isDone: Boolean,
                          val progress: Int, val isCanceled: Boolean = false,
                          val fromSilence: Boolean = false)
