/*
 * Feeds text to a listener one character at a time for a typewriter effect. add splits incoming
 * text and enqueues the pieces. start runs a Timer chain that, every 25 ms, polls one piece and
 * passes it to onConsume. done marks that no more input follows, so the next empty poll sends one
 * final onConsume with isFinish true. forceFinish cancels the timer and delivers the whole
 * remaining queue at once as the final call.
 */
package com.velberia.kim.kit.typewriter

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.wlog.WLog
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue

class TypeWriterCore(message: KIMCoreMessage, val listener: TypeWriterCoreListener) {

    companion object {
        private const val TAG = "TypeWriterCore"
    }

    val message: KIMCoreMessage = message.copy()

    private val queueList = ConcurrentLinkedQueue<String>()

    private var timer: Timer? = Timer()

    @Volatile
    private var consuming = false

    @Volatile
    private var forceFinish = false

    @Volatile
    private var finished = false

    var taskId: String? = null


    fun add(str: String?) {
        if (str == null) {
            return
        }
        val breakList = BreakIteratorUtil.breakCharacter(str)
        queueList.addAll(breakList)
    }

    /**
     * Sends an empty, unfinished update without taskId.
     */
    fun notifyByEvent() {
        listener.onConsume("", message, false)
    }

    // the timer's pieces and forceFinish's flush append to the same message one at a time, in order
    @Synchronized
    private fun consume(): Boolean {
        // An empty poll while consuming is still true only returns false, so the chain keeps
        // waiting for input. Only after done() does it finish, and the finished flag makes that
        // final callback fire once.
        val str = queueList.poll()
        WLog.debugLog(TAG, "consume str:$str")
        return if (!str.isNullOrEmpty()) {
            listener.onConsume(str, message, false, taskId)
            true
        } else {
            if (!consuming && !finished) {
                finished = true
                timer?.cancel()
                listener.onConsume("", message, true, taskId)
            }
            false
        }
    }

    private fun next() {
        consume()
        // This shares the lock with consume and forceFinish, so schedule is not reached on a timer
        // they already cancelled. Scheduling on a cancelled Timer throws IllegalStateException.
        synchronized(this) {
            if (finished) {
                return
            }
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    WLog.debugLog(TAG, "next schedule this:${hashCode()}")
                    val hasNext = consume()
                    // Stops the chain if forceFinish ran while this task was already executing.
                    if (forceFinish) {
                        return
                    }
                    // After done() with an empty queue, both are false and the chain ends.
                    if (consuming || hasNext) {
                        next()
                    }
                }

            }, dynamicSpeed())
        }
    }

    fun start() {
        consuming = true
        next()
    }

    /**
     * Call this after the last add; until then an empty queue never ends the output.
     */
    fun done() {
        consuming = false
        WLog.log(TAG, "done")
    }

    @Synchronized
    fun forceFinish() {
        forceFinish = true
        finished = true
        timer?.cancel()
        // Delivers the unsent tail in one piece: queued "l" and "o" arrive as "lo".
        val content = queueList.joinToString("")
        WLog.log(TAG, "forceFinish last queue:$content")
        listener.onConsume(content, message, true, taskId)
        queueList.clear()
    }

    fun clear() {

    }

    private fun dynamicSpeed(): Long {
        return 25L
    }


    interface TypeWriterCoreListener {

        fun onConsume(
            string: String,
            message: KIMCoreMessage,
            isFinish: Boolean,
            taskId: String? = null
        )

        fun onError(code: ErrorCode, taskId: String? = null, errorData: String? = null)
    }

}
