/*
 * Keeps objects in a 1024-entry in-memory LRU, backed by a Java-serialized DiskLruCache under the
 * app cache dir. get, put and remove always touch memory first. They then reach disk directly on
 * background threads, or through a single-thread executor when IOUtil reports the main thread. The
 * disk helpers are synchronized on this instance. The disk cache is opened lazily, and diskClean
 * resets it to null so the next access reopens it.
 */
package com.velberia.kim.kit.cache.internal

import androidx.collection.LruCache
import com.bumptech.glide.disklrucache.DiskLruCache
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.NotSerializableException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 *
 * 内存 + 磁盘 混合缓存 封装
 *
 *
 */
class MixedCacheWrapper {

    companion object {
        private const val TAG = "MixedCacheWrapper"

        private const val APP_VERSION = 1
        private const val VALUE_COUNT = 1
        private const val DEFAULT_CACHE_SIZE = 100 * 1024 * 1024L // 默认磁盘缓存大小 100MB
        private const val DEFAULT_CACHE_DIR = "kim_disk_cache"
    }


    /**
     * 注意：内存缓存最多保存 1024 个条目。
     */
    private val memoryCache = LruCache<String, Any>(1 shl 10)
    /**
     * One thread runs the queued main-thread disk jobs one at a time in submission order, so a put
     * followed by a remove from the main thread reaches disk in that order.
     */
    private val diskDispatcher: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private var diskCache: DiskLruCache? = null


    fun <CacheType> get(key: String, onlyUseMemoryCache: Boolean = false): CacheType? {
        var cache = memoryCache.get(key)
        if (onlyUseMemoryCache) {
            // only use memory cache
        } else if (cache == null) {

            // On the main thread the disk read is only queued, and this call returns the memory
            // result, possibly null. A disk hit lands in memoryCache for later calls.
            if (IOUtil.isMainThread()) {
                diskDispatcher.execute {
                    diskGet<CacheType>(key)?.let {
                        cache = it
                        memoryCache.put(key, it)
                    }
                }
            } else {
                diskGet<CacheType>(key)?.let {
                    cache = it
                    memoryCache.put(key, it)
                }
            }
        }
        // A stored value of another type yields null through the safe cast instead of throwing.
        return cache as? CacheType
    }

    fun <CacheType : Any> put(key: String, data: CacheType?, onlyUseMemoryCache: Boolean = false) {
        // Null data is ignored entirely, so put cannot erase a key; remove does that.
        if (data != null) {
            memoryCache.put(key, data)
        } else {
            return
        }

        if (onlyUseMemoryCache) {
            // only use memory cache
            return
        } else {
            if (IOUtil.isMainThread()) {
                diskDispatcher.execute { diskPut(key, data) }
            } else {
                diskPut(key, data)
            }
        }
    }

    fun remove(key: String) {
        memoryCache.remove(key)
        if (IOUtil.isMainThread()) {
            diskDispatcher.execute { diskRemove(key) }
        } else {
            diskRemove(key)
        }
    }

    @Synchronized
    private fun <CacheType> diskGet(key: String): CacheType? {
        val fileName = getSafeKey(key)
        var result: Any? = null
        try {
            val snapshot = getDiskCache().get(fileName)
            if (snapshot != null) {
                val file: File = snapshot.getFile(0)
                // Entry 0 is the only file per key because VALUE_COUNT is 1, and use closes the
                // stream even if readObject throws.
                result = ObjectInputStream(FileInputStream(file)).use { it.readObject() }
            }
        } catch (e: IOException) {
            WLog.debugErrorLog(TAG, "Unable to get from disk cache: $e")
        } catch (e: ClassNotFoundException) {
            WLog.debugErrorLog(TAG, "Unable to get from disk cache: $e")
        }
        // Yields null on a miss or after a logged read failure.
        return result as CacheType
    }

    @Synchronized
    private fun <CacheType> diskPut(key: String, value: CacheType?) {
        val fileName = getSafeKey(key)
        try {
            val editor: DiskLruCache.Editor? = getDiskCache().edit(fileName)
            try {
                val file = editor?.getFile(0)
                ObjectOutputStream(FileOutputStream(file)).use { it.writeObject(value) }
                editor?.commit()
            } finally {
                // Discards the edit if writing or committing threw, so no half-written entry stays
                // behind.
                editor?.abortUnlessCommitted()
            }
        } catch (e: IOException) {
            // An unserializable value is rethrown to the caller, while other I/O failures are only
            // logged.
            if (e is NotSerializableException) throw e
            WLog.debugErrorLog(TAG, "Unable to put to disk cache: $e")
        }
    }

    @Synchronized
    private fun diskRemove(key: String) {
        val fileName = getSafeKey(key)
        try {
            getDiskCache().remove(fileName)
        } catch (e: IOException) {
            WLog.debugErrorLog(TAG, "Unable to delete from disk cache: $e")
        }
    }

    @Synchronized
    fun diskClean() {
        try {
            getDiskCache().delete()
        } catch (e: IOException) {
            WLog.debugErrorLog(TAG, "Unable to clear disk cache: $e")
        }
        diskCache = null
    }

    private fun getDiskCache(): DiskLruCache {
        if (diskCache == null) {
            // Double-checked: the lock is taken only while the cache is unopened, and the second
            // check stops two threads from both opening it.
            synchronized(DiskLruCache::class) {
                if (diskCache == null) {
                    val cacheDir = File(WAppRuntime.getApplication().cacheDir, DEFAULT_CACHE_DIR)
                    diskCache = DiskLruCache.open(
                        cacheDir,
                        APP_VERSION,
                        VALUE_COUNT,
                        DEFAULT_CACHE_SIZE
                    )
                }
            }
        }
        return diskCache!!
    }

    private fun getSafeKey(key: String): String {
        // Disk entries are named by the WMD5Util encoding of the key, not by the raw key.
        return WMD5Util.encode(key)
    }
}
