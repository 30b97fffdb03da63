/*
 * Keeps the largest vote count seen per message id, holding at most 1024 entries with LRU
 * eviction; a missing entry reads as 0.
 */
package com.velberia.kim.sdk.vote2.cell

import android.util.LruCache

object VoteCountCache {
    private val cache = LruCache<String, Int>(1024)


    @Synchronized
    fun putIfLarger(msgId: String, voteCount: Int) {
        if (voteCount > cache.get(msgId) ?: 0) {
            cache.put(msgId, voteCount)
        }
    }

    fun get(msgId: String): Int {
        return cache.get(msgId) ?: 0
    }

    fun getCache(): LruCache<String, Int> = cache
}
