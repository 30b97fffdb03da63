/*
 * Routes IM listener registration across processes. In the main process each public add or remove
 * call goes straight to KIMCore. In any other process the listener is wrapped in a binder
 * callback, and the binder is placed in a pooled bundle under "remoteCallbackBinder" and published
 * as a named KRemoteOpEvents event. subscribeOnMain, run in the main process, subscribes one
 * observer per event name: add observers turn the binder into an AIDL proxy, wrap it as a KIMCore
 * listener, store it in mListenersOnMain keyed by that binder and register it, while remove
 * observers look the wrapper up by the same binder and unregister it. Event names and the bundle
 * key must match exactly on both sides.
 */
package com.velberia.kim.kit.remote.delegate

import android.os.IBinder
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.KIMChatPropsListener
import com.velberia.kim.core.api.callback.KIMGroupEventListener
import com.velberia.kim.core.api.callback.OnConnectStatusExtListener
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.core.api.callback.OnMessageQuickReplyListener
import com.velberia.kim.core.api.callback.OnMessageReadStatusListener
import com.velberia.kim.core.api.callback.SendMsgListener
import com.velberia.kim.core.api.callback.SendMsgStatusListener
import com.velberia.kim.core.api.event.KIMCoreChatGroupActionListener
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusListener
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.IGroupEventRemoteCallback
import com.velberia.kim.kit.remote.ISendMediaRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.KIMChatPropsListenerRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.KIMGroupActionRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.KIMGroupEventRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.KIMGroupMemberSendStatusRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.OnConnectStatusExtRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.OnMessageQuickReplyRemoveCallback
import com.velberia.kim.kit.remote.delegate.bridges.OnMessageReadStatusRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.OnOnConnectStatusRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.OnSendMsgStatusRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.SendMsgRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.getKIMChatPropsListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getKIMGroupActionListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getKIMGroupEventListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getKIMGroupMemberSendStatusListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getMsgQuickReplyListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getMsgReadStatusListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getOnConnectStatusExtListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getOnConnectStatusListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getSendMsgListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getSendMsgStatusListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.isBinderAlive
import com.velberia.kim.kit.remote.delegate.bridges.isMainProcess
import com.velberia.kim.kit.remote.delegate.bridges.observeOnLifecycleDestroy
import com.velberia.kim.kit.remote.delegate.bridges.remoteEventListener
import com.velberia.kim.kit.remote.delegate.bridges.safeLinkToDeath
import com.velberia.kim.kit.remote.event.KBundlePool
import com.velberia.kim.kit.remote.event.KRemoteOpEvents
import com.velberia.kim.kit.remote.event.KRemoteOpEvents.OpEvent
import com.norvavio.woa.lib.wlog.WLog
import java.util.WeakHashMap

/**
 * Both maps are shared by every observer and public method, and isMainProcess at call time decides
 * which one is touched. The observers only run in the main process, because subscribeOnMain
 * subscribes nothing elsewhere, so only they fill mListenersOnMain. The public methods fill
 * mListenersOnSub only when they run outside the main process.
 */
object KIMCoreEventDelegate {

    private const val TAG = "KIMCoreEventDelegate"

    // 主进程回调
    private val mListenersOnMain = WeakHashMap<IBinder, Any>()

    // 子进程回调
    private val mListenersOnSub = WeakHashMap<Any, IBinder>()

    /**
     * Handles an add request for chat events. The received binder becomes an
     * IGroupEventRemoteCallback proxy, which getKIMGroupEventListenerWrapper wraps as a KIMCore
     * listener and registers, so KIMCore calls a wrapper built around that proxy.
     */
    private val mAddChatEventObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        // A null event payload returns before this try, so it is never recycled here. A missing
        // binder returns inside the try, so the finally still hands that bundle back to
        // KBundlePool.
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            // A binder that fails isBinderAlive is dropped before anything is stored, so no
            // wrapper, map entry or death link is created for it.
            if (!isBinderAlive(binder)) {
                return@Observer
            }

