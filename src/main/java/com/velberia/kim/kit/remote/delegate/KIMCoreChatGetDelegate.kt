/*
 * Routes chat, member, box and notice lookups to the KIM core, which this code calls directly only
 * in the main process. Each public getter checks isMainProcess(). In the main process it calls
 * KIMCore.instance() at once. Elsewhere it packs its arguments into a pooled Bundle with string
 * keys, adds the caller's callback as a binder under "remoteCallbackBinder", and publishes the
 * Bundle on KRemoteOpEvents under an event name. In the main process, subscribeOnMain registers
 * one observer per event name; each observer reads the same keys back, wraps the binder as a
 * result callback and makes the matching KIMCore call, so results return across the process
 * boundary. Key names and event names must match exactly on both sides, and these observers serve
 * a published request only after subscribeOnMain has registered them.
 */
package com.velberia.kim.kit.remote.delegate

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreChatInfo
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreChatNotices
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.core.api.constant.KIMCoreOrder
import com.velberia.kim.kit.remote.IResultRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.getResultCallbackWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getSingleResultCallbackWrapper
import com.velberia.kim.kit.remote.delegate.bridges.isMainProcess
import com.velberia.kim.kit.remote.delegate.bridges.observeOnLifecycleDestroy
import com.velberia.kim.kit.remote.delegate.bridges.toListTCallback
import com.velberia.kim.kit.remote.delegate.bridges.ResultRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.SingleResultRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.TypeOfGetMember
import com.velberia.kim.kit.remote.event.use
import com.velberia.kim.kit.remote.event.KBundlePool
import com.velberia.kim.kit.remote.event.KRemoteOpEvents
import com.velberia.kim.kit.utils.KProcessUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

import java.util.ArrayList

/**
 * Holds no per-request state: every request carries its own callback binder in its bundle, so
 * concurrent requests share nothing here except the observer fields.
 */
object KIMCoreChatGetDelegate {
    private const val TAG = "KIMCoreChatGetDelegate"

    /**
     * Only request that sends no assumerId; the matching observer calls KIMCore.getChatInfo with
     * the chat id alone.
     */
    fun getChatInfo(chatId: String, callback: IResultCallback<KIMCoreChatInfo>) {
        if (isMainProcess()) {
            KIMCore.instance().getChatInfo(chatId, callback)
        } else {
            // The Bundle comes from KBundlePool rather than being constructed here; after it is
            // handed to publish, this method does not use it again.
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            // SingleResultRemoteCallback turns the local callback into a binder so the main
            // process can send one result object back; requests whose result is a list use
            // ResultRemoteCallback instead.
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getChatInfo", bundle)
        }
    }

