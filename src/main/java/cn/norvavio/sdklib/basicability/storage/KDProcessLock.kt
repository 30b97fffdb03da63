/*
 * Keeps one in-memory lock flag per key in this process, handed out by accessLock so that equal
 * keys share an instance. tryLock is a synchronized test-and-set, while forceLock and unlock write
 * the flag directly whatever its state.
 */
package cn.norvavio.sdklib.basicability.storage

import cn.norvavio.sdklib.config.logD

import java.util.concurrent.ConcurrentHashMap

class KDProcessLock private constructor(val fileName: String) {

    enum class KDFileLockState {
        lock,
        unlock
    }

    /**
     * The flag is volatile, so a write from one thread is seen by other threads that read it
     * without locking.
     */
    @Volatile private var lockState: KDFileLockState = KDFileLockState.unlock

    fun getCurrentLockState(): KDFileLockState {
        return this.lockState
    }

    fun forceLock(): Boolean {
        logD("KDFileLock", "lock")
        this.lockState = KDFileLockState.lock
        return true
    }

    @Synchronized
    fun tryLock(): Boolean {
        logD("KDFileLock", "lock")
        if (this.lockState == KDFileLockState.lock)
            return false

        this.lockState = KDFileLockState.lock
        return true
    }

    fun unlock() {
        this.lockState = KDFileLockState.unlock
    }

    companion object {
        private val lockMap: ConcurrentHashMap<String, KDProcessLock> by lazy {
            ConcurrentHashMap<String, KDProcessLock>()
        }

        /**
         * This is synchronized so two threads asking for a new key cannot each create an instance,
         * and entries are never removed.
         */
        @Synchronized
        fun accessLock(filePath: String): KDProcessLock {
            if (!lockMap.containsKey(filePath))
                lockMap[filePath] = KDProcessLock(filePath)

            return lockMap[filePath]!!
        }
    }
}
