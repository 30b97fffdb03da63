/*
 * Keeps, for each assumer and chat pair, the message ids already reported and those whose report
 * failed. ExposeManager skips the reported ids, and its idle dispatcher replays the pending ones
 * through flushPending.
 */
package app.zaltefen

import java.util.concurrent.ConcurrentHashMap

object ReadReportCache {

    /**
     * Ids leave this map only through addReported or clear; flushing does not remove them.
     */
    private val pendingMsgIds = ConcurrentHashMap<Pair<String, String>, HashSet<String>>()

    private val reportedMsgIds = ConcurrentHashMap<Pair<String, String>, HashSet<String>>()

    @JvmStatic
    fun clearReported(
        assumerId: String,
        chatId: String
    ) {
        val pair = Pair(assumerId, chatId)
        // Ids of this pair are no longer skipped by later addExposure calls.
        reportedMsgIds.remove(pair)
    }

    @JvmStatic
    fun addPending(
        assumerId: String,
        chatId: String,
        msgIds: Set<String>
    ) {
        val pair = Pair(assumerId, chatId)
        // Writes and isReported lock each set on its own monitor.
        val set = pendingMsgIds.getOrPut(pair) { HashSet(msgIds.size) }
        synchronized(set) { set.addAll(msgIds) }
        pendingMsgIds[pair] = set
    }

    @JvmStatic
    fun addReported(
        assumerId: String,
        chatId: String,
        msgIds: Set<String>
    ) {
        val pair = Pair(assumerId, chatId)
        val set = reportedMsgIds.getOrPut(pair) { HashSet(msgIds.size) }
        synchronized(set) { set.addAll(msgIds) }
        reportedMsgIds[pair] = set
        removePending(assumerId, chatId, msgIds)
    }

    @JvmStatic
    fun isReported(
        assumerId: String,
        chatId: String,
        msgId: String
    ): Boolean {
        val pair = Pair(assumerId, chatId)
        // An unknown pair counts as not reported.
        val set = reportedMsgIds[pair] ?: return false
        return synchronized(set) { set.contains(msgId) }
    }

    private fun removePending(
        assumerId: String,
        chatId: String,
        msgIds: Set<String>
    ) {
        val pair = Pair(assumerId, chatId)
        val set = pendingMsgIds[pair] ?: return
        // An emptied set stays in the map, and flushPending skips it.
        synchronized(set) { set.removeAll(msgIds) }
    }

    @JvmStatic
    fun flushPending(): Boolean {
        var flushed = false
        pendingMsgIds.forEach { (pair, msgIds) ->
            if (msgIds.isNotEmpty()) {
                ExposeManager.addExposure(pair.first, pair.second, msgIds)
                // Any non-empty set makes the result true, which keeps the dispatcher from
                // parking.
                flushed = true
            }
        }
        return flushed
    }

    @JvmStatic
    fun clear() {
        pendingMsgIds.clear()
        reportedMsgIds.clear()
    }
}
