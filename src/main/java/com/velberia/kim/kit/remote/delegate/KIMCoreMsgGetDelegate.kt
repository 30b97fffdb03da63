/*
 * Routes message-fetching calls either straight to KIMCore or across processes through
 * KRemoteOpEvents. Each public method checks isMainProcess(): in the main process it calls
 * KIMCore.instance() directly; otherwise it fills a Bundle from KBundlePool with its arguments, an
 * integer request type under "typeOfGetHistory" and a callback binder, then publishes it under an
 * event name. subscribeOnMain, run in the main process, registers one Observer per event name.
 * Each observer reads the Bundle back, calls KIMCore and hands it a wrapper around the binder, so
 * results travel back to the caller's process. The Bundle keys written by the senders and read by
 * the observers must stay in step.
 */
package com.velberia.kim.kit.remote.delegate

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMergeMessages
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreQuickReplyRequest
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.IResultRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.TypeOfGetHistory
import com.velberia.kim.kit.remote.delegate.bridges.ResultRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.SingleResultRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.isMainProcess
import com.velberia.kim.kit.remote.delegate.bridges.observeOnLifecycleDestroy
import com.velberia.kim.kit.remote.delegate.bridges.getSingleResultCallbackWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getResultCallbackWrapper
import com.velberia.kim.kit.remote.delegate.bridges.toListTCallback
import com.velberia.kim.kit.remote.event.use
import com.velberia.kim.kit.remote.event.KBundlePool
import com.velberia.kim.kit.remote.event.KRemoteOpEvents
import com.velberia.kim.kit.remote.event.KRemoteOpEvents.OpEvent

internal object KIMCoreMsgGetDelegate {
    /**
     * 获取单条消息
     */
    fun getMessage(
        assumerId: String,
        chatId: String,
        msgId: String,
        callback: IResultCallback<KIMCoreMessage>
    ) {
        // In the main process the caller's callback goes to KIMCore unchanged, and no Bundle is
        // taken from the pool on this path.
        if (isMainProcess()) {
            KIMCore.instance().getMessageFromCloud(assumerId, chatId, msgId, callback)
        } else {
            // Request type 3 maps to the event "getHistoryMessageSingle". The observer for it
            // reads type 3 back and calls getMessageFromCloud with a single-result wrapper.
            val observerId = getOpEvent(3)
            val bundle: Bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("msgId", msgId)
            bundle.putString("assumerId", assumerId)
            bundle.putInt("typeOfGetHistory", 3)
            // The callback object cannot cross processes itself, so it is wrapped in a
            // SingleResultRemoteCallback and only its binder is sent. The observer turns that
            // binder back into an IResultRemoteCallback.
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish(observerId, bundle)
        }
    }

    /**
     * 区间拉取消息
     */
    fun getHistoryMessagesByRange(
        assumerId: String,
        chatId: String,
        beginMsgTime: Long,
        endMsgTime: Long,
        callback: IResultCallback<List<KIMCoreMessage>>
    ) {
        // The callback is converted with toListTCallback before the process check, so both paths
        // hand KIMCore the converted form. getMessagesFromCloud, by contrast, passes its callback
        // as is.
        val finalCallback = callback.toListTCallback()
        if (isMainProcess()) {
            KIMCore.instance().getHistoryMessagesByRange(
                assumerId,
                chatId,
                beginMsgTime,
                endMsgTime,
                finalCallback
            )
        } else {
            // Type 2 selects "getHistoryMessagesRange". The observer's branch for 2 reads
            // beginMsgTime and endMsgTime, and an absent long key reads back as 0.
            val observerId = getOpEvent(2)
            val bundle: Bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            bundle.putLong("beginMsgTime", beginMsgTime)
            bundle.putLong("endMsgTime", endMsgTime)
            bundle.putInt("typeOfGetHistory", 2)
            bundle.putBinder("remoteCallbackBinder", ResultRemoteCallback(finalCallback).asBinder())
            KRemoteOpEvents.publish(observerId, bundle)
        }
    }

    /**
     * 正向拉取消息
     */
    fun getHistoryMessagesForward(
        assumerId: String,
        chatId: String,
        lastMsgTime: Long,
        count: Int,
        callback: IResultCallback<List<KIMCoreMessage>>
    ) {
        // Type 1 means forward paging: getHistoryOnMain sends it to getHistoryMessagesForward, and
        // off the main process getOpEvent(1) publishes it as "getHistoryMessagesForward".
        getHistoryMessages(
            assumerId,
            chatId,
            lastMsgTime,
            count,
            1,
            callback.toListTCallback()
        )
    }

