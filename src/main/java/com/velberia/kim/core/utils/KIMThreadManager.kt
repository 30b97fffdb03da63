/*
 * Keeps one process-wide set of lazily built thread pools and a main-thread executor, reached
 * through getInstance. Each ensure method reads its volatile field without a lock and only takes
 * the manager's lock to build the pool, so threads that call it for the first time at the same
 * moment share one executor. Every access also logs the pool's counts. The new*Pool builders set
 * sizes, queues, thread names and a policy that drops rejected tasks. stopWorkTasks shuts the
 * pools down but keeps the references, so the ensure methods hand back the stopped executors until
 * reinitWorkTasks swaps in fresh ones.
 */
package com.velberia.kim.core.utils

import android.os.Looper
import android.text.TextUtils
import com.velberia.kim.core.utils.concurrent.MarkableThreadPoolExecutor
import com.velberia.kim.core.utils.concurrent.SerialCallbackExecutors
import com.velberia.kim.core.utils.concurrent.SerialNetIOExecutors
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor.DiscardPolicy
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

/**
 * 线程管理类
 */
class KIMThreadManager private constructor() {

    /**
     * Holds the singleton and one discard handler passed to every pool constructor; the singleton
     * lock is the class object, separate from the per-instance lock the ensure methods take.
     */
    companion object {

        @Volatile
        private var instance: KIMThreadManager? = null
        private val rejectHandler: RejectedExecutionHandler = DiscardPolicy()

        @JvmStatic
        fun getInstance(): KIMThreadManager {
            // Double-checked creation: once set, the volatile read skips the lock, and the second
            // check inside the lock stops two threads that both saw null from building two
            // managers.
            return instance ?: synchronized(KIMThreadManager::class.java) {
                instance ?: KIMThreadManager().also { instance = it }
            }
        }
    }

    /**
     * Passes each command to a KIMHandler built on the main looper instead of running it on the
     * caller's thread.
     */
    private class MainThreadExecutor : Executor {
        private val handler: KIMHandler = KIMHandler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    /**
     * Each field caches one executor and is volatile, so the lock-free fast path in the ensure
     * methods sees a pool fully built under the lock by another thread.
     */
    @Volatile
    private var fixedPool: MarkableThreadPoolExecutor? = null
    @Volatile
    private var msgPosPool: MarkableThreadPoolExecutor? = null
    @Volatile
    private var mainThreadExecutor: Executor? = null
    @Volatile
    private var cachedPool: MarkableThreadPoolExecutor? = null
    @Volatile
    private var smallPool: MarkableThreadPoolExecutor? = null
    @Volatile
    private var singlePool: MarkableThreadPoolExecutor? = null
    @Volatile
    private var diskReadPool: MarkableThreadPoolExecutor? = null
    @Volatile
    private var diskWritePool: MarkableThreadPoolExecutor? = null
    @Volatile
    private var diskCallbackPool: MarkableThreadPoolExecutor? = null

    /**
     * These getters build the pool on first use and log its status on every read, so each access
     * adds one log line.
     */
    val fixedThreadExecutor: MarkableThreadPoolExecutor
        get() = ensureFixedPool()

    val mainExecutor: Executor
        get() = ensureMainThreadExecutor()

    val msgPosExecutor: MarkableThreadPoolExecutor
        get() = ensureMsgPosExecutor()

    val cachedThreadExecutor: MarkableThreadPoolExecutor
        get() = ensureCachedPool()

    val smallThreadExecutor: MarkableThreadPoolExecutor
        get() = ensureSmallPool()

    /**
     * Drops each cached pool and builds a new one under the manager lock; the old executors are
     * not shut down here, which is stopWorkTasks' job. The nested ensure calls take the same lock
     * again, which works because JVM monitors are reentrant. cachedPool is rebuilt before
     * diskCallbackPool because ensureDiskCallbackPool copies whatever cachedPool holds, so the
     * callback pool becomes the new cached pool.
     */
    fun reinitWorkTasks() {
        WLog.log("KIMThreadManager", "call reInstanceWorkTasks")
        synchronized(this) {
            fixedPool = null
            ensureFixedPool()
            cachedPool = null
            ensureCachedPool()
            smallPool = null
            ensureSmallPool()
            singlePool = null
            ensureSinglePool()
            diskReadPool = null
            ensureDiskReadPool()
            diskWritePool = null
            ensureDiskWritePool()
            diskCallbackPool = null
            ensureDiskCallbackPool()
            msgPosPool = null
            ensureMsgPosExecutor()
        }
    }

