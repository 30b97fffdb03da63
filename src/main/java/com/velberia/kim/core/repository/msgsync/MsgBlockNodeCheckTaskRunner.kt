/*
 * Runs one message-check job for a chat and reports the results to a MsgNodeCheckTaskListener. The
 * create factory supplies block node entities, while createFromPos supplies only a start position
 * and leaves the entities null; run picks the path from that state. The position paths fetch from
 * MsgBlockNodeCheckTask directly, the first-page path requests in sequence and may notify several
 * times, and the concurrent path merges two parallel requests into one notification. Any exception
 * inside run is logged and swallowed, so the listener may then hear nothing.
 */
package com.velberia.kim.core.repository.msgsync

import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.service.model.Messages
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.util.Collections
import java.util.concurrent.CountDownLatch

class MsgBlockNodeCheckTaskRunner private constructor(
    private val assumerId: String,
    private val chatId: String,
    private val msgEntities: List<MsgEntity>?,
    private val pageSize: Int,
    private val reverseOrder: Boolean,
    private val byFirstPage: Boolean,
    private val listener: MsgNodeCheckTaskListener?
) :
    Runnable {
    private val TAG = "MsgBlockNodeCheckTaskRunner"
    private val checkTask = MsgBlockNodeCheckTask()
    /**
     * -1 marks that no start position was given; only the secondary constructor overwrites it.
     */
    private var startPos = -1L

    /**
     * Used by createFromPos: entities are null and byFirstPage is true, but run checks startPos
     * first, so these matter only when startPos is -1, in which case the null entities send the
     * job to onError.
     */
    private constructor(
        assumerId: String,
        chatId: String,
        pageSize: Int,
        startPos: Long,
        reverseOrder: Boolean,
        listener: MsgNodeCheckTaskListener?
    ) : this(
        assumerId,
        chatId,
        null,
        pageSize,
        reverseOrder,
        true,
        listener
    ) {
        this.startPos = startPos
    }

    companion object {
        @JvmStatic
        fun create(
            assumerId: String,
            chatId: String,
            msgEntitys: List<MsgEntity>,
            pageSize: Int,
            byFirstPage: Boolean,
            reverseOrder: Boolean,
            listener: MsgNodeCheckTaskListener
        ): Runnable {
            return MsgBlockNodeCheckTaskRunner(
                assumerId,
                chatId,
                msgEntitys,
                pageSize,
                reverseOrder,
                byFirstPage,
                listener
            )
        }

        @JvmStatic
        fun createFromPos(
            assumerId: String,
            chatId: String,
            pageSize: Int,
            startPos: Long,
            reverseOrder: Boolean,
            listener: MsgNodeCheckTaskListener
        ): Runnable {
            return MsgBlockNodeCheckTaskRunner(
                assumerId,
                chatId,
                pageSize,
                startPos,
                reverseOrder,
                listener
            )
        }
    }

    override fun run() {
        try {
            WLog.log(TAG, "runner is working:${chatId}")
            // Order matters: a start position wins over entities, 0 means a full loop and any
            // other value a single fetch from that position.
            if (startPos != -1L) {
                if (startPos == 0L) {
                    checkPosList(chatId, pageSize, reverseOrder)
                } else {
                    checkPosAt(chatId, pageSize, reverseOrder, startPos)
                }
            } else if (msgEntities.isNullOrEmpty()) {
                listener?.onError(chatId, "msgEntitys is null")
            } else if (byFirstPage) {
                checkPosByFirstPage()
            } else {
                checkPosConcurrently()
            }
        } catch (e: Exception) {
            WLog.log(TAG, "run error:${KIMExpUtil.getStackTraceString(e)}")
        }
    }

    private fun checkPosList(chatId: String, pageSize: Int, reverseOrder: Boolean) {
        // The loop starts from position 0 when reverseOrder is true and from Long.MAX_VALUE
        // otherwise, so it begins at one end of the range.
        var list = checkTask.fetchMsgByPosLoop(
            assumerId,
            chatId,
            pageSize,
            reverseOrder,
            if (reverseOrder) 0 else Long.MAX_VALUE
        )
        listener?.onMessages(chatId, list)
    }

    /**
     * 以节点消息中最新的editTime作为endPos请求首页区间消息，
     * 再根据节点连续性和首页消息数判断是否还需请求首页消息，最后按节点请求区间消息。
     * 全程没有通知过任何消息时，通知一次空列表。
     */
    private fun checkPosByFirstPage() {
        // run has already rejected null or empty entities, so index 0 exists and holds the newest
        // editTime.
        val sortedEntities = msgEntities!!.sortedByDescending { it.editTime }
        var firstPageRequested = false
        var totalMsgSize = 0
        var hasNotified = false

        val endPos = sortedEntities[0].editTime
        // Requests the range between Long.MAX_VALUE and that newest editTime, up to pageSize,
        // before any block checks.
        val firstPage = checkTask.fetchMsgsBetweenPos(
            assumerId,
            chatId,
            Long.MAX_VALUE,
            endPos,
            pageSize,
            false
        )
        firstPage?.let {
            if (it.isNotEmpty()) {
                totalMsgSize = it.sumOf { message -> message.msgs?.size ?: 0 }
                if (totalMsgSize > 0) {
                    listener?.onMessages(chatId, it)
                    hasNotified = true
                }
                // A non-empty first page counts as requested even when its entries carry no msgs,
                // which changes the needMorePages decision.
                firstPageRequested = true
            }
        }
        val ok = checkTask.checkBlockContinuity(msgEntities, reverseOrder, pageSize)
        val needLoadFirstPage =  needMorePages(ok, firstPageRequested, totalMsgSize)
        val loopMsg = if (!needLoadFirstPage) {
            null
        } else {
            checkTask.fetchMsgByPosLoop(assumerId, chatId, pageSize, false, Long.MAX_VALUE)
        }
        loopMsg?.let {
            if (it.isNotEmpty()) {
                listener?.onMessages(chatId, it)
                hasNotified = true
            }
        }
        // Node messages are requested last and reported as their own single-element list.
        checkTask.requestMsgByNodes(assumerId, chatId, msgEntities)?.let {
            if (it.msgs?.isNotEmpty() == true) {
                listener?.onMessages(chatId, listOf(it))
                hasNotified = true
            }
        }
        // Guarantees the listener hears at least once on this path, with an empty list when
        // nothing was reported.
        if (!hasNotified) {
            WLog.log(TAG, "checkPosByFirstPage empty notify")
            listener?.onMessages(chatId, listOf())
        }
    }

    /**
     * Returns whether the first page must be looped. It is false when blocks are not continuous, a
     * first page was fetched and entity count plus message count reach pageSize; otherwise it is
     * true only while msgSize is below pageSize. With pageSize 20, 5 entities and 16 msgs: ok
     * false gives 21 >= 20, so false; ok true gives 16 < 20, so true.
     */
    private fun needMorePages(ok : Boolean, firstPageRequested : Boolean, msgSize : Int) : Boolean {
        if (!ok && firstPageRequested && msgEntities!!.size + msgSize >= pageSize) {
            return false
        }
        return msgSize < pageSize
    }

    private fun checkPosConcurrently() {
        var currentTimeMillis = System.currentTimeMillis()
        // 使用CountDownLatch计数两个子任务
        val countDownLatch = CountDownLatch(2)
        // Both executor tasks add to this list from different threads, hence the synchronized
        // wrapper; entries appear in whichever order the tasks finish.
        val mergedMsgs = Collections.synchronizedList(mutableListOf<Messages>())

        KIMThreadManager.getInstance().cachedThreadExecutor?.execute {
            try {
                mergedMsgs.addAll(
                    checkTask.checkAndGetLostNode(
                        assumerId,
                        chatId,
                        msgEntities!!,
                        reverseOrder,
                        pageSize
                    )
                )
            } finally {
                // Counting down in finally releases the waiting thread even when a task throws.
                countDownLatch.countDown()
            }
        }

        KIMThreadManager.getInstance().cachedThreadExecutor?.execute {
            try {
                checkTask.requestMsgByNodes(assumerId, chatId, msgEntities)?.let {
                    if (it.msgs?.isNotEmpty() == true) {
                        mergedMsgs.add(it)
                    }
                }
            } finally {
                countDownLatch.countDown()
            }
        }
        // An interrupted wait is ignored and the list is reported with whatever has arrived so
        // far.
        try {
            // 阻塞等待所有异步任务执行完毕
            countDownLatch.await()
        } catch (e: Exception) {

        }
        WLog.log(TAG, "checkPos cost:${System.currentTimeMillis() - currentTimeMillis}")
        currentTimeMillis = System.currentTimeMillis()
        listener?.onMessages(chatId, mergedMsgs)
        WLog.log(TAG, "checkPos update cost:${System.currentTimeMillis() - currentTimeMillis}")
    }

    /**
     * Fetches one page starting at startPos and reports it as a one-element list, or an empty list
     * when it has no messages.
     */
    private fun checkPosAt(chatId: String, pageSize: Int, reverseOrder: Boolean, startPos: Long) {
        val message = checkTask.fetchAllMsgsByPos(
            assumerId,
            chatId,
            pageSize,
            reverseOrder,
            startPos
        )
        val mergedMsgs = mutableListOf<Messages>()
        if (message?.msgs?.isNotEmpty() == true) {
            mergedMsgs.add(message)
        }
        listener?.onMessages(chatId, mergedMsgs)
    }

}
