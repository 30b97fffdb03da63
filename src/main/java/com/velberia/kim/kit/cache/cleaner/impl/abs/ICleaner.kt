/*
 * Contract for sizing and clearing cached data, either synchronously or with progress callbacks,
 * and for stopping it.
 */
package com.velberia.kim.kit.cache.cleaner.impl.abs

interface ICleaner {
    fun getTotalSize(): Long;
    fun getTotalSizeAsync(onCalculateSize: ((size: Long, isFinished: Boolean) -> Unit)?)
    fun cleanAsync(onProgressUpdate: ((percent: Float, isFinished: Boolean) -> Unit)?)
    fun terminate()
}
