package com.velberia.kim.core.repository

import android.os.HandlerThread
import android.text.TextUtils
import android.util.Pair
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.db.CoreDatabase
import com.velberia.kim.core.db.entity.ChatPos
import com.velberia.kim.core.db.entity.ChatPosEntity
import com.velberia.kim.core.db.entity.MsgEntity
import com.velberia.kim.core.db.entity.MsgModel
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.model.KIMMessage
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.repository.cmd.CommandMessageHandlerManager
import com.velberia.kim.core.repository.msgsync.PosMessageUtil
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.Messages
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.velberia.kim.core.utils.concurrent.MarkableThreadPoolExecutor
import com.velberia.kim.core.utils.concurrent.SerialExecutor
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.wlog.WLog
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Message Repository
 *
 * <p>
 * 作用：消息存储层
 * <p>
 */
class MsgRepository {
    private lateinit var handler: WHandler
    private lateinit var handlerThread: HandlerThread
    private lateinit var commandMessageHandlerManager: CommandMessageHandlerManager
    private val timer: Timer
    private val timerTask: TimerTask
    private lateinit var mDatabase: CoreDatabase
    private val msgSendRep: MsgSendRep
    private lateinit var serialExecutor: SerialExecutor

    /**
     * Pages chat positions forward from pos toward endPos and records progress per chat. A nextPos
     * of -1 marks the end, and then endPos itself is stored. Otherwise nextPos must be nonzero and
     * not below the page it came from, or paging stops with an error log. For example, with
     * pos=100 and endPos=300, pages return nextPos 150, 220, then 310. The positions stored are
     * 100, 150 and 220, and the loop exits without storing 300.
     */
    private fun fetchMsgNextPos(pos: Long, endPos: Long, assumerId: String, userId: String, chatId: String) {
        val messages = getMsgPosList(assumerId, chatId, pos)
        if (messages != null) {
            val msgAndRefEntities = getMsgAndRefEntities(assumerId, messages)
            DbModificationScheduler.getInstance().post("fetchMsgNextPos#save2DbNoResult", Runnable {
                save2DbNoResult(assumerId, userId, chatId, messages, msgAndRefEntities, false)
            })
            // -1 from the server means no further pages. The chat is treated as caught up to
            // endPos.
            if (messages.nextPos == -1L) {
                DbModificationScheduler.getInstance().post("fetchMsgNextPos#chatpos", Runnable {
                    mDatabase.chatPosDao().insert(ChatPosEntity(assumerId, chatId, endPos))
                })
                return
            }
            // A nextPos equal to pos passes this check. Zero or a backwards position is logged as
            // a server error below.
            if (messages.nextPos != 0L && messages.nextPos >= pos) {
                DbModificationScheduler.getInstance().post("fetchMsgNextPos#chatpos", Runnable {
                    mDatabase.chatPosDao().insert(ChatPosEntity(assumerId, chatId, pos))
                })
                // Keep paging forward until the end position is reached or the server stops
                var nextPos = messages.nextPos
                while (endPos > nextPos) {
                    if (nextPos == -1L) {
                        DbModificationScheduler.getInstance().post("fetchMsgNextPos#chatpos", Runnable {
                            mDatabase.chatPosDao().insert(ChatPosEntity(assumerId, chatId, endPos))
                        })
                        break
                    }
                    val nextMessages = getMsgPosList(assumerId, chatId, nextPos) ?: break
                    val nextMsgAndRefEntities = getMsgAndRefEntities(assumerId, nextMessages)
                    DbModificationScheduler.getInstance().post("fetchMsgNextPos#save2DbNoResult", Runnable {
                        save2DbNoResult(assumerId, userId, chatId, nextMessages, nextMsgAndRefEntities, false)
                    })
                    if (nextMessages.nextPos == -1L) {
                        DbModificationScheduler.getInstance().post("fetchMsgNextPos#chatpos", Runnable {
                            mDatabase.chatPosDao().insert(ChatPosEntity(assumerId, chatId, endPos))
                        })
                        break
                    }
                    // Stops on zero or a backwards position so a bad server value cannot send the
                    // cursor back.
                    if (nextMessages.nextPos == 0L || nextMessages.nextPos < nextPos) {
                        WLog.logError(
                            "MsgRepository(Core)",
                            "fetchMsgNextPos server pos error getNextPos: " + nextMessages.nextPos,
                        )
                        break
                    }
                    // Copied into a val because nextPos is reassigned before the posted Runnable
                    // runs. Capturing the var would store the later position.
                    val savedPos = nextPos
                    DbModificationScheduler.getInstance().post("fetchMsgNextPos#chatpos", Runnable {
                        mDatabase.chatPosDao().insert(ChatPosEntity(assumerId, chatId, savedPos))
                    })
                    nextPos = nextMessages.nextPos
                }
                return
            }
            WLog.logError("MsgRepository(Core)", "fetchMsgNextPos server pos error getNextPos: " + messages.nextPos)
        }
    }