    /**
     * Cloud variant of getChatInfo: it sends the same chatId key plus assumerId and publishes
     * under its own event, so the main process calls getChatInfoFromCloud.
     */
    fun getChatInfoFromCloud(assumerId: String, chatId: String, callback: IResultCallback<KIMCoreChatInfo>) {
        if (isMainProcess()) {
            KIMCore.instance().getChatInfoFromCloud(assumerId, chatId, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getChatInfoFromCloud", bundle)
        }
    }

    fun getChatList(assumerId: String, count: Int, timeStamp: Long, callback: IResultCallback<List<KIMCoreChat>>) {
        // toListTCallback adapts the callback before the branch, so the direct KIMCore call and
        // the ResultRemoteCallback binder both receive the adapted form.
        val callback = callback.toListTCallback()
        if (isMainProcess()) {
            KIMCore.instance().getChatList(assumerId, count, timeStamp, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putInt("count", count)
            // timeStamp travels under the key "time"; mGetChatListObserver reads that same key,
            // and Bundle.getLong yields 0 if it is absent.
            bundle.putLong("time", timeStamp)
            bundle.putString("assumerId", assumerId)
            bundle.putBinder("remoteCallbackBinder", ResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getChatList", bundle)
        }
    }

    fun getChatNotices(assumerId: String,chatId: String, nextOffset: Long, count: Int, order: KIMCoreOrder, noticesType: List<String>, callback: IResultCallback<KIMCoreChatNotices>) {
        if (isMainProcess()) {
            KIMCore.instance().getChatNotices(assumerId,chatId, nextOffset, count, false, noticesType, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            // nextOffset also uses the key name "time"; each event has its own bundle and
            // observer, so sharing the name with getChatList causes no clash.
            bundle.putLong("time", nextOffset)
            bundle.putInt("count", count)
            // KIMCoreOrder is stored as a Serializable; the observer casts it back with as? and
            // drops the request if the value is missing or of another type.
            bundle.putSerializable("order", order)
            // The list is copied into an ArrayList because Bundle stores string lists only as
            // ArrayList.
            bundle.putStringArrayList("noticesType", ArrayList(noticesType))
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getChatNotices", bundle)
        }
    }

    /**
     * Looks up a one-to-one chat by the other user's id; no chatId is sent, and the observer
     * requires only userId and the binder.
     */
    fun findP2PChat(assumerId: String, userId: String, callback: IResultCallback<KIMCoreChat>) {
        if (isMainProcess()) {
            KIMCore.instance().findP2PChat(assumerId, userId, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("userId", userId)
            bundle.putString("assumerId", assumerId)
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("findP2PChat", bundle)
        }
    }

    fun getBatchChat(assumerId: String, chatIds: List<String>, callback: IResultCallback<List<KIMCoreChat>>) {
        val callback = callback.toListTCallback()
        if (isMainProcess()) {
            KIMCore.instance().getBatchChat(assumerId, chatIds, callback)
        } else {
            val bundle = KBundlePool.acquire()
            // The id list is stored under the singular key "chatId"; mGetBatchChatObserver reads
            // it with getStringArrayList under the same key and drops the request if the key is
            // absent.
            bundle.putStringArrayList("chatId", ArrayList(chatIds))
            bundle.putString("assumerId", assumerId)
            bundle.putBinder("remoteCallbackBinder", ResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getBatchChat", bundle)
        }
    }

    /**
     * Single-member lookup; it is published as "getSingleChatMember" so it stays apart from the
     * full-list overload's "getChatMember" event.
     */
    fun getChatMember(assumerId: String, chatId: String, userId: String, callback: IResultCallback<KIMCoreChatMember>) {
        if (isMainProcess()) {
            KIMCore.instance().getChatMember(assumerId, chatId, userId, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("userId", userId)
            bundle.putString("assumerId", assumerId)
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getSingleChatMember", bundle)
        }
    }

    /**
     * Paged member list: in the main process it runs KIMCore.getChatMember with offset and count;
     * in other processes getChatMemberComm sends it as type 0 under "getChatMemberByCount".
     */
    fun getChatMember(assumerId: String,chatId: String, offset: Int, count: Int, callback: IResultCallback<List<KIMCoreChatMember>>) {
        val newCallback = callback.toListTCallback()
        // The lambda captures newCallback and runs only in the main process; the remote branch
        // inside getChatMemberComm builds its own binder from callback.
        getChatMemberComm(assumerId,chatId, offset, count, callback, 0) {
            KIMCore.instance().getChatMember(assumerId,chatId, offset, count, newCallback)
        }
    }

    /**
     * Full member list; callbackUntilFullFinish goes unchanged to KIMCore or across the bundle,
     * and both the parameter and the observer's read default to false.
     */
    fun getChatMember(assumerId: String,chatId: String, callback: IResultCallback<List<KIMCoreChatMember>>, callbackUntilFullFinish: Boolean = false) {
        val callback = callback.toListTCallback()
        if (isMainProcess()) {
            KIMCore.instance().getChatMember(assumerId,chatId, callback, callbackUntilFullFinish)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            bundle.putBoolean("callbackUntilFullFinish", callbackUntilFullFinish)
            bundle.putBinder("remoteCallbackBinder", ResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getChatMember", bundle)
        }
    }

    /**
     * Disabled members by page share getChatMemberComm with type 1. Example: a call from another
     * process with offset 20 and count 50 yields a bundle with offset=20, count=50, type=1 under
     * "getChatDisableMember"; mGetChatMemberCommObserver reads type 1 and calls
     * KIMCore.getChatDisableMember(assumerId, chatId, 20, 50, …).
     */
    fun getChatDisableMember(assumerId: String, chatId: String, offset: Int, count: Int, callback: IResultCallback<List<KIMCoreChatMember>>) {
        val newCallback = callback.toListTCallback()
        getChatMemberComm(assumerId,chatId, offset, count, callback, 1) {
            KIMCore.instance().getChatDisableMember(assumerId, chatId, offset, count, newCallback)
        }
    }

    // type 0: members by page, type 1: disabled members
    private fun getChatMemberComm(assumerId: String, chatId: String, offset: Int, count: Int, callback: IResultCallback<List<KIMCoreChatMember>>, @TypeOfGetMember type: Int, runOnMain: Runnable) {
        val callback = callback.toListTCallback()
        // In the main process the caller-supplied runOnMain does the work, so type matters only on
        // the remote branch.
        if (isMainProcess()) {
            runOnMain.run()
        } else {
            // Any type other than 0 or 1 returns before a bundle is acquired, so nothing is
            // published and the caller's callback is not invoked.
            val event = when (type) {
                0 -> "getChatMemberByCount"
                1 -> "getChatDisableMember"
                else -> return
            }
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            bundle.putInt("offset", offset)
            bundle.putInt("count", count)
            // type is sent as well as the event name because both events feed one observer, which
            // chooses the KIMCore call from this int.
            bundle.putInt("type", type)
            bundle.putBinder("remoteCallbackBinder", ResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish(event, bundle)
        }
    }

    /**
     * Fetches chat meta information; only the remote branch logs the calling process name before
     * publishing.
     */
    fun getChatMetaInfo(assumerId: String, chatId: String, callback: IResultCallback<KIMCoreChatMeta>) {
        if (isMainProcess()) {
            KIMCore.instance().getChatMetaInfo(assumerId, chatId, callback)
        } else {
            WLog.debugLog(TAG, "getChatMetaInfo:${KProcessUtil.getProcessName(WAppRuntime.getApplication())}")
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getChatMetaInfo", bundle)
        }
    }

    /**
     * The target uid travels under the key "userId"; on the main side it is read with an
     * empty-string default, so a missing value does not stop the request.
     */
    fun getSingleChaFraudInfo(assumerId: String, chatId: String, targetUid: String, callback: IResultCallback<String>) {
        if (isMainProcess()) {
            KIMCore.instance().getSingleChatFraudInfo(assumerId, chatId, targetUid, callback)
        } else {
            WLog.debugLog(TAG, "getChatMetaInfo:${KProcessUtil.getProcessName(WAppRuntime.getApplication())}")
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            bundle.putString("userId", targetUid)
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getSingleChaFraudInfo", bundle)
        }
    }

    /**
     * Answers with a KIMCoreChatMember for the given user; the observer requires both chatId and
     * userId and drops the request if either is missing.
     */
    fun getRoleInChat(assumerId: String, chatId: String, userId: String, callback: IResultCallback<KIMCoreChatMember>) {
        if (isMainProcess()) {
            KIMCore.instance().getRoleInChat(assumerId, chatId, userId, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("userId", userId)
            bundle.putString("assumerId", assumerId)
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getRoleInChat", bundle)
        }
    }

    /**
     * Chat lookup by id; getChatFromCloud below sends the same keys under a different event so
     * that the main process calls the cloud variant.
     */
    fun getChat(assumerId: String, chatId: String, callback: IResultCallback<KIMCoreChat>) {
        if (isMainProcess()) {
            KIMCore.instance().getChat(assumerId, chatId, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getChat", bundle)
        }
    }

    fun getBox(assumerId: String, boxId: Long, callback: IResultCallback<KIMCoreBox>) {
        if (isMainProcess()) {
            KIMCore.instance().getBox(assumerId, boxId, callback)
        } else {
            val bundle = KBundlePool.acquire()
            // boxId is a Long; on the main side a missing key reads as 0 rather than ending the
            // request.
            bundle.putLong("boxId", boxId)
            bundle.putString("assumerId", assumerId)
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getBox", bundle)
        }
    }

    fun getChatFromCloud(assumerId: String, chatId: String, callback: IResultCallback<KIMCoreChat>) {
        if (isMainProcess()) {
            KIMCore.instance().getChatFromCloud(assumerId, chatId, callback)
        } else {
            val bundle = KBundlePool.acquire()
            bundle.putString("chatId", chatId)
            bundle.putString("assumerId", assumerId)
            bundle.putBinder("remoteCallbackBinder", SingleResultRemoteCallback(callback).asBinder())
            KRemoteOpEvents.publish("getChatFromCloud", bundle)
        }
    }



    /**
     * In the main process, registers every observer and, through observeOnLifecycleDestroy,
     * removes each one when lifecycleOwner is destroyed. Every subscribeForever below has an
     * unsubscribe counterpart with the same event name and observer, so adding an event means
     * adding both lines.
     */
    fun subscribeOnMain(lifecycleOwner: LifecycleOwner?) {
        // Other processes only publish requests and do not serve them, so they return here without
        // subscribing.
        if (!isMainProcess()) return
        KRemoteOpEvents.subscribeForever("getRoleInChat", mGetRoleInChatObserver)
        KRemoteOpEvents.subscribeForever("getChatMetaInfo", mGetChatMetaInfoObserver)
        KRemoteOpEvents.subscribeForever("getSingleChaFraudInfo", mGetSingleChatFraudInfoObserver)
        KRemoteOpEvents.subscribeForever("getChat", mGetChatObserver)
        KRemoteOpEvents.subscribeForever("getBox", mGetBoxObserver)

        KRemoteOpEvents.subscribeForever("getChatFromCloud", mGetChatFromCloudObserver)
        // mGetChatMemberCommObserver is registered for two events; it tells them apart by the
        // bundle's "type" value, not by the event name.
        KRemoteOpEvents.subscribeForever("getChatDisableMember", mGetChatMemberCommObserver)
        KRemoteOpEvents.subscribeForever("getChatMemberByCount", mGetChatMemberCommObserver) //订阅按页加载成员回调
        KRemoteOpEvents.subscribeForever("getChatMember", mGetChatMemberObserver) // 订阅获取消息成员回调成员
        KRemoteOpEvents.subscribeForever("getSingleChatMember", mGetSingleChatMemberObserver) // 订阅获取单个消息成员回调
        KRemoteOpEvents.subscribeForever("getBatchChat", mGetBatchChatObserver)
        KRemoteOpEvents.subscribeForever("findP2PChat", mFindP2PChatObserver)
        KRemoteOpEvents.subscribeForever("getChatList", mGetChatListObserver)
        KRemoteOpEvents.subscribeForever("getChatNotices", mGetChatNoticesObserver)
        KRemoteOpEvents.subscribeForever("getChatInfo", mGetChatInfoObserver)
        KRemoteOpEvents.subscribeForever("getChatInfoFromCloud", mGetChatInfoFromCloudObserver)
        // Unsubscribing must pass the same observer instances as subscribing; they are fields of
        // this object, so the same references are used on both sides.
        lifecycleOwner.observeOnLifecycleDestroy {
            KRemoteOpEvents.unsubscribe("getRoleInChat", mGetRoleInChatObserver)
            KRemoteOpEvents.unsubscribe("getChatMetaInfo", mGetChatMetaInfoObserver)
            KRemoteOpEvents.unsubscribe("getSingleChaFraudInfo", mGetSingleChatFraudInfoObserver)
            KRemoteOpEvents.unsubscribe("getChat", mGetChatObserver)
            KRemoteOpEvents.unsubscribe("getBox", mGetBoxObserver)

            KRemoteOpEvents.unsubscribe("getChatFromCloud", mGetChatFromCloudObserver)
            KRemoteOpEvents.unsubscribe("getChatDisableMember", mGetChatMemberCommObserver)
            KRemoteOpEvents.unsubscribe("getChatMemberByCount", mGetChatMemberCommObserver)
            KRemoteOpEvents.unsubscribe("getChatMember", mGetChatMemberObserver)
            KRemoteOpEvents.unsubscribe("getSingleChatMember", mGetSingleChatMemberObserver)
            KRemoteOpEvents.unsubscribe("getBatchChat", mGetBatchChatObserver)
            KRemoteOpEvents.unsubscribe("findP2PChat", mFindP2PChatObserver)
            KRemoteOpEvents.unsubscribe("getChatList", mGetChatListObserver)
            KRemoteOpEvents.unsubscribe("getChatNotices", mGetChatNoticesObserver)
            KRemoteOpEvents.unsubscribe("getChatInfo", mGetChatInfoObserver)
            KRemoteOpEvents.unsubscribe("getChatInfoFromCloud", mGetChatInfoFromCloudObserver)
        }
    }

    /**
     * Every observer follows one pattern: null data ends it; inside event.use a missing required
     * key ends the request via return@use, and the caller's callback is then never invoked;
     * assumerId falls back to an empty string; the binder becomes an IResultRemoteCallback proxy
     * that is wrapped so KIMCore can reply through it.
     */
    private val mGetRoleInChatObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            val chatId = event.getString("chatId") ?: return@use
            val userId = event.getString("userId") ?: return@use
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            WLog.debugLog(
                TAG,
                "mGetRoleInChatObserver, getRoleInChat:${KProcessUtil.getProcessName(WAppRuntime.getApplication())}"
            )
            // getSingleResultCallbackWrapper adapts the proxy into a single-result callback,
            // matching the SingleResultRemoteCallback that the requesting side sent.
            KIMCore.instance().getRoleInChat(assumerId,chatId, userId, IResultRemoteCallback.Stub.asInterface(callbackBinder).getSingleResultCallbackWrapper())
        }
    }

    /**
     * Serves getChatMetaInfo requests; chatId and the binder are required, and the process name is
     * logged before the core call.
     */
    private val mGetChatMetaInfoObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            val chatId = event.getString("chatId") ?: return@use
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            WLog.debugLog(
                TAG,
                "mGetChatMetaInfoObserver, getChatMetaInfo:${KProcessUtil.getProcessName(WAppRuntime.getApplication())}"
            )
            KIMCore.instance()
                .getChatMetaInfo(assumerId,chatId, IResultRemoteCallback.Stub.asInterface(callbackBinder).getSingleResultCallbackWrapper())
        }
    }

    private val mGetSingleChatFraudInfoObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            val chatId = event.getString("chatId") ?: return@use
            val callbackBinder =
                event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            // Unlike the other userId reads, a missing userId here becomes "" and the fraud-info
            // call still goes ahead.
            val userId = event.getString("userId", "")
            WLog.debugLog(
                TAG,
                "mGetSingleChatFraudInfoObserver, getSingleChatFraudInfo:${KProcessUtil.getProcessName(WAppRuntime.getApplication())}"
            )
            KIMCore.instance()
                .getSingleChatFraudInfo(
                    assumerId,
                    chatId,
                    userId,
                    IResultRemoteCallback.Stub.asInterface(callbackBinder).getSingleResultCallbackWrapper()
                )
        }
    }

    /**
     * Serves getChat requests; the same shape as the cloud observer below, but it calls the local
     * lookup.
     */
    private val mGetChatObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            val chatId = event.getString("chatId") ?: return@use
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            KIMCore.instance().getChat(assumerId, chatId, IResultRemoteCallback.Stub.asInterface(callbackBinder).getSingleResultCallbackWrapper())
        }
    }

    private val mGetBoxObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            // No null check is possible for boxId: getLong returns 0 when the key is missing, and
            // that 0 is passed to KIMCore.
            val boxId = event.getLong("boxId")
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            KIMCore.instance().getBox(assumerId, boxId, IResultRemoteCallback.Stub.asInterface(callbackBinder).getSingleResultCallbackWrapper())
        }
    }

    /**
     * Serves getChatFromCloud requests with the same keys as mGetChatObserver.
     */
    private val mGetChatFromCloudObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            val chatId = event.getString("chatId") ?: return@use
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            KIMCore.instance().getChatFromCloud(assumerId, chatId, IResultRemoteCallback.Stub.asInterface(callbackBinder).getSingleResultCallbackWrapper())
        }
    }

    private val mGetChatMemberCommObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            val chatId = event.getString("chatId") ?: return@use
            val offset = event.getInt("offset")
            val count = event.getInt("count")
            // type selects the KIMCore call: the paging event sends 0 and the disabled-member
            // event sends 1; getInt yields 0 if the key is missing.
            val type = event.getInt("type")
            val assumerId = event.getString("assumerId") ?: ""
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            // Any other type matches no branch, so no core call runs and the remote callback gets
            // no answer.
            when (type) {
                // getResultCallbackWrapper with the element type matches the ResultRemoteCallback
                // sent for list results.
                0 -> KIMCore.instance().getChatMember(assumerId,chatId, offset, count, IResultRemoteCallback.Stub.asInterface(callbackBinder).getResultCallbackWrapper<KIMCoreChatMember>())
                1 -> KIMCore.instance().getChatDisableMember(assumerId,chatId, offset, count, IResultRemoteCallback.Stub.asInterface(callbackBinder).getResultCallbackWrapper<KIMCoreChatMember>())
            }
        }
    }

    private val mGetChatMemberObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            val chatId = event.getString("chatId") ?: return@use
            // Defaults to false when the key is absent, matching the requester's default.
            val callbackUntilFinish = event.getBoolean(
                "callbackUntilFullFinish",
                false
            )
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            KIMCore.instance().getChatMember(assumerId,chatId, IResultRemoteCallback.Stub.asInterface(callbackBinder).getResultCallbackWrapper<KIMCoreChatMember>(), callbackUntilFinish)
        }
    }

    /**
     * Serves the single-member overload; chatId, userId and the binder are all required.
     */
    private val mGetSingleChatMemberObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            val chatId = event.getString("chatId") ?: return@use
            val userId = event.getString("userId") ?: return@use
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            KIMCore.instance().getChatMember(assumerId,chatId, userId, IResultRemoteCallback.Stub.asInterface(callbackBinder).getSingleResultCallbackWrapper())
        }
    }

    private val mGetBatchChatObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            // Reads the id list from the key "chatId", the same key getBatchChat writes it to.
            val chatIds = event.getStringArrayList("chatId") ?: return@use
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            KIMCore.instance().getBatchChat(assumerId,chatIds, IResultRemoteCallback.Stub.asInterface(callbackBinder).getResultCallbackWrapper<KIMCoreChat>())
        }
    }

    /**
     * Serves findP2PChat; only userId and the binder are required, and no chatId is read.
     */
    private val mFindP2PChatObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            val userId = event.getString("userId") ?: return@use
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            KIMCore.instance().findP2PChat(assumerId,userId, IResultRemoteCallback.Stub.asInterface(callbackBinder).getSingleResultCallbackWrapper())
        }
    }

    private val mGetChatListObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            // count and time read as 0 when missing, and the request still goes to KIMCore with
            // those values.
            val count = event.getInt("count")
            val timeStamp = event.getLong("time")
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            KIMCore.instance().getChatList(assumerId, count, timeStamp, IResultRemoteCallback.Stub.asInterface(callbackBinder).getResultCallbackWrapper<KIMCoreChat>())
        }
    }

    private val mGetChatNoticesObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            val chatId = event.getString("chatId") ?: return@use
            val nextOffset = event.getLong("time")
            val count = event.getInt("count")
            // as? turns a missing or wrongly typed order into null, which drops the request before
            // the core call.
            val order = event.getSerializable("order") as? KIMCoreOrder ?: return@use
            // noticesType is required; a missing list ends the request and the callback is not
            // answered.
            val noticesType = event.getStringArrayList("noticesType") ?: return@use
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            KIMCore.instance().getChatNotices(assumerId,chatId, nextOffset, count, false, noticesType, IResultRemoteCallback.Stub.asInterface(callbackBinder).getSingleResultCallbackWrapper())
        }
    }

    /**
     * No assumerId is read, matching getChatInfo, which never sends one.
     */
    private val mGetChatInfoObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            val chatId = event.getString("chatId") ?: return@use
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            KIMCore.instance().getChatInfo(chatId, IResultRemoteCallback.Stub.asInterface(callbackBinder).getSingleResultCallbackWrapper())
        }
    }

    /**
     * Serves getChatInfoFromCloud; unlike mGetChatInfoObserver it also reads assumerId, falling
     * back to an empty string.
     */
    private val mGetChatInfoFromCloudObserver = Observer<KRemoteOpEvents.OpEvent> {
        val event: Bundle = it.data ?: return@Observer
        event.use {
            val chatId = event.getString("chatId") ?: return@use
            val callbackBinder = event.getBinder("remoteCallbackBinder") ?: return@use
            val assumerId = event.getString("assumerId") ?: ""
            KIMCore.instance().getChatInfoFromCloud(assumerId, chatId, IResultRemoteCallback.Stub.asInterface(callbackBinder).getSingleResultCallbackWrapper())
        }
    }
}
