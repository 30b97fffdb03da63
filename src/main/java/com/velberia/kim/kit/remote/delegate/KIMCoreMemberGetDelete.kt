/*
 * Sends two IM-core queries to the main process when they are called from another process: the
 * read and unread members of a group message, and the recent contacts. In the main process each
 * public method calls KIMCore directly. Otherwise it writes its arguments and a
 * SingleResultRemoteCallback binder into a pooled bundle and publishes it under an operation name.
 * The matching observer, registered by subscribeOnMain, reads the same keys back, turns the binder
 * into a callback wrapper and runs the query. Key names and value types must stay the same on both
 * sides.
 */
package com.velberia.kim.kit.remote.delegate

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreContacts
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.IResultRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.isMainProcess
import com.velberia.kim.kit.remote.delegate.bridges.getSingleResultCallbackWrapper
import com.velberia.kim.kit.remote.delegate.bridges.observeOnLifecycleDestroy
import com.velberia.kim.kit.remote.delegate.bridges.SingleResultRemoteCallback
import com.velberia.kim.kit.remote.event.use
import com.velberia.kim.kit.remote.event.KBundlePool
import com.velberia.kim.kit.remote.event.KRemoteOpEvents

object KIMCoreMemberGetDelete {

    /**
     * 查询群聊消息已读、未读用户列表
     */
    fun getMessageReadMembers(
        chatId: String,
        msgId: String,
        isRead: Boolean,
        offset: Int,
        count: Int,
        callback: IResultCallback<KIMCoreMessage.KIMCoreMessageReadStatus>
    ) {
        if (isMainProcess()) {
            KIMCore.instance().getMessageReadMembers(chatId, msgId, isRead, offset, count, callback)
        } else {
            // Primitive values are stored with typed puts, so the observer must read them back
            // with the matching getBoolean and getInt.
            val bundle = KBundlePool.acquire().apply {
                putString("chatId", chatId)
                putString("msgId", msgId)
                putBoolean("isRead", isRead)
                putInt("offset", offset)
                putInt("count", count)
                putBinder(
                    "remoteCallbackBinder",
                    SingleResultRemoteCallback(callback).asBinder()
                )
            }
            // This name must match the one subscribed in subscribeOnMain, or the request is never
            // handled.
            KRemoteOpEvents.publish("getMessageReadMembers", bundle)
        }
    }

    private val mGetMessageReadMembersObserver = Observer<KRemoteOpEvents.OpEvent> { openEvent ->
        val bundle = openEvent.data ?: return@Observer
        bundle.use {
            val remoteCallback = bundle.getBinder("remoteCallbackBinder")?.let {
                IResultRemoteCallback.Stub.asInterface(it)
            }
            // Only chatId and msgId are checked; if either is missing, the query is skipped and no
            // result is delivered.
            val chatId = bundle.getString("chatId") ?: return@use
            val msgId =  bundle.getString("msgId") ?: return@use
            // Bundle's primitive getters return false or 0 for missing keys, so these reads never
            // stop the call.
            val isRead = bundle.getBoolean("isRead")
            val offset = bundle.getInt("offset")
            val count = bundle.getInt("count")

            KIMCore.instance().getMessageReadMembers(chatId, msgId, isRead, offset, count, getSingleResultCallbackWrapper(remoteCallback))
        }
    }


    /**
     * 获取最近联系人列表
     */
    fun getRecentContacts(
        chatType: Int,
        offset: Long,
        hasStickied: Boolean,
        callback: IResultCallback<KIMCoreContacts>
    ) {
        if (isMainProcess()) {
            KIMCore.instance().getRecentContacts(chatType, offset, hasStickied, callback)
        } else {
            // offset is a Long here, unlike the Int offset of getMessageReadMembers, so it must be
            // read back with getLong.
            val bundle = KBundlePool.acquire().apply {
                putBoolean("hasStickied", hasStickied)
                putLong("offset", offset)
                putInt("chatType", chatType)
                putBinder(
                    "remoteCallbackBinder",
                    SingleResultRemoteCallback(callback).asBinder()
                )
            }
            KRemoteOpEvents.publish("getRecentContacts", bundle)
        }
    }

    /**
     * No key is required by this observer; missing values become 0, 0L or false and the query
     * still runs.
     */
    private val mGetRecentContactsObserver = Observer<KRemoteOpEvents.OpEvent> { openEvent ->
        val bundle = openEvent.data ?: return@Observer
        bundle.use {
            val remoteCallback = bundle.getBinder("remoteCallbackBinder")?.let {
                IResultRemoteCallback.Stub.asInterface(it)
            }
            val chatType = bundle.getInt("chatType")
            val offset = bundle.getLong("offset")
            val hasStickied = bundle.getBoolean("hasStickied")

            KIMCore.instance().getRecentContacts(chatType, offset, hasStickied, getSingleResultCallbackWrapper(remoteCallback))
        }
    }

    /**
     * Both observers share one destroy hook, so they are removed together when lifecycleOwner is
     * destroyed.
     */
    fun subscribeOnMain(lifecycleOwner: LifecycleOwner?) {
        if (!isMainProcess()) {
            return
        }
        KRemoteOpEvents.subscribeForever(
            "getMessageReadMembers",
            mGetMessageReadMembersObserver
        )

        KRemoteOpEvents.subscribeForever("getRecentContacts", mGetRecentContactsObserver)

        // 当生命周期走到 Destroy 时移除监听事件
        lifecycleOwner.observeOnLifecycleDestroy {
            KRemoteOpEvents.unsubscribe(
                "getMessageReadMembers",
                mGetMessageReadMembersObserver
            )
            KRemoteOpEvents.unsubscribe(
                "getRecentContacts",
                mGetRecentContactsObserver
            )
        }
    }
}