            // Stub.asInterface gives an object implementing the AIDL interface over this binder.
            // The raw binder, not the proxy, is used as the map key, because remove events carry
            // the binder.
            val remote = IGroupEventRemoteCallback.Stub.asInterface(binder)
            val wrapper = getKIMGroupEventListenerWrapper(remote)
            // The entry is stored before KIMCore registration and keyed by the binder, so a later
            // remove event carrying the same binder finds exactly this wrapper. A second add with
            // the same binder replaces the stored value.
            mListenersOnMain[binder] = wrapper
            // The cleanup block handed to safeLinkToDeath for this binder undoes both steps of
            // this add. It captures the wrapper directly, so it still unregisters the right
            // listener even if the map entry has since been replaced or collected.
            safeLinkToDeath("addChatEventListener", binder) {
                mListenersOnMain.remove(binder)
                KIMCore.instance().removeChatEventListener(wrapper)
            }
            WLog.debugLog(TAG, "addChatEventListener, $binder, $wrapper")
            // No lifecycle owner is passed. In this object the registration is ended by the
            // matching remove observer or by the death-link block above.
            KIMCore.instance().addChatEventListener(null, wrapper)
        } finally {
            // Runs on every path past the null-data check, including the early returns inside try,
            // so each bundle received here goes back to KBundlePool once.
            KBundlePool.recycle(data)
        }
    }

    /**
     * Handles a remove request for chat events by mapping the received binder back to the wrapper
     * stored by mAddChatEventObserver.
     */
    private val mRemoveChatEventObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            // Like the other remove observers, this one removes the entry before unregistering.
            val wrapper = mListenersOnMain.remove(binder)
            // A null result means this binder was never added, or was already removed by an
            // earlier remove event or by the death-link block, so KIMCore is not called.
            if (wrapper == null) {
                return@Observer
            }

            // mListenersOnMain holds wrappers of every listener kind. The safe cast therefore
            // yields null for an entry of another kind, and the observer exits without calling
            // KIMCore, even though the entry has already been taken out of the map.
            @Suppress("UNCHECKED_CAST")
            val listener = wrapper as? KIMGroupEventListener<KIMCoreEventResult> ?: return@Observer
            WLog.debugLog(TAG, "removeChatEventListener, $binder, $listener")
            KIMCore.instance().removeChatEventListener(listener)
        } finally {
            KBundlePool.recycle(data)
        }
    }


    /**
     * Handles a remove request for group action events. It reads the wrapper with a plain lookup,
     * so the map entry for this binder stays after the listener is unregistered; it is left to the
     * death-link block or to collection of the weak key.
     */
    private val mRemoveChatGroupActionEventObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            val wrapper = mListenersOnMain[binder]
            if (wrapper == null) {
                return@Observer
            }

            // The entry must be the KIMCoreChatGroupActionListener stored by
            // mAddChatGroupActionEventObserver; an entry of any other kind is skipped.
            val listener = wrapper as? KIMCoreChatGroupActionListener ?: return@Observer
            WLog.debugLog(TAG, "mRemoveChatGroupActionEventObserver, $binder, $listener")
            KIMCore.instance().removeChatGroupActionListener(listener)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * Same flow as the chat event add. The IGroupEventRemoteCallback proxy is wrapped as a group
     * action listener and registered through addChatGroupActionListener.
     */
    private val mAddChatGroupActionEventObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            if (!isBinderAlive(binder)) {
                return@Observer
            }

            val remote = IGroupEventRemoteCallback.Stub.asInterface(binder)
            val wrapper = getKIMGroupActionListenerWrapper(remote)
            mListenersOnMain[binder] = wrapper
            safeLinkToDeath("addChatGroupActionListener", binder) {
                mListenersOnMain.remove(binder)
                KIMCore.instance().removeChatGroupActionListener(wrapper)
            }
            WLog.debugLog(TAG, "mAddChatGroupActionEventObserver, $binder, $wrapper")
            KIMCore.instance().addChatGroupActionListener(null, wrapper)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * Handles the event published as "removeChatGroupMemberStatusEventListener". Like the group
     * action remove, it reads the wrapper without taking the entry out of mListenersOnMain.
     */
    private val mRemoveChatGroupMemberSendStatusEventObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            val wrapper = mListenersOnMain[binder]
            if (wrapper == null) {
                return@Observer
            }

            val listener = wrapper as? KIMCoreGroupMemberSendStatusListener ?: return@Observer
            WLog.debugLog(TAG, "mRemoveChatGroupMemberSendStatusEventObserver, $binder, $listener")
            KIMCore.instance().removeChatGroupMemberSendStatusListener(listener)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * Uses the same IGroupEventRemoteCallback AIDL type as the chat event and group action adds.
     * Only the wrapper factory and the KIMCore register and unregister calls differ.
     */
    private val mAddChatGroupMemberSendStatusEventObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            if (!isBinderAlive(binder)) {
                return@Observer
            }

            val remote = IGroupEventRemoteCallback.Stub.asInterface(binder)
            val wrapper = getKIMGroupMemberSendStatusListenerWrapper(remote)
            mListenersOnMain[binder] = wrapper
            safeLinkToDeath("addChatGroupMemberSendStatusListener", binder) {
                mListenersOnMain.remove(binder)
                KIMCore.instance().removeChatGroupMemberSendStatusListener(wrapper)
            }
            WLog.debugLog(TAG, "mAddChatGroupMemberSendStatusEventObserver, $binder, $wrapper")
            KIMCore.instance().addChatGroupMemberSendStatusListener(null, wrapper)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * Connect status callbacks arrive through the generic ICommonRemoteCallback interface, which
     * the send status, read status, quick reply, chat props and connect status ext observers also
     * use. Each wrapper factory decides which listener type the wrapper implements.
     */
    private val mAddConnectStatusObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            if (!isBinderAlive(binder)) {
                return@Observer
            }

            val remote = ICommonRemoteCallback.Stub.asInterface(binder)
            val wrapper = getOnConnectStatusListenerWrapper(remote)
            mListenersOnMain[binder] = wrapper
            safeLinkToDeath("addOnConnectStatusListener", binder) {
                mListenersOnMain.remove(binder)
                KIMCore.instance().removeOnConnectStatusListener(wrapper)
            }
            WLog.debugLog(TAG, "addOnConnectStatusListener, $binder, $wrapper")
            KIMCore.instance().addOnConnectStatusListener(null, wrapper)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * The entry is taken out of the map before the type check. A repeated remove event for the
     * same binder therefore finds nothing and does not unregister twice.
     */
    private val mRemoveConnectStatusObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            val wrapper = mListenersOnMain.remove(binder)
            if (wrapper == null) {
                return@Observer
            }

            val listener = wrapper as? OnConnectStatusListener ?: return@Observer
            WLog.debugLog(TAG, "removeOnConnectStatusListener, $binder, $listener")
            KIMCore.instance().removeOnConnectStatusListener(listener)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * The send-message observer is the only one that reads the received binder as an
     * ISendMediaRemoteCallback.
     */
    private val mAddSendMsgObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            if (!isBinderAlive(binder)) {
                return@Observer
            }

            val remote = ISendMediaRemoteCallback.Stub.asInterface(binder)
            val wrapper = getSendMsgListenerWrapper(remote)
            mListenersOnMain[binder] = wrapper
            safeLinkToDeath("addSendMsgListener", binder) {
                mListenersOnMain.remove(binder)
                KIMCore.instance().removeSendMsgListener(wrapper)
            }
            WLog.debugLog(TAG, "addSendMsgListener, $binder, $wrapper")
            KIMCore.instance().addSendMsgListener(null, wrapper)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * Mirror of mAddSendMsgObserver. The entry must be a SendMsgListener to be unregistered.
     */
    private val mRemoveSendMsgObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            val wrapper = mListenersOnMain.remove(binder)
            if (wrapper == null) {
                return@Observer
            }

            val listener = wrapper as? SendMsgListener ?: return@Observer
            WLog.debugLog(TAG, "removeSendMsgListener, $binder, $listener")
            KIMCore.instance().removeSendMsgListener(listener)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * Registers through addSendMsgStatusListener, while the death-link block and the remove
     * observer unregister through removeMsgStatusListener; the two KIMCore method names differ for
     * this listener kind.
     */
    private val mAddSendMsgStatusObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            if (!isBinderAlive(binder)) {
                return@Observer
            }

            val remote = ICommonRemoteCallback.Stub.asInterface(binder)
            val wrapper = getSendMsgStatusListenerWrapper(remote)
            mListenersOnMain[binder] = wrapper
            safeLinkToDeath("addSendMsgStatusListener", binder) {
                mListenersOnMain.remove(binder)
                KIMCore.instance().removeMsgStatusListener(wrapper)
            }
            WLog.debugLog(TAG, "addSendMsgStatusListener, $binder, $wrapper")
            KIMCore.instance().addSendMsgStatusListener(null, wrapper)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    private val mRemoveSendMsgStatusObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            val wrapper = mListenersOnMain.remove(binder)
            if (wrapper == null) {
                return@Observer
            }

            val listener = wrapper as? SendMsgStatusListener ?: return@Observer
            WLog.debugLog(TAG, "removeMsgStatusListener, $binder, $listener")
            KIMCore.instance().removeMsgStatusListener(listener)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * Registers through addOnMessageReadStatusListener and unregisters through
     * removeMessageReadStatusListener. The matching remove event name is
     * "removeMessageReadStatusListener", which has no "On" after "remove".
     */
    private val mAddMsgReadStatusObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            if (!isBinderAlive(binder)) {
                return@Observer
            }

            val remote = ICommonRemoteCallback.Stub.asInterface(binder)
            val wrapper = getMsgReadStatusListenerWrapper(remote)
            mListenersOnMain[binder] = wrapper
            safeLinkToDeath("addOnMessageReadStatusListener", binder) {
                mListenersOnMain.remove(binder)
                KIMCore.instance().removeMessageReadStatusListener(wrapper)
            }
            WLog.debugLog(TAG, "addOnMessageReadStatusListener, $binder, $wrapper")
            KIMCore.instance().addOnMessageReadStatusListener(null, wrapper)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    private val mRemoveMsgReadStatusObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            val wrapper = mListenersOnMain.remove(binder)
            if (wrapper == null) {
                return@Observer
            }

            val listener = wrapper as? OnMessageReadStatusListener ?: return@Observer
            WLog.debugLog(TAG, "removeMessageReadStatusListener, $binder, $listener")
            KIMCore.instance().removeMessageReadStatusListener(listener)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * Quick replies follow the same naming split. The add event is
     * "addOnMessageQuickReplyListener" and the remove event and KIMCore call are
     * "removeMessageQuickReplyListener".
     */
    private val mAddMsgQuickReplyObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            if (!isBinderAlive(binder)) {
                return@Observer
            }

            val remote = ICommonRemoteCallback.Stub.asInterface(binder)
            val wrapper = getMsgQuickReplyListenerWrapper(remote)
            mListenersOnMain[binder] = wrapper
            safeLinkToDeath("addOnMessageQuickReplyListener", binder) {
                mListenersOnMain.remove(binder)
                KIMCore.instance().removeMessageQuickReplyListener(wrapper)
            }
            WLog.debugLog(TAG, "addOnMessageQuickReplyListener, $binder, $wrapper")
            KIMCore.instance().addOnMessageQuickReplyListener(null, wrapper)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * Mirror of mAddMsgQuickReplyObserver. The entry is dropped from the map, and the wrapper is
     * unregistered only if it is an OnMessageQuickReplyListener.
     */
    private val mRemoveMsgQuickReplyObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            val wrapper = mListenersOnMain.remove(binder)
            if (wrapper == null) {
                return@Observer
            }

            val listener = wrapper as? OnMessageQuickReplyListener ?: return@Observer
            WLog.debugLog(TAG, "removeMessageQuickReplyListener, $binder, $listener")
            KIMCore.instance().removeMessageQuickReplyListener(listener)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * Same flow as the connect status add. The wrapper from getKIMChatPropsListenerWrapper is
     * registered via addChatPropsListener.
     */
    private val mAddChatPropsObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            if (!isBinderAlive(binder)) {
                return@Observer
            }

            val remote = ICommonRemoteCallback.Stub.asInterface(binder)
            val wrapper = getKIMChatPropsListenerWrapper(remote)
            mListenersOnMain[binder] = wrapper
            safeLinkToDeath("addChatPropsListener", binder) {
                mListenersOnMain.remove(binder)
                KIMCore.instance().removeChatPropsListener(wrapper)
            }
            WLog.debugLog(TAG, "addChatPropsListener, $binder, $wrapper")
            KIMCore.instance().addChatPropsListener(null, wrapper)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    private val mRemoveChatPropsObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            val wrapper = mListenersOnMain.remove(binder)
            if (wrapper == null) {
                return@Observer
            }

            val listener = wrapper as? KIMChatPropsListener ?: return@Observer
            WLog.debugLog(TAG, "removeChatPropsListener, $binder, $listener")
            KIMCore.instance().removeChatPropsListener(listener)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * Same flow again for the extended connect status listener. The wrapper from
     * getOnConnectStatusExtListenerWrapper is registered via addOnConnectStatusExtListener.
     */
    private val mAddOnConnectStatusExtObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            if (!isBinderAlive(binder)) {
                return@Observer
            }

            val remote = ICommonRemoteCallback.Stub.asInterface(binder)
            val wrapper = getOnConnectStatusExtListenerWrapper(remote)
            mListenersOnMain[binder] = wrapper
            safeLinkToDeath("addOnConnectStatusExtListener", binder) {
                mListenersOnMain.remove(binder)
                KIMCore.instance().removeOnConnectStatusExtListener(wrapper)
            }
            WLog.debugLog(TAG, "addOnConnectStatusExtListener, $binder, $wrapper")
            KIMCore.instance().addOnConnectStatusExtListener(null, wrapper)
        } finally {
            KBundlePool.recycle(data)
        }
    }

    /**
     * Mirror of mAddOnConnectStatusExtObserver. The entry must be an OnConnectStatusExtListener to
     * be unregistered.
     */
    private val mRemoveOnConnectStatusExtObserver = Observer<OpEvent> { event ->
        val data = event.data ?: return@Observer
        try {
            val binder = data.getBinder("remoteCallbackBinder") ?: return@Observer
            val wrapper = mListenersOnMain.remove(binder)
            if (wrapper == null) {
                return@Observer
            }

            val listener = wrapper as? OnConnectStatusExtListener ?: return@Observer
            WLog.debugLog(TAG, "removeOnConnectStatusExtListener, $binder, $listener")
            KIMCore.instance().removeOnConnectStatusExtListener(listener)
        } finally {
            KBundlePool.recycle(data)
        }
    }


    /**
     * 子进程Delegate绑定了当前主进程的KIMRemote的监听
     */
    fun subscribeOnMain(lifecycleOwner: LifecycleOwner?) {
        // Outside the main process nothing is subscribed, so the observers above and
        // mListenersOnMain stay unused there.
        if (!isMainProcess()) {
            return
        }

        // Each name here must equal, character for character, the name published by the matching
        // public method below, or that event reaches no observer.
        KRemoteOpEvents.subscribeForever("addChatEventListener", mAddChatEventObserver)

        KRemoteOpEvents.subscribeForever("removeChatEventListener", mRemoveChatEventObserver)

        KRemoteOpEvents.subscribeForever(
            "removeChatGroupActionEventListener",
            mRemoveChatGroupActionEventObserver
        )

        KRemoteOpEvents.subscribeForever(
            "addChatGroupActionEventListener",
            mAddChatGroupActionEventObserver
        )

        KRemoteOpEvents.subscribeForever("addOnConnectStatusListener", mAddConnectStatusObserver)

        KRemoteOpEvents.subscribeForever(
            "removeOnConnectStatusListener", mRemoveConnectStatusObserver
        )

        KRemoteOpEvents.subscribeForever("addSendMsgListener", mAddSendMsgObserver)

        KRemoteOpEvents.subscribeForever("removeSendMsgListener", mRemoveSendMsgObserver)

        KRemoteOpEvents.subscribeForever("addSendMsgStatusListener", mAddSendMsgStatusObserver)

        KRemoteOpEvents.subscribeForever(
            "removeSendMsgStatusListener", mRemoveSendMsgStatusObserver
        )

        KRemoteOpEvents.subscribeForever(
            "addOnMessageReadStatusListener", mAddMsgReadStatusObserver
        )

        KRemoteOpEvents.subscribeForever(
            "removeMessageReadStatusListener", mRemoveMsgReadStatusObserver
        )

        KRemoteOpEvents.subscribeForever(
            "addOnMessageQuickReplyListener", mAddMsgQuickReplyObserver
        )

        KRemoteOpEvents.subscribeForever(
            "removeMessageQuickReplyListener", mRemoveMsgQuickReplyObserver
        )

        KRemoteOpEvents.subscribeForever("addChatPropsListener", mAddChatPropsObserver)

        KRemoteOpEvents.subscribeForever("removeChatPropsListener", mRemoveChatPropsObserver)

        KRemoteOpEvents.subscribeForever(
            "addOnConnectStatusExtListener", mAddOnConnectStatusExtObserver
        )

        KRemoteOpEvents.subscribeForever(
            "removeOnConnectStatusExtListener", mRemoveOnConnectStatusExtObserver
        )

        // This remove name omits "Send" while the add name below keeps it.
        // removeChatGroupMemberSendStatusListener publishes exactly this remove name.
        KRemoteOpEvents.subscribeForever(
            "removeChatGroupMemberStatusEventListener",
            mRemoveChatGroupMemberSendStatusEventObserver
        )

        KRemoteOpEvents.subscribeForever(
            "addChatGroupMemberSendStatusEventListener",
            mAddChatGroupMemberSendStatusEventObserver
        )

        // The block handed to observeOnLifecycleDestroy with this owner unsubscribes all twenty
        // observers, using the same field instances given to subscribeForever. It does not touch
        // wrappers already registered with KIMCore or entries in mListenersOnMain.
        observeOnLifecycleDestroy(lifecycleOwner) {
            KRemoteOpEvents.unsubscribe("addChatEventListener", mAddChatEventObserver)
            KRemoteOpEvents.unsubscribe("removeChatEventListener", mRemoveChatEventObserver)
            KRemoteOpEvents.unsubscribe(
                "removeChatGroupActionEventListener", mRemoveChatGroupActionEventObserver
            )

            KRemoteOpEvents.unsubscribe(
                "addChatGroupActionEventListener", mAddChatGroupActionEventObserver
            )

            KRemoteOpEvents.unsubscribe("addOnConnectStatusListener", mAddConnectStatusObserver)

            KRemoteOpEvents.unsubscribe(
                "removeOnConnectStatusListener", mRemoveConnectStatusObserver
            )

            KRemoteOpEvents.unsubscribe("addSendMsgListener", mAddSendMsgObserver)

            KRemoteOpEvents.unsubscribe("removeSendMsgListener", mRemoveSendMsgObserver)

            KRemoteOpEvents.unsubscribe("addSendMsgStatusListener", mAddSendMsgStatusObserver)

            KRemoteOpEvents.unsubscribe(
                "removeSendMsgStatusListener", mRemoveSendMsgStatusObserver
            )

            KRemoteOpEvents.unsubscribe(
                "addOnMessageReadStatusListener", mAddMsgReadStatusObserver
            )

            KRemoteOpEvents.unsubscribe(
                "removeMessageReadStatusListener", mRemoveMsgReadStatusObserver
            )

            KRemoteOpEvents.unsubscribe(
                "addOnMessageQuickReplyListener", mAddMsgQuickReplyObserver
            )

            KRemoteOpEvents.unsubscribe(
                "removeMessageQuickReplyListener", mRemoveMsgQuickReplyObserver
            )

            KRemoteOpEvents.unsubscribe("addChatPropsListener", mAddChatPropsObserver)

            KRemoteOpEvents.unsubscribe("removeChatPropsListener", mRemoveChatPropsObserver)

            KRemoteOpEvents.unsubscribe(
                "addOnConnectStatusExtListener", mAddOnConnectStatusExtObserver
            )

            KRemoteOpEvents.unsubscribe(
                "removeOnConnectStatusExtListener", mRemoveOnConnectStatusExtObserver
            )

            KRemoteOpEvents.unsubscribe(
                "removeChatGroupMemberStatusEventListener",
                mRemoveChatGroupMemberSendStatusEventObserver
            )

            KRemoteOpEvents.unsubscribe(
                "addChatGroupMemberSendStatusEventListener",
                mAddChatGroupMemberSendStatusEventObserver
            )
        }
    }

    /**
     * 子进程Delegate发起KIMRemote的监听
     */
    fun addChatEventListener(
        lifecycleOwner: LifecycleOwner?, listener: KIMGroupEventListener<KIMCoreEventResult>
    ) {
        // In the main process the listener goes to KIMCore directly with its lifecycle owner, and
        // mListenersOnSub is not touched.
        if (isMainProcess()) {
            KIMCore.instance().addChatEventListener(lifecycleOwner, listener)
        } else {
            // The pooled bundle carries only the callback binder, under "remoteCallbackBinder",
            // the key every main-side observer reads.
            val bundle = KBundlePool.acquire()
            // A new callback binder is created on every call. Adding the same listener twice
            // first removes the older binder on the main side, then replaces its entry.
            val remote = KIMGroupEventRemoteCallback(listener)
            // The main side keys its wrapper by this binder. mListenersOnSub keeps it so that
            // removeChatEventListener can later send this same object back.
            val binder = remote.asBinder()
            bundle.putBinder("remoteCallbackBinder", binder)
            mListenersOnSub[listener]?.let { remoteEventListener("removeChatEventListener", it) }
            mListenersOnSub[listener] = binder
            // Published after the map entry is updated, so a remove issued right after this call
            // already finds the new binder.
            KRemoteOpEvents.publish("addChatEventListener", bundle)
            // The destroy hook calls the public remove method rather than touching the map
            // directly. It therefore publishes the remove event with whatever binder is mapped to
            // this listener at that moment.
            observeOnLifecycleDestroy(lifecycleOwner) {
                this.removeChatEventListener(listener)
            }
        }
    }

    /**
     * Outside the main process this sends the remove event for the binder recorded by the last
     * add. The main-side observer then unregisters the wrapper it built for that binder.
     */
    fun removeChatEventListener(listener: KIMGroupEventListener<KIMCoreEventResult>) {
        if (isMainProcess()) {
            KIMCore.instance().removeChatEventListener(listener)
        } else {
            // remove returns null when this listener was never added or was already removed, and
            // that null is still passed on to remoteEventListener.
            val binder = mListenersOnSub.remove(listener)
            remoteEventListener("removeChatEventListener", binder)
        }
    }

    /**
     * Same sub-process flow as addChatEventListener, published under
     * "addChatGroupActionEventListener".
     */
    fun addChatGroupActionListener(
        lifecycleOwner: LifecycleOwner?, listener: KIMCoreChatGroupActionListener
    ) {
        if (isMainProcess()) {
            KIMCore.instance().addChatGroupActionListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            // The main-side observer for this event reads the binder as an
            // IGroupEventRemoteCallback, so this callback object must serve that interface.
            val remote = KIMGroupActionRemoteCallback(listener)
            val binder = remote.asBinder()
            bundle.putBinder("remoteCallbackBinder", binder)
            // This entry overwrites any binder stored earlier for the same listener.
            mListenersOnSub[listener] = binder
            KRemoteOpEvents.publish("addChatGroupActionEventListener", bundle)
            observeOnLifecycleDestroy(lifecycleOwner) {
                this.removeChatGroupActionListener(listener)
            }
        }
    }

    /**
     * Publishes "removeChatGroupActionEventListener", which subscribeOnMain pairs with
     * mRemoveChatGroupActionEventObserver.
     */
    fun removeChatGroupActionListener(listener: KIMCoreChatGroupActionListener) {
        if (isMainProcess()) {
            KIMCore.instance().removeChatGroupActionListener(listener)
        } else {
            val binder = mListenersOnSub.remove(listener)
            remoteEventListener("removeChatGroupActionEventListener", binder)
        }
    }

    /**
     * Group member send status follows the group action pattern, and its callback binder is also
     * read on the main side as an IGroupEventRemoteCallback.
     */
    fun addChatGroupMemberSendStatusListener(
        lifecycleOwner: LifecycleOwner?, listener: KIMCoreGroupMemberSendStatusListener
    ) {
        if (isMainProcess()) {
            KIMCore.instance().addChatGroupMemberSendStatusListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            val remote = KIMGroupMemberSendStatusRemoteCallback(listener)
            val binder = remote.asBinder()
            bundle.putBinder("remoteCallbackBinder", binder)
            mListenersOnSub[listener] = binder
            KRemoteOpEvents.publish("addChatGroupMemberSendStatusEventListener", bundle)
            observeOnLifecycleDestroy(lifecycleOwner) {
                this.removeChatGroupMemberSendStatusListener(listener)
            }
        }
    }

    fun removeChatGroupMemberSendStatusListener(listener: KIMCoreGroupMemberSendStatusListener) {
        if (isMainProcess()) {
            KIMCore.instance().removeChatGroupMemberSendStatusListener(listener)
        } else {
            val binder = mListenersOnSub.remove(listener)
            // The event name here must stay identical to the remove subscription in
            // subscribeOnMain, since it differs from the add name by the missing "Send".
            remoteEventListener("removeChatGroupMemberStatusEventListener", binder)
        }
    }

    /**
     * Connect status callbacks go through OnOnConnectStatusRemoteCallback, whose binder the main
     * side reads as an ICommonRemoteCallback.
     */
    fun addOnConnectStatusListener(
        lifecycleOwner: LifecycleOwner?, listener: OnConnectStatusListener
    ) {
        if (isMainProcess()) {
            KIMCore.instance().addOnConnectStatusListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            val remote = OnOnConnectStatusRemoteCallback(listener)
            val binder = remote.asBinder()
            bundle.putBinder("remoteCallbackBinder", binder)
            mListenersOnSub[listener]?.let { remoteEventListener("removeOnConnectStatusListener", it) }
            mListenersOnSub[listener] = binder
            KRemoteOpEvents.publish("addOnConnectStatusListener", bundle)
            observeOnLifecycleDestroy(lifecycleOwner) {
                this.removeOnConnectStatusListener(listener)
            }
        }
    }

    fun removeOnConnectStatusListener(listener: OnConnectStatusListener) {
        if (isMainProcess()) {
            KIMCore.instance().removeOnConnectStatusListener(listener)
        } else {
            val binder = mListenersOnSub.remove(listener)
            remoteEventListener("removeOnConnectStatusListener", binder)
        }
    }

    /**
     * Send-message callbacks use SendMsgRemoteCallback, whose binder the main side reads as an
     * ISendMediaRemoteCallback rather than the common interface.
     */
    fun addSendMsgListener(lifecycleOwner: LifecycleOwner?, listener: SendMsgListener) {
        if (isMainProcess()) {
            KIMCore.instance().addSendMsgListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            val remote = SendMsgRemoteCallback(listener)
            val binder = remote.asBinder()
            bundle.putBinder("remoteCallbackBinder", binder)
            // Worked example with listener L: the first call maps L to binder B1 and publishes an
            // add with B1. A second call finds B1, publishes a remove for B1 so the main side
            // unregisters its wrapper, maps L to a new B2 and publishes an add with B2. A later
            // removeSendMsgListener(L) then sends B2.
            mListenersOnSub[listener]?.let { remoteEventListener("removeSendMsgListener", it) }
            mListenersOnSub[listener] = binder
            KRemoteOpEvents.publish("addSendMsgListener", bundle)
            observeOnLifecycleDestroy(lifecycleOwner) {
                this.removeSendMsgListener(listener)
            }
        }
    }

    fun removeSendMsgListener(listener: SendMsgListener) {
        if (isMainProcess()) {
            KIMCore.instance().removeSendMsgListener(listener)
        } else {
            val binder = mListenersOnSub.remove(listener)
            remoteEventListener("removeSendMsgListener", binder)
        }
    }

    /**
     * The sub-process path publishes "addSendMsgStatusListener" with an
     * OnSendMsgStatusRemoteCallback binder, and the main side reads it as an
     * ICommonRemoteCallback.
     */
    fun addSendMsgStatusListener(lifecycleOwner: LifecycleOwner?, listener: SendMsgStatusListener) {
        if (isMainProcess()) {
            KIMCore.instance().addSendMsgStatusListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            val remote = OnSendMsgStatusRemoteCallback(listener)
            val binder = remote.asBinder()
            bundle.putBinder("remoteCallbackBinder", binder)
            mListenersOnSub[listener]?.let { remoteEventListener("removeSendMsgStatusListener", it) }
            mListenersOnSub[listener] = binder
            KRemoteOpEvents.publish("addSendMsgStatusListener", bundle)
            observeOnLifecycleDestroy(lifecycleOwner) {
                this.removeSendMsgStatusListener(listener)
            }
        }
    }

    fun removeSendMsgStatusListener(listener: SendMsgStatusListener) {
        if (isMainProcess()) {
            // The main process unregisters through KIMCore's removeMsgStatusListener, the
            // counterpart of addSendMsgStatusListener.
            KIMCore.instance().removeMsgStatusListener(listener)
        } else {
            val binder = mListenersOnSub.remove(listener)
            remoteEventListener("removeSendMsgStatusListener", binder)
        }
    }

    /**
     * The add event keeps "On" in its name, while the remove event and the remove method here do
     * not.
     */
    fun addOnMessageReadStatusListener(
        lifecycleOwner: LifecycleOwner?, listener: OnMessageReadStatusListener
    ) {
        if (isMainProcess()) {
            KIMCore.instance().addOnMessageReadStatusListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            val remote = OnMessageReadStatusRemoteCallback(listener)
            val binder = remote.asBinder()
            bundle.putBinder("remoteCallbackBinder", binder)
            // The replaced binder is withdrawn with "removeMessageReadStatusListener", the same
            // name removeMessageReadStatusListener publishes.
            mListenersOnSub[listener]?.let { remoteEventListener("removeMessageReadStatusListener", it) }
            mListenersOnSub[listener] = binder
            KRemoteOpEvents.publish("addOnMessageReadStatusListener", bundle)
            observeOnLifecycleDestroy(lifecycleOwner) {
                this.removeMessageReadStatusListener(listener)
            }
        }
    }

    fun removeMessageReadStatusListener(listener: OnMessageReadStatusListener) {
        if (isMainProcess()) {
            KIMCore.instance().removeMessageReadStatusListener(listener)
        } else {
            val binder = mListenersOnSub.remove(listener)
            remoteEventListener("removeMessageReadStatusListener", binder)
        }
    }

    /**
     * The main side reads this callback's binder as an ICommonRemoteCallback and wraps it with
     * getMsgQuickReplyListenerWrapper.
     */
    fun addOnMessageQuickReplyListener(
        lifecycleOwner: LifecycleOwner?, listener: OnMessageQuickReplyListener
    ) {
        if (isMainProcess()) {
            KIMCore.instance().addOnMessageQuickReplyListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            val remote = OnMessageQuickReplyRemoveCallback(listener)
            val binder = remote.asBinder()
            bundle.putBinder("remoteCallbackBinder", binder)
            mListenersOnSub[listener]?.let { remoteEventListener("removeMessageQuickReplyListener", it) }
            mListenersOnSub[listener] = binder
            KRemoteOpEvents.publish("addOnMessageQuickReplyListener", bundle)
            observeOnLifecycleDestroy(lifecycleOwner) {
                this.removeMessageQuickReplyListener(listener)
            }
        }
    }

    fun removeMessageQuickReplyListener(listener: OnMessageQuickReplyListener) {
        if (isMainProcess()) {
            KIMCore.instance().removeMessageQuickReplyListener(listener)
        } else {
            val binder = mListenersOnSub.remove(listener)
            remoteEventListener("removeMessageQuickReplyListener", binder)
        }
    }

    /**
     * Chat props callbacks use KIMChatPropsListenerRemoteCallback, and both add and remove event
     * names match the KIMCore method names.
     */
    fun addChatPropsListener(lifecycleOwner: LifecycleOwner?, listener: KIMChatPropsListener) {
        if (isMainProcess()) {
            KIMCore.instance().addChatPropsListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            val remote = KIMChatPropsListenerRemoteCallback(listener)
            val binder = remote.asBinder()
            bundle.putBinder("remoteCallbackBinder", binder)
            mListenersOnSub[listener]?.let { remoteEventListener("removeChatPropsListener", it) }
            mListenersOnSub[listener] = binder
            KRemoteOpEvents.publish("addChatPropsListener", bundle)
            observeOnLifecycleDestroy(lifecycleOwner) {
                this.removeChatPropsListener(listener)
            }
        }
    }

    fun removeChatPropsListener(listener: KIMChatPropsListener) {
        if (isMainProcess()) {
            KIMCore.instance().removeChatPropsListener(listener)
        } else {
            val binder = mListenersOnSub.remove(listener)
            remoteEventListener("removeChatPropsListener", binder)
        }
    }

    /**
     * The extended connect status listener follows the same sub-process flow, with its own add and
     * remove event names.
     */
    fun addOnConnectStatusExtListener(
        lifecycleOwner: LifecycleOwner?, listener: OnConnectStatusExtListener
    ) {
        if (isMainProcess()) {
            KIMCore.instance().addOnConnectStatusExtListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            val remote = OnConnectStatusExtRemoteCallback(listener)
            val binder = remote.asBinder()
            bundle.putBinder("remoteCallbackBinder", binder)
            mListenersOnSub[listener]?.let { remoteEventListener("removeOnConnectStatusExtListener", it) }
            mListenersOnSub[listener] = binder
            KRemoteOpEvents.publish("addOnConnectStatusExtListener", bundle)
            observeOnLifecycleDestroy(lifecycleOwner) {
                this.removeOnConnectStatusExtListener(listener)
            }
        }
    }

    fun removeOnConnectStatusExtListener(listener: OnConnectStatusExtListener) {
        if (isMainProcess()) {
            KIMCore.instance().removeOnConnectStatusExtListener(listener)
        } else {
            // Sends the binder last recorded by addOnConnectStatusExtListener. The main-side
            // observer removes that entry and unregisters the matching OnConnectStatusExtListener
            // wrapper.
            val binder = mListenersOnSub.remove(listener)
            remoteEventListener("removeOnConnectStatusExtListener", binder)
        }
    }
}