    /**
     * Stops the serial executors first, then calls shutdownNow on each pool without taking the
     * lock and skips null fields. The fields keep the stopped executors, so the getters return
     * them until reinitWorkTasks replaces them.
     */
    fun stopWorkTasks() {
        WLog.log("KIMThreadManager", "call stopWorkTasks")
        SerialCallbackExecutors.stopAll()
        SerialNetIOExecutors.stopAll()
        shutdownQuietly(fixedPool)
        shutdownQuietly(cachedPool)
        shutdownQuietly(smallPool)
        shutdownQuietly(singlePool)
        shutdownQuietly(diskReadPool)
        shutdownQuietly(diskWritePool)
        shutdownQuietly(diskCallbackPool)
        shutdownQuietly(msgPosPool)
    }

    // 初始化消息位置处理线程池
    private fun ensureMsgPosExecutor(): MarkableThreadPoolExecutor {
        // Uses the small-pool sizing but gets its own executor and thread names, so message
        // position work does not queue behind smallThreadExecutor tasks.
        msgPosPool?.let {
            logPoolStatus(it, "msgPosExecutor")
            return it
        }
        synchronized(this) {
            msgPosPool?.let {
                logPoolStatus(it, "msgPosExecutor")
                return it
            }
            // 使用小线程池
            msgPosPool = newSmallPool("kim-small-pool-msgPosExecutor")
            logPoolStatus(msgPosPool!!, "msgPosExecutor")
            return msgPosPool!!
        }
    }

    fun ensureFixedPool(): MarkableThreadPoolExecutor {
        fixedPool?.let {
            logPoolStatus(it, "fixedThreadExecutor")
            return it
        }
        synchronized(this) {
            fixedPool?.let {
                logPoolStatus(it, "fixedThreadExecutor")
                return it
            }
            // Worked sizes: 2 CPUs give core 4 and max 8; 8 CPUs give core 8 and max 16.
            val cpuNum = Runtime.getRuntime().availableProcessors()
            val corePoolSize = max(cpuNum, 4)
            val maxPoolSize = max(cpuNum * 2, 8)
            fixedPool = newFixedPool(
                "kim-fixed-pool",
                corePoolSize,
                maxPoolSize
            )
            logPoolStatus(fixedPool!!, "fixedThreadExecutor")
            return fixedPool!!
        }
    }

    // 初始化单线程池
    fun ensureSinglePool(): MarkableThreadPoolExecutor {
        // Same double-checked pattern as the other ensure methods: the unlocked read serves the
        // common case, and the locked re-check keeps the build to one.
        singlePool?.let {
            logPoolStatus(it, "singleThreadExecutor")
            return it
        }
        synchronized(this) {
            singlePool?.let {
                logPoolStatus(it, "singleThreadExecutor")
                return it
            }
            val threadName: String = "kim-single-pool"
            singlePool = newSingleThreadPool(threadName)
            logPoolStatus(singlePool!!, "singleThreadExecutor")
            return singlePool!!
        }
    }

    // 初始化磁盘读取线程池 , 处理磁盘读取
    fun ensureDiskReadPool(): MarkableThreadPoolExecutor {
        diskReadPool?.let {
            logPoolStatus(it, "diskReadExecutor")
            return it
        }
        synchronized(this) {
            diskReadPool?.let {
                logPoolStatus(it, "diskReadExecutor")
                return it
            }
            val cpuNum = Runtime.getRuntime().availableProcessors()
            // Read pool: core is the CPU count but at least 4, and max is twice core; 2 CPUs give
            // 4 and 8, while 8 CPUs give 8 and 16.
            val corePoolSize = max(cpuNum, 4)
            val maxPoolSize = corePoolSize * 2
            diskReadPool = newFixedPool("kim-disk-read-pool", corePoolSize, maxPoolSize)
            logPoolStatus(diskReadPool!!, "diskReadExecutor")
            return diskReadPool!!
        }
    }

    /*
     * 初始化磁盘写入线程池 , 处理磁盘写入
     * 采用固定大小线程池
     */
    fun ensureDiskWritePool(): MarkableThreadPoolExecutor {
        diskWritePool?.let {
            logPoolStatus(it, "diskWriteExecutor")
            return it
        }
        synchronized(this) {
            diskWritePool?.let {
                logPoolStatus(it, "diskWriteExecutor")
                return it
            }
            val cpuNum = Runtime.getRuntime().availableProcessors()
            // The write pool caps at 4 threads and max equals core: 8 CPUs give 4, 2 CPUs give 2.
            val corePoolSize = min(cpuNum, 4)
            val maxPoolSize = corePoolSize
            diskWritePool = newFixedPool("kim-disk-write-pool", corePoolSize, maxPoolSize)
            logPoolStatus(diskWritePool!!, "diskWriteExecutor")
            return diskWritePool!!
        }
    }

