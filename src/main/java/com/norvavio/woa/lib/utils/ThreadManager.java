/*
 * Hands out shared and new thread pools, plus a main-thread executor, from one lazily created
 * singleton. The shared fixed, cached, small and scheduled pools are built on first request with
 * double-checked locking on the instance, and each getter except mainThreadExecutor logs pool
 * statistics through dumpInfo on every call. diskIO, networkIO, smallEx and mainThread are aliases
 * for these getters. Every pool names its threads through DefaultThreadFactory and drops rejected
 * tasks silently. stopWorkTasks shuts the shared pools down but leaves the fields pointing at
 * them, so setExecutorInstanceNull must follow before the getters will build new pools.
 */
package com.norvavio.woa.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadPool Manager, 统一管理线程的使用
 *
 * 自带5种Executor:
 * 1. cachedThreadExecutor: 按需分配的线程池
 * 2. fixedThreadExecutor: 固定大小的线程池
 * 3. newSingleThreadExecutor: 顺序执行的 单独的任务在自己的线程池中执行
 * 4. smallThreadExecutor: 小线程池
 * 5. scheduledThreadPoolExecutor: 定时任务池
 *
 */
public final class ThreadManager {

    /**
     * DiscardPolicy drops rejected tasks without throwing, including tasks submitted after a pool
     * is shut down.
     */
    private static final RejectedExecutionHandler defaultHandler = new ThreadPoolExecutor.DiscardPolicy();

    private static final String TAG = "ThreadManager";

    /**
     * The holder class builds the instance on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static final ThreadManager INSTANCE = new ThreadManager();
    }

    private final WHandler mainHandler;

    //可重复使用的定长线程池
    private volatile ExecutorService fixedExecutor;
    /**
     * volatile is required by the double-checked locking below, so that other threads see the
     * fully constructed pool.
     */
    private volatile ExecutorService cachedExecutor;
    private volatile Executor mainExecutor;
    private volatile ExecutorService smallFixedExecutor;
    private volatile ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    private ThreadManager() {
        mainHandler = new WHandler(Looper.getMainLooper());
    }

    public static ThreadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each call builds a new pool that the caller owns and must shut down; stopWorkTasks does not
     * track it.
     */
    public ExecutorService newSingleThreadExecutor(){
        return newSingleThreadExecutor("woa-spool");
    }

    public ExecutorService newSingleThreadExecutor(String prefixName) {
        // One thread with an unbounded queue: tasks run one at a time in submission order.
        return new ThreadPoolExecutor(1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new DefaultThreadFactory(prefixName),
                defaultHandler);
    }

    public ExecutorService cachedThreadExecutor() {
        if (cachedExecutor == null) {
            synchronized (this) {
                // The second check, inside the lock, keeps two threads that both passed the first
                // check from each building a pool.
                if (cachedExecutor == null) {
                    cachedExecutor = newCachedThreadExecutor("");
                }
            }
        }
        // Logs on every call, not only when the pool is created.
        dumpInfo(cachedExecutor, "cachedExecutor");
        return cachedExecutor;
    }

    public ExecutorService newCachedThreadExecutor(String prefixName) {
        if (TextUtils.isEmpty(prefixName)) {
            prefixName = "woa-cpool";
        }

        // 核心线程0，最大线程Integer.MAX_VALUE
        return new ThreadPoolExecutor(0,
                Integer.MAX_VALUE,
                60,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new DefaultThreadFactory(prefixName),
                defaultHandler);
    }

    public ExecutorService fixedThreadExecutor() {
        if (fixedExecutor == null) {
            synchronized (this) {
                if (fixedExecutor == null) {
                    fixedExecutor = newFixedThreadExecutor("");
                }
            }
        }
        dumpInfo(fixedExecutor, "fixedExecutor");
        return fixedExecutor;
    }

    public ExecutorService smallThreadExecutor() {
        if (smallFixedExecutor == null) {
            synchronized (this) {
                if (smallFixedExecutor == null) {
                    smallFixedExecutor = newSmallFixedThreadExecutor();
                }
            }
        }
        dumpInfo(smallFixedExecutor, "smallFixedExecutor");
        return smallFixedExecutor;
    }

    public Executor mainThreadExecutor() {
        if (mainExecutor == null) {
            synchronized (this) {
                if (mainExecutor == null) {
                    mainExecutor = new MainThreadExecutor();
                }
            }
        }
        return mainExecutor;
    }

    public ExecutorService newFixedThreadExecutor(String prefixName) {
        // Example: 2 processors give core 4 and max 8; 6 processors give core 6 and max 12.
        int count = Runtime.getRuntime().availableProcessors();
        int corePoolSize = Math.max(count, 4);
        int maximumPoolSize = Math.max(count * 2, 8);

        return newFixedThreadExecutor(prefixName,corePoolSize, maximumPoolSize);
    }

    public ExecutorService newFixedThreadExecutor(String prefixName, int corePoolSize, int maximumPoolSize) {
        if (TextUtils.isEmpty(prefixName)) {
            prefixName = "woa-fpool";
        }

        // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor adds threads beyond
        // corePoolSize only when the queue is full, which never happens. Extra tasks wait in the
        // queue, and the pool stays at corePoolSize.
        return new ThreadPoolExecutor(corePoolSize,
                maximumPoolSize,
                60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new DefaultThreadFactory(prefixName),
                defaultHandler);
    }

