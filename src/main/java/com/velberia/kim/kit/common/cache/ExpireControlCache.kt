/*
 * Remembers keys with the uptime at which they were stored, and reports a key as present only
 * while its age is at most expiredTime. put stamps only absent or expired keys. Insertion order
 * keeps the oldest stamp at the head, which the eviction hook relies on.
 */
package com.velberia.kim.kit.common.cache

import android.os.SystemClock

class ExpireControlCache<T>(private val maxSize: Int, private val expiredTime: Long) {

    // LinkedHashMap to fetch the first key if order-access equals to false
    private val map = object : LinkedHashMap<T, Long>(maxSize) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<T, Long>): Boolean {
            if (size > maxSize) {
                val currentTime = currentTime()
                // @Desc 如果头结点还没过期 , 后续一定没过期
                if (currentTime - eldest.value > expiredTime) {
                    val iterator = values.iterator()
                    // 定位到头结点
                    iterator.next()
                    // 从头结点删到没过期为止
                    do {
                        iterator.remove()
                        if (!iterator.hasNext())
                            break
                        val value = iterator.next()
                    } while (currentTime - value > expiredTime)
                }
            }
            return size > maxSize
        }
    }

    private fun currentTime(): Long {
        return SystemClock.uptimeMillis()
    }

    private fun isExpired(value: Long): Boolean {
        // With expiredTime 1000, a key stamped at 5000 is still live at 6000 and is expired at
        // 6001.
        return currentTime() - value > expiredTime
    }

    @Synchronized
    fun put(key: T): Boolean {
        if (!contains(key)) {
            // Removing the key first moves a re-stamped expired key to the tail, so stamps stay
            // ascending from head to tail.
            map.remove(key)
            map[key] = currentTime()
            return true
        }
        return false
    }

    @Synchronized
    fun contains(key: T) = map[key]?.run { !isExpired(this) } ?: false

    @Synchronized
    fun clear() {
        map.clear()
    }
}