    // 初始化结果回调线程池, 复用缓存线程池
    fun ensureDiskCallbackPool(): MarkableThreadPoolExecutor {
        diskCallbackPool?.let {
            logPoolStatus(it, "diskCallbackExecutor")
            return it
        }
        synchronized(this) {
            // The callback pool is the cached pool object itself, so shutting down either one
            // shuts down both; inside the lock the field is set straight from ensureCachedPool,
            // which returns its one shared instance.
            diskCallbackPool = ensureCachedPool()
            logPoolStatus(diskCallbackPool!!, "diskCallbackExecutor")
            return diskCallbackPool!!
        }
    }


    // 新建小线程池
    private fun newSmallPool(poolName: String): MarkableThreadPoolExecutor {
        // An empty name gets a default, which is used for both the executor name and the
        // thread-name prefix.
        var inputPoolName: String = poolName
        if (TextUtils.isEmpty(inputPoolName)) {
            inputPoolName = "kim-default-small-pool"
        }
        val cpuNum = Runtime.getRuntime().availableProcessors()
        // Core is half the CPUs but at least 2, and max is at least 4: 2 CPUs give 2 and 4, 8 CPUs
        // give 4 and 4, 12 CPUs give 6 and 6.
        val corePoolSize = max(cpuNum / 2, 2)
        val maxPoolSize = max(corePoolSize, 4)
        val threadPool: MarkableThreadPoolExecutor = MarkableThreadPoolExecutor(
            inputPoolName, corePoolSize, maxPoolSize, 60L, TimeUnit.SECONDS,
            LinkedBlockingQueue(), DefaultThreadFactory(inputPoolName), rejectHandler
        )
        // This replaces the shared handler with a new DiscardPolicy; either way a rejected task is
        // dropped with no exception and no log.
        threadPool.rejectedExecutionHandler = DiscardPolicy()
        return threadPool
    }

    /**
     * Core and max are both 1 and the queue is FIFO, so submitted tasks run one at a time in
     * order; zero keep-alive only concerns threads above core, and there are none.
     */
    fun newSingleThreadPool(poolName: String): MarkableThreadPoolExecutor {
        var inputPoolName = poolName
        if (TextUtils.isEmpty(inputPoolName)) {
            inputPoolName = "kim-default-single-pool"
        }
        val threadPool: MarkableThreadPoolExecutor = MarkableThreadPoolExecutor(
            inputPoolName, 1, 1, 0L, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(), DefaultThreadFactory(inputPoolName), rejectHandler
        )
        threadPool.rejectedExecutionHandler = DiscardPolicy()
        return threadPool
    }

    /**
     * 初始化小线程池
     */
    fun ensureSmallPool(): MarkableThreadPoolExecutor {
        smallPool?.let {
            logPoolStatus(it, "smallThreadExecutor")
            return it
        }
        synchronized(this) {
            smallPool?.let {
                logPoolStatus(it, "smallThreadExecutor")
                return it
            }
            val threadPoolName = "kim-small-pool"
            smallPool = newSmallPool(threadPoolName)
            logPoolStatus(smallPool!!, "smallThreadExecutor")
            return smallPool!!
        }
    }

    /**
     * Core is 0 and a SynchronousQueue stores no tasks: each submit goes to an idle thread or
     * starts a new one with no upper bound. Threads that sit idle for 60 seconds end, so the pool
     * can shrink to zero.
     */
    fun newCachedPool(poolName: String): MarkableThreadPoolExecutor {
        var inputPoolName = poolName
        if (TextUtils.isEmpty(inputPoolName)) {
            inputPoolName = "kim-default-cache-pool"
        }
        val threadPool: MarkableThreadPoolExecutor = MarkableThreadPoolExecutor(
            inputPoolName, 0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
            SynchronousQueue(), DefaultThreadFactory(inputPoolName), rejectHandler
        )
        threadPool.rejectedExecutionHandler = DiscardPolicy()
        return threadPool
    }