    /**
     * Disk work shares the fixed pool and network work shares the cached pool.
     */
    public ExecutorService diskIO() {
        return fixedThreadExecutor();
    }

    public ExecutorService networkIO() {
        return cachedThreadExecutor();
    }

    public ExecutorService smallEx(){
        return smallThreadExecutor();
    }

    public Executor mainThread() {
        return mainThreadExecutor();
    }

    private ExecutorService newSmallFixedThreadExecutor() {
        // Example: 8 processors give 4, so core 4 and max 4; 2 processors give 1, so core 2 and
        // max 4. With the unbounded queue, the pool stays at the core size.
        int count = Runtime.getRuntime().availableProcessors() / 2;

        // 小线程池，空闲60s退出
        return new ThreadPoolExecutor(
                Math.max(count, 2),
                Math.max(count, 4),
                60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new DefaultThreadFactory("woa-small-pool"),
                defaultHandler);
    }

    public ScheduledThreadPoolExecutor newScheduledThreadPoolExecutor(String prefixName){
        if (TextUtils.isEmpty(prefixName)) {
            prefixName = "woa-schedule-pool";
        }
        // The constructor already returns a ScheduledThreadPoolExecutor, so the cast below cannot
        // fail.
        final ExecutorService executorService = new ScheduledThreadPoolExecutor(1,
                new DefaultThreadFactory(prefixName),
                defaultHandler);

        final ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) executorService;
            scheduledThreadPoolExecutor.setMaximumPoolSize(20);
            scheduledThreadPoolExecutor.setKeepAliveTime(60, TimeUnit.SECONDS);
            // allowCoreThreadTimeout(false)时，core线程一旦创建，就算idle了，也不会退出 这也就意味着maximumPoolSize没有什么意义了
        return scheduledThreadPoolExecutor;
    }

    public ScheduledThreadPoolExecutor scheduledThreadPoolExecutor() {
        if (scheduledThreadPoolExecutor == null) {
            synchronized (this) {
                if (scheduledThreadPoolExecutor == null) {
                    scheduledThreadPoolExecutor = newScheduledThreadPoolExecutor("");
                }
            }
        }
        dumpInfo(scheduledThreadPoolExecutor, "scheduledThreadPoolExecutor");
        return scheduledThreadPoolExecutor;
    }

    /**
     * shutdownNow interrupts running tasks and discards queued ones. mainExecutor is left
     * untouched, and the fields still reference the stopped pools.
     */
    public void stopWorkTasks() {
        shutDown(fixedExecutor);
        shutDown(cachedExecutor);
        shutDown(smallFixedExecutor);
        shutDown(scheduledThreadPoolExecutor);
    }

    /**
     * Skips pools that were never created and swallows any exception from the shutdown.
     */
    private void shutDown(ExecutorService executorService) {
        if (executorService == null)
            return;

        try {
            executorService.shutdownNow();
        } catch (Exception ignore) {

        }
    }

    /**
     * Only ThreadPoolExecutor instances are logged; the scheduled pool qualifies because it
     * extends that class.
     */
    public static void dumpInfo(ExecutorService executorService, String tag) {
        if(!(executorService instanceof ThreadPoolExecutor)){
            return;
        }

        ThreadPoolExecutor pool = (ThreadPoolExecutor)executorService;
        final int activeCount = pool.getActiveCount(); //执行任务的线程数
        final long size = pool.getQueue().size(); //队列任务数
        final int poolSize = pool.getPoolSize(); //当前的池尺寸
        final int maximumPoolSize = pool.getMaximumPoolSize();

        WLog.log(TAG, String.format("%s, ActiveCount:%s, QueuedTaskCount:%s, PoolSize:%s, maxPoolSize:%s",
                tag, activeCount, size, poolSize, maximumPoolSize));

    }

    public Handler mainThreadHandler() {
        return mainHandler;
    }

    /**
     * Only clears the references and stops nothing; pools that were not shut down first keep their
     * threads.
     */
    public void setExecutorInstanceNull() {
        fixedExecutor = null;
        cachedExecutor = null;
        smallFixedExecutor = null;
        scheduledThreadPoolExecutor = null;
    }


    /**
     * Names threads prefix-N-thread-M. poolNumber is static and shared by every factory, so each
     * pool gets its own N; threadNumber counts threads within one factory.
     */
    private static class DefaultThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        DefaultThreadFactory(String prefixName) {
            // newSingleThreadExecutor(String) passes its argument unchanged, so an empty name from
            // that path gets this default.
            if (TextUtils.isEmpty(prefixName)) {
                prefixName = "woa-pool";
            }
            namePrefix = prefixName + "-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // woa-pool-2-thread-1
            return new Thread(r, namePrefix + threadNumber.getAndIncrement());
        }
    }

    /**
     * Posts each runnable to the main looper, so it runs later on the UI thread even when execute
     * is called from that thread.
     */
    private static class MainThreadExecutor implements Executor{
        private final WHandler mainThreadHandler;

        private MainThreadExecutor(){
            mainThreadHandler = new WHandler(Looper.getMainLooper());
        }

        @Override
        public void execute(Runnable runnable) {
            mainThreadHandler.post(runnable);
        }
    }
}
