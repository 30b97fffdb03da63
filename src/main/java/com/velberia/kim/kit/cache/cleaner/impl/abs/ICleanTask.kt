package com.velberia.kim.kit.cache.cleaner.impl.abs

import java.io.File

/**
 * 本地数据缓存清理的子任务
 */
interface ICleanTask {
    /**
     * get files list
     */
    fun getFiles(): MutableList<File>

    /***
     * clean files
     */
    fun clean()

    /**
     * get files size
     *
     * @return files size
     */
    fun getSize(): Long

    /**
     * True once terminate() has been called on this task.
     */
    fun isTerminated(): Boolean

    fun terminate()
}
