/*
 * Builds a fixed list of clean tasks and drives them as one cleaner: sizes are summed across the
 * tasks, and cleaning runs each task in turn. Both async methods work on the disk IO executor and
 * post every listener call to the main-thread executor. terminate() flags every task, and
 * cleanAsync skips any task flagged before its turn.
 */
package com.velberia.kim.kit.cache.cleaner.impl

import android.content.Context
import android.os.SystemClock
import com.velberia.kim.kit.cache.cleaner.impl.abs.ICleanTask
import com.velberia.kim.kit.cache.cleaner.impl.abs.ICleaner
import com.velberia.kim.kit.cache.cleaner.impl.tasks.DbMessageCleanTask
import com.velberia.kim.kit.cache.cleaner.impl.tasks.DevLogCleanTask
import com.velberia.kim.kit.cache.cleaner.impl.tasks.ImageCacheCleanTask
import com.velberia.kim.kit.cache.cleaner.impl.tasks.MultiAccountCleanTask
import com.velberia.kim.kit.cache.cleaner.impl.tasks.ReceivedFilesCleanTask
import com.velberia.kim.kit.cache.internal.IOUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import kotlin.math.min

class CacheCleaner private constructor() : ICleaner {

    private val TAG = "DbMessageCleanTask"

    companion object {

        @JvmStatic
        fun with(context: Context): CacheCleaner {
            val cleaner = CacheCleaner()
            // Tasks hold the application context rather than the caller's Context, because
            // withContext stores whatever it is given.
            val appContext = context.applicationContext
            cleaner.registerTasks(appContext)
            return cleaner
        }
    }

    /**
     * 清理管理器
     */
    private val mCleaners = mutableListOf<ICleanTask>()

    /**
     * 注册清理任务
     */
    private fun registerTasks(context: Context) {
        // Sizes are summed, progress is reported and files are deleted in this registration order.
        mCleaners += MultiAccountCleanTask().withContext(context)
        mCleaners += DevLogCleanTask().withContext(context)
        mCleaners += ReceivedFilesCleanTask().withContext(context)
        mCleaners += ImageCacheCleanTask().withContext(context)
        mCleaners += DbMessageCleanTask().withContext(context)
    }

    /**
     * return a shallow copy of mCleaners, so that callers can operate on the
     * list ( like remove ) without changing mCleaners.
     */
    fun getTasksSnapshot(): MutableList<ICleanTask> {
        return mCleaners.toMutableList()
    }

    /**
     * This only sets each task's flag. Work already running on the IO thread notices the flag at
     * its next check.
     */
    override fun terminate() {
        mCleaners.forEach {
            it.terminate()
        }
    }

    override fun getTotalSize(): Long {
        // This throws when called on the main thread, so synchronous callers must be on a worker
        // thread; cleanAsync calls it from the disk IO executor.
        checkIoOnMainThread()
        var totalSize = 0L
        mCleaners.forEach {
            totalSize += it.getSize()
        }
        return totalSize
    }

    override fun getTotalSizeAsync(onCalculateSize: ((size: Long, isFinished: Boolean) -> Unit)?) {
        val tm = ThreadManager.getInstance()
        tm.diskIO().execute {
            val start = SystemClock.uptimeMillis()
            var sumSize = 0L
            mCleaners.forEach {
                sumSize += it.getSize()
                // The sum is copied into a val so each posted callback reports the sum at this
                // point, not the later value of the shared var. With task sizes 10, 0 and 5, the
                // listener sees 10, 10 and 15 as unfinished, then 15 as finished.
                val currentSize = sumSize
                onCalculateSize?.let { listener ->
                    tm.mainThread().execute {
                        listener.invoke(currentSize, false)
                    }
                }
            }
            onCalculateSize?.let { listener ->
                tm.mainThread().execute {
                    listener.invoke(sumSize, true)
                }
            }
            val end = SystemClock.uptimeMillis()
            WLog.debugLog(TAG, "getTotalSizeAsync inside cost(${end - start}ms)")
        }
    }

    override fun cleanAsync(onProgressUpdate: ((progress: Float, isCleanFinished: Boolean) -> Unit)?) {
        val tm = ThreadManager.getInstance()
        tm.diskIO().execute {
            // calculate all cache files size
            val totalCacheSize = getTotalSize().toFloat()
            // init cleaned files size
            var cleanedCacheSize = 0L
            // init file clean progress
            val start = SystemClock.uptimeMillis()
            onProgressUpdate?.let { listener ->
                ThreadManager.getInstance().mainThread().execute {
                    listener.invoke(0f, false)
                }
            }
            mCleaners.forEach {
                // A terminated task is neither measured nor cleaned and adds nothing to progress,
                // so progress can stay below 1 until the final call.
                if (!it.isTerminated()) {
                    val taskSize = it.getSize()
                    it.clean()
                    cleanedCacheSize += taskSize
                    // Progress is capped at 1 because each task's size is re-read and may exceed
                    // the earlier total; an empty total reports 1 at once. Example: a total of 100
                    // with tasks of 30 and 70 gives 0.3, then 1.0.
                    val progress = if (totalCacheSize > 0f) min(cleanedCacheSize / totalCacheSize, 1f) else 1f
                    onProgressUpdate?.let { listener ->
                        ThreadManager.getInstance().mainThread().execute {
                            listener.invoke(progress, false)
                        }
                    }
                }
            }
            // The finished call always reports 1, whether or not every task ran.
            onProgressUpdate?.let { listener ->
                ThreadManager.getInstance().mainThread().execute {
                    listener.invoke(1f, true)
                }
            }
            val end = SystemClock.uptimeMillis()
            WLog.debugLog(TAG, "cleanAsync inside cost(${end - start}ms)")
        }
    }

    /**
     * check IO on main thread
     * [IOUtil.isMainThread]
     */
    private fun checkIoOnMainThread() {
        if (IOUtil.isMainThread()) {
            throw RuntimeException("IO on main thread..")
        }
    }
}