    /**
     * 获取漫游内真实消息
     */
    fun getHistoryMessages(
        assumerId: String,
        chatId: String,
        lastMsgTime: Long,
        count: Int,
        callback: IResultCallback<List<KIMCoreMessage>>
    ) {
        // Type 0 is the default history fetch. It is also the value an observer assumes when the
        // bundle carries no typeOfGetHistory.
        getHistoryMessages(
            assumerId,
            chatId,
            lastMsgTime,
            count,
            0,
            callback.toListTCallback()
        )
    }

    /**
     * Type 5 has no case in getOpEvent, so off the main process it is published under
     * "getHistoryMessages". The observer there still dispatches by the 5 stored in the bundle and
     * reaches getHistoryMessagesFromCloud through getHistoryOnMain.
     */
    fun getHistoryMessagesFromCloud(
        assumerId: String,
        chatId: String,
        lastMsgTime: Long,
        count: Int,
        callback: IResultCallback<List<KIMCoreMessage>>
    ) {
        getHistoryMessages(
            assumerId,
            chatId,
            lastMsgTime,
            count,
            5,
            callback.toListTCallback()
        )
    }

    /**
     * 批量获取真实消息
     */
    fun getMessagesFromCloud(
        assumerId: String,
        chatId: String,
        msgIds: List<String>,
        callback: IResultCallback<List<KIMCoreMessage>>
    ) {
        if (isMainProcess()) {
            KIMCore.instance().getMessagesFromCloud(assumerId, chatId, msgIds, callback)
        } else {
            val bundle: Bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            // The list is copied into an ArrayList because Bundle stores string lists only as
            // ArrayList.
            bundle.putStringArrayList("msgIdList", ArrayList(msgIds))
            bundle.putBinder("remoteCallbackBinder", ResultRemoteCallback(callback).asBinder())
            // Published under a fixed name with no typeOfGetHistory, so it is handled by
            // mGetBatchMsgObserver rather than by a history observer.
            KRemoteOpEvents.publish("getMessagesFromCloud", bundle)
        }
    }

    /**
     * 单条消息，获取服务端合并消息
     */
    fun getForwardMergeMessages(
        assumerId: String,
        chatId: String,
        msgId: String,
        nextMsgId: String,
        callback: IResultCallback<KIMCoreMergeMessages>
    ) {
        if (isMainProcess()) {
            KIMCore.instance()
                .getForwardMergeMessages(assumerId, chatId, msgId, nextMsgId, callback)
        } else {
            // Type 4 maps to "getForwardMergeMessages". The observer drops the request when msgId
            // or nextMsgId is missing from the bundle.
            val observerId = getOpEvent(4)
            val bundle: Bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("msgId", msgId)
            bundle.putString("nextMsgId", nextMsgId)
            bundle.putString("assumerId", assumerId)
            bundle.putInt("typeOfGetHistory", 4)
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish(observerId, bundle)
        }
    }

    /**
     * 获取msgId的快捷回复
     * @param body 分页数据
     * @param callback 结果的回调
     *
     */
    fun getMessageQuickReplies(
        assumerId: String,
        chatId: String,
        msgId: String,
        body: KIMCoreQuickReplyRequest.PageBody,
        callback: IResultCallback<KIMCoreQuickReplyRequest.PageResult>
    ) {
        if (isMainProcess()) {
            KIMCore.instance()
                .getMessageQuickReplies(assumerId, chatId, msgId, body, callback)
        } else {
            val observerId = "getMessageQuickReplies"
            val bundle: Bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("msgId", msgId)
            bundle.putString("assumerId", assumerId)
            // 分页信息传递
            bundle.putSerializable("quickReplyBody", body)
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            // Handled by mGetMessageQuickRepliesObserver, which drops the request unless the body
            // read back from the bundle is a PageBody.
            KRemoteOpEvents.publish(observerId, bundle)
        }
    }