    /**
     * Returns null when chatId is not numeric. Returns null on the socket branch too, so callers
     * only get a page over HTTP.
     */
    private fun getMsgPosList(assumerId: String, chatId: String, pos: Long): Messages? {
        try {
            chatId.toLong()
        } catch (e: Exception) {
            WLog.logError(
                "MsgRepository(Core)",
                "getMsgPosList chatId type error: " + chatId + "  error = " + KIMExpUtil.getStackTraceString(e),
            )
            return null
        }
        // Without a session id the positions are fetched over the socket
        if (TextUtils.isEmpty(KIMLoginDataCache.getSid())) {
            getMsgPosListByWS(chatId, pos, arrayOfNulls<Messages>(0))
            return null
        }
        return getMsgPosListByHttp(assumerId, chatId, pos)
    }

    /**
     * Blocks the calling thread until the socket callback fires. Must not run on a thread that
     * delivers that callback. The result lands in messagesHolder[0] only when the holder has room.
     */
    private fun getMsgPosListByWS(chatId: String, pos: Long, messagesHolder: Array<Messages?>) {
        val latch = CountDownLatch(1)
        KIMService.getInstance()
            .fetchMsgPosList(chatId.toLong(), pos, 20, false, object : KIMService.InvokeCallback<Messages> {
                override fun onResult(messages: Messages) {
                    if (messagesHolder.isNotEmpty()) {
                        messagesHolder[0] = messages
                    }
                    // Counted down on both result and error so await always returns once the
                    // request finishes.
                    latch.countDown()
                }

                override fun onError(error: CommonResult) {
                    WLog.logError("MsgRepository(Core)", "getMsgPosListByWS onError, pos: $pos")
                    latch.countDown()
                }
            })
        try {
            // On interrupt the error is logged and the method returns with whatever the holder
            // already holds.
            latch.await()
        } catch (e: InterruptedException) {
            WLog.logError("MsgRepository(Core)", "getMsgPosListByWS countDownLatch err: " + KIMExpUtil.getStackTraceString(e))
        }
    }

    private fun saveChatPos(chatPosEntity: ChatPosEntity) {
        mDatabase.chatPosDao().insert(chatPosEntity)
    }

    private fun getLocalChatPos(assumerId: String, chatId: String): Long {
        val chatPos: ChatPos? = getChatPos(assumerId, chatId)
        // 0 when no position is stored for this chat.
        return chatPos?.pos ?: 0L
    }

    /**
     * Returns an empty list without opening a transaction when messages is null. Otherwise inserts
     * and returns the saved entities with row ids.
     */
    private fun save2Db(
        assumerId: String,
        userId: String,
        chatId: String,
        messages: Messages?,
        msgEntities: Pair<List<MsgEntity>, List<MsgEntity>>,
        flag: Boolean,
    ): List<MsgEntity> {
        if (messages == null) {
            return ArrayList(0)
        }
        WLog.log("MsgRepository(Core)", "save2Db, enter.")
        val currentTimeMillis = System.currentTimeMillis()
        val list = mDatabase.runInTransaction(Callable<List<MsgEntity>> {
            WLog.log(
                "MsgRepository(Core)",
                "save2Db, transaction enter, time: " + (System.currentTimeMillis() - currentTimeMillis),
            )
            val pair = insertMsgEntities(assumerId, userId, chatId, messages, msgEntities, flag)
            val first = pair.first
            val second = pair.second
            // Row ids are copied by index only when counts match. Any mismatch falls back to
            // reading the rows back by msgId.
            if (second != null && second.size == first.size) {
                // Row ids returned by the insert line up with the entities
                for (i in 0 until second.size) {
                    first[i].id = second[i]
                }
                first
            } else {
                // Entities without a msgId are skipped and cannot appear in the re-queried result.
                // The query runs inside the same transaction, so it sees the rows just inserted.
                val msgIds = ArrayList<String>(first.size)
                for (entity in first) {
                    val msgId = entity.msgId
                    if (!msgId.isNullOrEmpty()) {
                        msgIds.add(msgId)
                    }
                }
                mDatabase.msgDao().queryByMsgIds(chatId, msgIds)
            }
        })
        WLog.log("MsgRepository(Core)", "save2Db, end time:" + (System.currentTimeMillis() - currentTimeMillis))
        return list
    }

