/*
 * Keeps one statistics chain per numeric id in a shared map, creating it on first lookup, while
 * subclasses supply the chain type and the timeout. A caller starts a chain with traceChainBegin,
 * fills its fields through get, and ends it with traceChainEnd, which stamps the end time, runs
 * onChainEnd and drops the entry. Begin, end and remove each also sweep out entries older than the
 * timeout, and map access locks on chainMap.
 */
package com.velberia.kim.kit.download.stat

import androidx.collection.ArrayMap
import com.norvavio.woa.lib.wlog.WLog

abstract class AbsIMStatChains<T : AbsIMStatChain> {

    protected val chainMap = ArrayMap<String, T>()


    /**
     * A miss from getChain is checked again under the map lock, so two threads asking for the same
     * id share one chain, which gets its id before it is stored.
     */
    fun get(id: Long): T {
        val idStr = id.toString()
        var result = getChain(idStr)
        if (result == null) {
            synchronized(chainMap) {
                result = chainMap[idStr]
                if (result == null) {
                    result = createChain()
                    result!!.id = id
                    chainMap[idStr] = result!!
                }
            }
        }
        WLog.log(ABS_IM_STAT_CHAINS, "get, total count: ${chainMap.size}")
        return result!!
    }


    fun remove(id: Long) {
        val idStr = id.toString()
        synchronized(chainMap) {
            chainMap.remove(idStr)
        }

        evictOutDateChains()
    }


    fun traceChainBegin(id: Long) {
        val chain = get(id)
        chain.chainStartTime = System.currentTimeMillis()

        evictOutDateChains()
    }

    fun traceChainEnd(id: Long) {
        val chain = getChain(id.toString())
        if (chain == null) {
            evictOutDateChains()
            return
        }
        // A canceled chain is neither reported nor removed here; it stays in the map until a sweep
        // finds it out of date.
        if (!chain.isCanceled) {
            // 判断id是否同属一个消息
            if (chain.id == id) {
                synchronized(chain) {
                    chain.chainEndTime = System.currentTimeMillis()
                    chain.onChainEnd()
                }
            }

            remove(id)
        }

        evictOutDateChains()

        WLog.log(ABS_IM_STAT_CHAINS, "traceChainEnd, rest count: ${chainMap.size}")

    }


    private fun getChain(key: String): T? {
        synchronized(chainMap) {
            return chainMap[key]
        }
    }

    private fun evictOutDateChains() {
        if (!enableOutDateStrategy()) {
            return
        }

        var count = 0
        synchronized(chainMap) {
            val iterator = chainMap.iterator()
            val outDateMs = getOutDateMs()
            while (iterator.hasNext()) {
                val itemEntry = iterator.next()
                // Age is measured from chainStartTime, so a chain fetched with get but never begun
                // (start 0) goes on the next sweep; with the default 300000 ms, a chain begun at
                // 1000000 goes on any sweep at 1300000 or later.
                if (System.currentTimeMillis() - itemEntry.value.chainStartTime >= outDateMs) {
                    iterator.remove()
                    count++
                }
            }
        }

        if (count > 0) {
            WLog.log(ABS_IM_STAT_CHAINS, "evictOutDateChains, removed $count chains.")
        }
    }


    abstract fun createChain(): T
    open fun enableOutDateStrategy(): Boolean = true
    open fun getOutDateMs(): Long = OUT_DATE_MS


    companion object {
        const val ABS_IM_STAT_CHAINS = "IMSent-AbsIMStatChains"

        private const val OUT_DATE_MS = 5 * 60 * 1000L // 默认：5分钟
    }
}