    fun subscribeOnMain(lifecycleOwner: LifecycleOwner?) {
        // Only the main process serves these events, so other processes return without subscribing
        // anything.
        if (!isMainProcess()) {
            return
        }
        // Six of the eight events use observers from newGetHistoryObserver. Those observers pick
        // their KIMCore call from the bundle's typeOfGetHistory, not from the event name.
        KRemoteOpEvents.subscribeForever("getHistoryMessages", mGetHistoryMsgObserver)
        KRemoteOpEvents.subscribeForever(
            "getHistoryMessagesForward",
            mGetHistoryMsgForwardObserver
        )
        KRemoteOpEvents.subscribeForever(
            "getHistoryMessagesRange",
            mGetHistoryMsgRangeObserver
        )
        KRemoteOpEvents.subscribeForever(
            "getHistoryMessageSingle",
            mGetHistoryMsgSingleObserver
        )
        KRemoteOpEvents.subscribeForever(
            "getForwardMergeMessages",
            mGetHistoryMsgForwardMergeObserver
        )
        KRemoteOpEvents.subscribeForever(
            "getHistoryMessagesFromCloud",
            mGetHistoryMessagesFromCloudObserver
        )
        KRemoteOpEvents.subscribeForever(
            "getMessageQuickReplies",
            mGetMessageQuickRepliesObserver
        )
        KRemoteOpEvents.subscribeForever(
            "getMessagesFromCloud",
            mGetBatchMsgObserver
        )
        // Every subscription made above is removed when the owner is destroyed, passing the same
        // observer instances that were registered.
        lifecycleOwner.observeOnLifecycleDestroy {
            KRemoteOpEvents.unsubscribe("getHistoryMessages", mGetHistoryMsgObserver)
            KRemoteOpEvents.unsubscribe("getHistoryMessagesForward", mGetHistoryMsgForwardObserver)
            KRemoteOpEvents.unsubscribe("getHistoryMessagesRange", mGetHistoryMsgRangeObserver)
            KRemoteOpEvents.unsubscribe("getHistoryMessageSingle", mGetHistoryMsgSingleObserver)
            KRemoteOpEvents.unsubscribe(
                "getForwardMergeMessages",
                mGetHistoryMsgForwardMergeObserver
            )
            KRemoteOpEvents.unsubscribe(
                "getHistoryMessagesFromCloud",
                mGetHistoryMessagesFromCloudObserver
            )
            KRemoteOpEvents.unsubscribe(
                "getMessageQuickReplies",
                mGetMessageQuickRepliesObserver
            )
            KRemoteOpEvents.unsubscribe(
                "getMessagesFromCloud",
                mGetBatchMsgObserver
            )
        }
    }