    fun getHistoryMessagesByRange(
        assumerId: String,
        userId: String,
        chatId: String,
        beginSeq: Long,
        endSeq: Long,
        callback: IResultCallback<List<KIMMessage>>?,
    ) {
        // chatId must parse as a Long. Otherwise the callback gets ParamError and nothing is
        // fetched.
        try {
            chatId.toLong()
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getHistoryMessagesByRange, error = " + KIMExpUtil.getStackTraceString(e))
            callback?.onError(CommonResult("ParamError", "ParamError"))
            return
        }
        WLog.log("MsgRepository(Core)", "getHistoryMessagesByRange enter. assumer:" + assumerId + " id:" + chatId)
        if (TextUtils.isEmpty(KIMLoginDataCache.getSid())) {
            WLog.log("MsgRepository(Core)", "getHistoryMessagesByRangeByWS enter.")
            getHistoryMessagesByRangeByWS(assumerId, userId, chatId, beginSeq, endSeq, callback)
        } else {
            getHistoryMessagesPosByRange(assumerId, userId, chatId, beginSeq, endSeq, callback)
        }
    }

    private fun loadHistoryMessagesPosByRange(
        chatId: String,
        beginSeq: Long,
        callback: IResultCallback<List<KIMMessage>>?,
        assumerId: String,
        endSeq: Long,
        userId: String,
    ) {
        try {
            // The begin sequence must already exist locally. Otherwise the request ends with
            // notFoundError.
            if (mDatabase.msgDao().queryBySeq(chatId, beginSeq).isEmpty()) {
                WLog.logError("MsgRepository(Core)", "getHistoryMessagesPosByRange beginMsgTime not find in db")
                callback?.onError(CommonResult.notFoundError())
                return
            }
            val messages = getHistoryMessagesByRangeByHttp(assumerId, chatId, beginSeq, endSeq, callback)
            if (messages == null) {
                WLog.logError("MsgRepository(Core)", "getHistoryMessagesPosByRange messages is null")
                callback?.onError(CommonResult.unknownError())
                return
            }
            handleHistoryMessagesByRangeResult(assumerId, userId, chatId, beginSeq, endSeq, callback, messages)
        } catch (e: Throwable) {
            WLog.logError("MsgRepository(Core)", "getHistoryMessagesPosByRange error: " + KIMExpUtil.getStackTraceString(e))
            callback?.onError(CommonResult.unknownError())
        }
    }

    /**
     * Walks pages of 20 backwards from endSeq and returns them merged and sorted. If a request
     * throws, the pages gathered so far are still returned.
     */
    private fun getHistoryMessagesByRangeByHttp(
        assumerId: String,
        chatId: String,
        beginSeq: Long,
        endSeq: Long,
        callback: IResultCallback<List<KIMMessage>>?,
    ): Messages? {
        val list = ArrayList<Messages>()
        var cursor = endSeq
        try {
            // Page backwards until the begin sequence is covered
            while (true) {
                // A cursor of zero or below is sent as 0.
                val pageMessages: Messages? = if (cursor <= 0L) {
                    KIMRequestService.getInstance().getMessages(assumerId, chatId, 20, 1, 0L)
                } else {
                    KIMRequestService.getInstance().getMessages(assumerId, chatId, 20, 1, cursor)
                }
                if (pageMessages == null) {
                    break
                }
                list.add(pageMessages)
                // Stops at the first page start (prevPos -1), when the cursor would not move, or
                // once a page reaches beginSeq or below. An empty page also stops paging, because
                // isAllAfterSeq returns false for it.
                if (pageMessages.prevPos == -1L || cursor == pageMessages.prevPos || !isAllAfterSeq(beginSeq, pageMessages)) {
                    break
                }
                cursor = pageMessages.prevPos
            }
            val messages = PosMessageUtil.mergeMessages(list)
            PosMessageUtil.sortMessages(messages)
            return messages
        } catch (e: Exception) {
            WLog.logError("MsgRepository(Core)", "getHistoryMessagesByRangeByHttp onError: " + KIMExpUtil.getStackTraceString(e))
            val messages = PosMessageUtil.mergeMessages(list)
            PosMessageUtil.sortMessages(messages)
            return messages
        }
    }

    /**
     * True only when every message in a non-empty page has a seq strictly greater than seq. Null
     * or empty input gives false.
     */
    private fun isAllAfterSeq(seq: Long, messages: Messages?): Boolean {
        if (messages == null) {
            return false
        }
        val list = messages.msgList
        if (list != null && !list.isEmpty()) {
            for (i in list.indices.reversed()) {
                if (list[i].seq <= seq) {
                    return false
                }
            }
            return true
        }
        return false
    }