    /**
     * This pool is named cachedThreadExecutor without the kim- prefix, and its thread names are
     * built from that value.
     */
    fun ensureCachedPool(): MarkableThreadPoolExecutor {
        cachedPool?.let {
            logPoolStatus(it, "cachedThreadExecutor")
            return it
        }
        synchronized(this) {
            cachedPool?.let {
                logPoolStatus(it, "cachedThreadExecutor")
                return it
            }
            val threadPoolName: String = "cachedThreadExecutor"
            cachedPool = newCachedPool(threadPoolName)
            logPoolStatus(cachedPool!!, threadPoolName)
            return cachedPool!!
        }
    }

    /**
     * Inside the lock a new MainThreadExecutor is assigned without a second null check; each such
     * executor posts to the main looper.
     */
    fun ensureMainThreadExecutor(): Executor {
        mainThreadExecutor?.let {
            return it
        }
        synchronized(this) {
            mainThreadExecutor = MainThreadExecutor()
            return mainThreadExecutor!!
        }
    }

    /**
     * Pool sized by the caller, with an unbounded FIFO queue and a 60-second keep-alive for
     * threads above size.
     */
    fun newFixedPool(
        poolName: String, size: Int, maxSize: Int
    ): MarkableThreadPoolExecutor {
        var inputPoolName = poolName
        if (TextUtils.isEmpty(inputPoolName)) {
            inputPoolName = "kim-default-fixed-pool"
        }
        val threadPool: MarkableThreadPoolExecutor = MarkableThreadPoolExecutor(
            inputPoolName, size, maxSize, 60L, TimeUnit.SECONDS,
            LinkedBlockingQueue(), DefaultThreadFactory(inputPoolName), rejectHandler
        )
        threadPool.rejectedExecutionHandler = DiscardPolicy()
        return threadPool
    }

    // 新建固定大小线程池, 空闲线程保活时间单位为秒
    fun newFixedPoolWithKeepAlive(
        size: Int, poolName: String, keepAliveSeconds: Int
    ): MarkableThreadPoolExecutor {
        // keepAliveSeconds is widened to Long and read as seconds; core and max both equal size,
        // so size 3 allows at most three worker threads.
        var inputPoolName = poolName
        if (TextUtils.isEmpty(inputPoolName)) {
            inputPoolName = "kim-new-fixed-pool"
        }
        val threadPool: MarkableThreadPoolExecutor = MarkableThreadPoolExecutor(
            inputPoolName, size, size, keepAliveSeconds.toLong(), TimeUnit.SECONDS,
            LinkedBlockingQueue(), DefaultThreadFactory(inputPoolName), rejectHandler
        )
        threadPool.rejectedExecutionHandler = DiscardPolicy()
        return threadPool
    }

    /**
     * Only ThreadPoolExecutor instances are logged, and other services are ignored without a
     * message; activeCount is approximate, and all counts are read without a lock.
     */
    private fun logPoolStatus(service: ExecutorService, name: String) {
        if (service is ThreadPoolExecutor) {
            val activeTaskCount = service.activeCount
            val queuedTaskCount = service.queue.size.toLong()
            val poolSize = service.poolSize
            val maxPoolSize = service.maximumPoolSize
            val pooStatus = String.format(
                "%s, ActiveCount:%s, QueuedTaskCount:%s, PoolSize:%s, maxPoolSize:%s",
                name,
                activeTaskCount,
                queuedTaskCount,
                poolSize,
                maxPoolSize
            )
            WLog.log("KIMThreadManager", pooStatus)
        }
    }


    /**
     * Threads are named prefix-poolIndex-thread-n, where poolIndex comes from a counter shared by
     * every factory and n from a counter kept per factory, both starting at 1. If the third
     * factory in the process belongs to kim-small-pool, its first thread is
     * kim-small-pool-3-thread-1.
     */
    private class DefaultThreadFactory(poolName: String) : ThreadFactory {
        private val namePrefix: String
        private val threadNumber = AtomicInteger(1)
        override fun newThread(r: Runnable): Thread {
            return Thread(r, namePrefix + threadNumber.getAndIncrement())
        }

        companion object {
            private val poolNumber = AtomicInteger(1)
        }

        init {
            var prefix = poolName
            if (TextUtils.isEmpty(prefix)) {
                prefix = "kim-pool"
            }
            namePrefix = "$prefix-" + poolNumber.getAndIncrement() + "-thread-"
        }
    }

    /**
     * shutdownNow tries to stop running tasks and returns the queued ones, which are ignored here;
     * any exception is swallowed so stopWorkTasks still reaches the remaining pools.
     */
    private fun shutdownQuietly(service: ExecutorService?) {
        try {
            service?.shutdownNow()
        } catch (ignored: Exception) {
        }
    }
}