    /**
     * Shared by the forward, default and cloud variants, which differ only in typeOfGetHistory.
     */
    private fun getHistoryMessages(
        assumerId: String,
        chatId: String,
        lastMsgTime: Long,
        count: Int,
        @TypeOfGetHistory typeOfGetHistory: Int,
        callback: IResultCallback<List<KIMCoreMessage>>
    ) {
        if (isMainProcess()) {
            getHistoryOnMain(
                assumerId,
                chatId,
                lastMsgTime,
                count,
                typeOfGetHistory,
                callback
            )
        } else {
            val observerId = getOpEvent(typeOfGetHistory)
            val bundle: Bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            // Stored under "lastTime", the key the observer's else branch reads.
            bundle.putLong("lastTime", lastMsgTime)
            bundle.putInt("count", count)
            bundle.putInt("typeOfGetHistory", typeOfGetHistory)
            bundle.putBinder("remoteCallbackBinder", ResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish(observerId, bundle)
        }
    }

    /**
     * Also called by the main-process history observer, so local and forwarded paged requests
     * reach KIMCore the same way.
     */
    private fun getHistoryOnMain(
        assumerId: String,
        chatId: String,
        lastMsgTime: Long,
        count: Int,
        @TypeOfGetHistory typeOfGetHistory: Int,
        callback: IResultCallback<List<KIMCoreMessage>>
    ) {
        // 0: 默认, 1: 正向, 5: 云端
        when (typeOfGetHistory) {
            // Only 0, 1 and 5 reach KIMCore here; any other type falls to else, does nothing, and
            // the callback is never called.
            0 -> KIMCore.instance()
                .getHistoryMessages(assumerId, chatId, lastMsgTime, count, callback)
            1 -> KIMCore.instance()
                .getHistoryMessagesForward(assumerId, chatId, lastMsgTime, count, callback)
            5 -> KIMCore.instance()
                .getHistoryMessagesFromCloud(assumerId, chatId, lastMsgTime, count, callback)
            else -> Unit
        }
    }

    /**
     * Maps a request type to the event name it is published under. Types 0 and 5, and any unlisted
     * code, all share "getHistoryMessages".
     */
    private fun getOpEvent(@TypeOfGetHistory typeOfGetHistory: Int): String = when(typeOfGetHistory) {
            1 -> "getHistoryMessagesForward"
            2 -> "getHistoryMessagesRange"
            3 -> "getHistoryMessageSingle"
            4 -> "getForwardMergeMessages"
            else -> "getHistoryMessages"
        }

    /**
     * Separate instances from one factory, one per event name, so each event has its own observer
     * to subscribe and unsubscribe. All six behave the same.
     */
    private val mGetHistoryMsgObserver = newGetHistoryObserver()

    private val mGetHistoryMsgForwardObserver = newGetHistoryObserver()

    private val mGetHistoryMsgRangeObserver = newGetHistoryObserver()

    private val mGetHistoryMsgSingleObserver = newGetHistoryObserver()

    private val mGetHistoryMsgForwardMergeObserver = newGetHistoryObserver()

    private val mGetHistoryMessagesFromCloudObserver = newGetHistoryObserver()

    /**
     * Serves "getMessageQuickReplies". The request is dropped if chatId, msgId, the body or the
     * binder is missing, or if the body is not a PageBody. A missing assumerId becomes an empty
     * string.
     */
    private val mGetMessageQuickRepliesObserver = Observer<OpEvent> {
        val bundle = it.data ?: return@Observer
        bundle.use {
            val chatId = bundle.getString("chatId") ?: return@use
            val msgId = bundle.getString("msgId") ?: return@use
            val quickReplyBody = bundle.getSerializable("quickReplyBody")
            if (quickReplyBody == null) return@use
            if (quickReplyBody !is KIMCoreQuickReplyRequest.PageBody) return@use
            val remoteCallbackBinder =
                bundle.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = bundle.getString("assumerId") ?: ""
            // The binder is turned back into an IResultRemoteCallback and wrapped as a
            // single-result callback, so the PageResult is delivered to the requesting process.
            KIMCore.instance().getMessageQuickReplies(
                assumerId,
                chatId,
                msgId,
                quickReplyBody,
                IResultRemoteCallback.Stub.asInterface(remoteCallbackBinder).getSingleResultCallbackWrapper()
            )
        }
    }
    /**
     * Serves "getMessagesFromCloud" with the same drop-on-missing rules. It requires msgIdList
     * instead of msgId and a body, and uses a list-result wrapper.
     */
    private val mGetBatchMsgObserver = Observer<OpEvent> {
        val bundle = it.data ?: return@Observer
        bundle.use {
            val chatId = bundle.getString("chatId") ?: return@use
            val msgIds = bundle.getStringArrayList("msgIdList") ?: return@use
            val remoteCallbackBinder =
                bundle.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = bundle.getString("assumerId") ?: ""
            KIMCore.instance().getMessagesFromCloud(
                assumerId,
                chatId,
                msgIds,
                IResultRemoteCallback.Stub.asInterface(remoteCallbackBinder).getResultCallbackWrapper()
            )
        }
    }

    /**
     * Builds one history observer. Early returns inside try still pass through finally, so the
     * bundle goes to KBundlePool.recycle on every exit.
     */
    private fun newGetHistoryObserver() = Observer<OpEvent> {
        val bundle = it.data ?: return@Observer
        try {
            val remoteCallbackBinder = bundle.getBinder("remoteCallbackBinder")
            // Unlike the other two observers, a missing binder does not stop the request.
            // remoteCallback is then null, and the wrapper extensions below are called on that
            // null.
            val remoteCallback = remoteCallbackBinder?.let(IResultRemoteCallback.Stub::asInterface)
            val chatId = bundle.getString("chatId") ?: return@Observer
            val assumerId = bundle.getString("assumerId") ?: ""
            // Reads 0 when the key is absent. Batch and quick-reply bundles never carry this key,
            // but they go to their own observers.
            val typeOfGetHistory =
                bundle.getInt("typeOfGetHistory", 0)

            // Types 2, 3 and 4 need fields that only their own senders write; every other type is
            // treated as a paged request. For example, a forward request arrives with type 1,
            // lastTime and count, falls into else, and getHistoryOnMain calls
            // getHistoryMessagesForward.
            when(typeOfGetHistory) {
                2 -> {
                    val beginMsgTime = bundle.getLong("beginMsgTime")
                    val endMsgTime = bundle.getLong("endMsgTime")
                    KIMCore.instance().getHistoryMessagesByRange(
                        assumerId,
                        chatId,
                        beginMsgTime,
                        endMsgTime,
                        remoteCallback.getResultCallbackWrapper()
                    )
                }
                3 -> {
                    val msgId = bundle.getString("msgId") ?: return@Observer
                    KIMCore.instance().getMessageFromCloud(
                        assumerId,
                        chatId,
                        msgId,
                        remoteCallback.getSingleResultCallbackWrapper()
                    )
                }
                4 -> {
                    val msgId = bundle.getString("msgId") ?: return@Observer
                    val nextMsgId = bundle.getString("nextMsgId") ?: return@Observer
                    KIMCore.instance().getForwardMergeMessages(
                        assumerId,
                        chatId,
                        msgId,
                        nextMsgId,
                        remoteCallback.getSingleResultCallbackWrapper()
                    )
                }
                else -> {
                    // Absent keys read back as 0 for both lastTime and count.
                    val lastMsgTime = bundle.getLong("lastTime")
                    val count = bundle.getInt("count")
                    getHistoryOnMain(
                        assumerId,
                        chatId,
                        lastMsgTime,
                        count,
                        typeOfGetHistory,
                        remoteCallback.getResultCallbackWrapper()
                    )
                }
            }
        } finally {
            // Hands the received bundle to the pool, so nothing may read from it after this point.
            KBundlePool.recycle(bundle)
        }
    }
}