    private fun doOnGetHistoryMessagesByRangeResult(
        assumerId: String,
        userId: String,
        chatId: String,
        beginSeq: Long,
        endSeq: Long,
        callback: IResultCallback<List<KIMMessage>>?,
        messages: Messages,
    ) {
        val msgAndRefEntities = getMsgAndRefEntities(assumerId, messages)
        // The query is handed to the range executor only after the save finishes, so it reads the
        // rows just written.
        DbModificationScheduler.getInstance().submit("doOnGetHistoryMessagesByRangeResult", Runnable {
            save2DbNoResult(assumerId, userId, chatId, messages, msgAndRefEntities, false)
            val executor: MarkableThreadPoolExecutor? = KIMThreadManager.getInstance().getMsgRangeQueryExecutor()
            executor?.execute("doOnGetHistoryMessagesByRangeResult", Runnable {
                refreshChat(assumerId, userId, chatId)
                // An endSeq of zero or below means open-ended: everything from beginSeq onward.
                if (endSeq <= 0L) {
                    val list: List<MsgModel> = mDatabase.msgDao().queryFromSeq(chatId, beginSeq)
                    callback?.onSuccess(KIMMessage.fromModels(list))
                    return@Runnable
                }
                val minSeq: Long
                val maxSeq: Long
                // The bounds may arrive in either order. They are normalised before the range
                // query.
                if (beginSeq > endSeq) {
                    minSeq = endSeq
                    maxSeq = beginSeq
                } else {
                    minSeq = beginSeq
                    maxSeq = endSeq
                }
                val list: List<MsgModel> = mDatabase.msgDao().queryBySeqRange(chatId, minSeq, maxSeq)
                callback?.onSuccess(KIMMessage.fromModels(list))
            })
        })
        // Logged as soon as the save is submitted, before it or the query has run.
        WLog.log(
            "MsgRepository(Core)",
            "doOnGetHistoryMessagesByRangeResult onResult, size: " + msgAndRefEntities.first.size,
        )
    }

    /**
     * chatId.toLong() here is not guarded, so a non-numeric chatId throws before any request is
     * sent.
     */
    private fun getHistoryMessagesForwardByWS(
        assumerId: String,
        userId: String,
        chatId: String,
        count: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?,
        startTime: Long,
    ) {
        KIMService.getInstance()
            .fetchHistoryMessages(chatId.toLong(), pos, count, false, object : KIMService.InvokeCallback<Messages> {
                override fun onResult(messages: Messages) {
                    doOnGetHistoryMessagesForwardResult(assumerId, userId, chatId, count, pos, callback, startTime, messages)
                }

                override fun onError(error: CommonResult) {
                    callback?.onError(error)
                }
            })
    }

    private fun doOnGetHistoryMessagesForwardResult(
        assumerId: String,
        userId: String,
        chatId: String,
        count: Int,
        pos: Long,
        callback: IResultCallback<List<KIMMessage>>?,
        startTime: Long,
        messages: Messages,
    ) {
        val msgAndRefEntities = getMsgAndRefEntities(assumerId, messages)
        // Same save-then-query order as the range path, using the plain query executor.
        DbModificationScheduler.getInstance().submit("doOnGetHistoryMessagesForwardResult", Runnable {
            save2DbNoResult(assumerId, userId, chatId, messages, msgAndRefEntities, false)
            val executor: MarkableThreadPoolExecutor? = KIMThreadManager.getInstance().getMsgQueryExecutor()
            executor?.execute("doOnGetHistoryMessagesForwardResult", Runnable {
                val list: List<MsgModel> = queryForwardMessages(chatId, count, pos)
                callback?.onSuccess(KIMMessage.fromModels(list))
            })
        })
        // The elapsed time covers only up to submitting the save, not the callback.
        WLog.log(
            "MsgRepository(Core)",
            "doOnGetHistoryMessagesForwardResult success, time: " + (System.currentTimeMillis() - startTime),
        )
    }

    fun getHistoryMessagesForwardPos(
        assumerId: String,
        userId: String,
        chatId: String,
        pos: Int,
        minServerTime: Long,
        count: Int,
        callback: IResultCallback<List<KIMCoreMessage>>?,
    ) {
        // Returns at once. The check and any fetch run on the message query executor, and nothing
        // runs if that executor is null.
        val executor: MarkableThreadPoolExecutor? = KIMThreadManager.getInstance().getMsgQueryExecutor()
        executor?.execute("getHistoryMessagesForwardPosCheck", Runnable {
            getHistoryMessagesForwardPosCheck(chatId, pos, minServerTime, assumerId, count, userId, callback)
        })
    }
}
