/*
 * Defines a clean task with a sixty-day age threshold that lists no files, reports a size of zero,
 * and whose clean only checks for termination before returning.
 */
package com.velberia.kim.kit.cache.cleaner.impl.tasks

import com.velberia.kim.kit.cache.cleaner.impl.abs.AbsCleanTask
import java.io.File

/**
 * 数据库消息清理器
 */
class DbMessageCleanTask : AbsCleanTask() {

    companion object {
        const val CACHE_DAYS = 60
    }

    private val TAG = "DbMessageCleanTask"


    override fun getFiles(): MutableList<File> = mutableListOf()


    override fun getThresholdBaseTimeMs(): Long {
        // The L literal keeps the product in Long: 60 × 86,400,000 = 5,184,000,000 ms, which is
        // larger than Int's maximum of 2,147,483,647.
        return System.currentTimeMillis() - (CACHE_DAYS * (24 * 60 * 60 * 1000L))
    }

    override fun clean() {
        if (isTerminated()) {
            return
        }
    }

    /**
     * @return Returns the data size
     */
    override fun getSize(): Long {
        return 0
    }

}
