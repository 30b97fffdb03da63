/*
 * Routes receive-listener registration for plain, transparent, KIM transparent and custom
 * transparent messages between processes. In the main process the public add and remove calls go
 * straight to KIMCore. In any other process each listener is wrapped in a binder callback and
 * recorded in mListenersOnSub, and an add or remove op event carrying that binder under
 * "remoteCallbackBinder" is published through KRemoteOpEvents. In the main process, the observers
 * attached by subscribeOnMain turn each binder into a listener wrapper and register it with
 * KIMCore. They also store it in mListenersOnMain keyed by binder, and remove it again on a remove
 * event or on binder death.
 */
package com.velberia.kim.kit.remote.delegate

import android.os.IBinder
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.KIMOnReceiveTransparentMessageListener
import com.velberia.kim.core.api.callback.OnReceiveCustomTransparentMessageListener
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.remote.ICommonRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.isBinderAlive
import com.velberia.kim.kit.remote.delegate.bridges.isMainProcess
import com.velberia.kim.kit.remote.delegate.bridges.observeOnLifecycleDestroy
import com.velberia.kim.kit.remote.delegate.bridges.safeLinkToDeath
import com.velberia.kim.kit.remote.delegate.bridges.getKIMOnReceiveTransparentMessageListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getOnReceiveCustomTransparentMessageRemoteListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getOnReceiveMessageListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.getOnReceiveTransparentMessageListenerWrapper
import com.velberia.kim.kit.remote.delegate.bridges.KIMOnReceiveTransparentMessageRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.OnReceiveCustomTransparentMessageRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.OnReceiveMessageRemoteCallback
import com.velberia.kim.kit.remote.delegate.bridges.OnReceiveTransparentMessageRemoteCallback
import com.velberia.kim.kit.remote.event.KBundlePool
import com.velberia.kim.kit.remote.event.KRemoteOpEvents
import com.velberia.kim.kit.remote.event.use
import com.norvavio.woa.lib.wlog.WLog
import java.util.WeakHashMap

/**
 * A singleton, so both maps and all observer instances are shared by every caller in a process;
 * unsubscribe works only because the exact observer objects given to subscribeForever are passed
 * again.
 */
internal object KIMCoreMsgReceiveDelegate {
    private val TAG = "KIMCoreMsgReceiveDelegate"

    // 在Main进程的Binder监听, Key:Binder引用 Value:监听对象
    private val mListenersOnMain: WeakHashMap<IBinder, Any?> = WeakHashMap()

    // 在sub进程的实例监听Map, Key:监听对象实例 Value:Binder引用
    private val mListenersOnSub: WeakHashMap<Any, IBinder> = WeakHashMap()

    /**
     * Handles "addOnReceiveMessageListener" in the main process; a missing bundle or binder ends
     * the handler without any registration or log.
     */
    private val mAddOnReceiveMessageListenerObserver = Observer<KRemoteOpEvents.OpEvent> { event ->
        val bundle = event.data ?: return@Observer

        // return@use leaves only the block, so whatever use does after its block still runs on
        // every early exit below.
        bundle.use {
            val binder = bundle.getBinder("remoteCallbackBinder") ?: return@use

            // Skips a binder whose owning process has already died, so no wrapper is stored or
            // registered for a caller that is gone.
            if (!binder.isBinderAlive) {
                return@use
            }

            // The same wrapper object is stored, captured by the death handler and given to
            // KIMCore, so each later removal by reference hits the instance KIMCore holds.
            val iRemoteCallback = ICommonRemoteCallback.Stub.asInterface(binder)
            val listenerWrapper = iRemoteCallback.getOnReceiveMessageListenerWrapper()
            // The binder is the key because it is the one identity both processes share: the sub
            // process later sends this same binder in its remove event.
            mListenersOnMain[binder] = listenerWrapper

            // If the sub process dies without sending a remove event, this handler drops the map
            // entry and unregisters the wrapper it captured.
            safeLinkToDeath("addOnReceiveMessageListener", binder) {
                mListenersOnMain.remove(binder)
                KIMCore.instance().removeOnReceiveMessageListener(listenerWrapper)
            }

            WLog.debugLog(TAG, "addOnReceiveMessageListener, $binder")

            // Registered with no lifecycle owner; in this object the wrapper leaves KIMCore only
            // through the remove observer or the death handler above.
            KIMCore.instance().addOnReceiveMessageListener(null, listenerWrapper)
        }
    }

    /**
     * Removal is by binder only, and mListenersOnMain holds wrappers of every kind. An entry whose
     * wrapper fails the cast is taken out of the map but stays registered with KIMCore. For
     * example, a binder from a transparent add sent under this event name loses its entry while
     * its wrapper keeps receiving.
     */
    private val mRemoveOnReceiveMessageListenerObserver =
        Observer<KRemoteOpEvents.OpEvent> { event ->
            val bundle = event.data ?: return@Observer

            bundle.use {
                val binder = bundle.getBinder("remoteCallbackBinder") ?: return@use

                WLog.debugLog(TAG, "removeOnReceiveMessageListener, $binder")

                // An unknown binder, for instance one already cleaned up by the death handler,
                // gives null here and nothing is unregistered.
                mListenersOnMain.remove(binder)?.let { listener ->
                    (listener as? OnReceiveMessageListener)?.let {
                        KIMCore.instance().removeOnReceiveMessageListener(it)
                    }
                }
            }
        }

    /**
     * Same steps as the plain add observer, but builds a transparent-message wrapper and registers
     * it through KIMCore's transparent listener method.
     */
    private val mAddOnReceiveTransparentMessageListenerObserver =
        Observer<KRemoteOpEvents.OpEvent> { event ->
            val bundle = event.data ?: return@Observer

            bundle.use {
                val binder = bundle.getBinder("remoteCallbackBinder") ?: return@use

                if (!binder.isBinderAlive) {
                    return@use
                }

                val iRemoteCallback = ICommonRemoteCallback.Stub.asInterface(binder)
                val listenerWrapper = iRemoteCallback.getOnReceiveTransparentMessageListenerWrapper()
                mListenersOnMain[binder] = listenerWrapper

                safeLinkToDeath("addOnReceiveTransparentMessageListener", binder) {
                    mListenersOnMain.remove(binder)
                    KIMCore.instance().removeOnReceiveTransparentMessageListener(listenerWrapper)
                }

                WLog.debugLog(TAG, "addOnReceiveTransparentMessageListener, $binder")

                KIMCore.instance().addOnReceiveTransparentMessageListener(null, listenerWrapper)
            }
        }

    /**
     * The KIM transparent variant. It reaches KIMCore through the same
     * addOnReceiveTransparentMessageListener name as the legacy one, and its log line carries the
     * legacy text, so logs alone cannot tell the two apart.
     */
    private val mAddKIMOnReceiveTransparentMessageListenerObserver =
        Observer<KRemoteOpEvents.OpEvent> { event ->
            val bundle = event.data ?: return@Observer

            bundle.use {
                val binder = bundle.getBinder("remoteCallbackBinder") ?: return@use

                if (!binder.isBinderAlive) {
                    return@use
                }

                val iRemoteCallback = ICommonRemoteCallback.Stub.asInterface(binder)
                val listenerWrapper = iRemoteCallback.getKIMOnReceiveTransparentMessageListenerWrapper()
                mListenersOnMain[binder] = listenerWrapper

                safeLinkToDeath("addKIMOnReceiveTransparentMessageListener", binder) {
                    mListenersOnMain.remove(binder)
                    // Death cleanup also goes through removeOnReceiveTransparentMessageListener,
                    // the same name used for the legacy wrapper.
                    KIMCore.instance().removeOnReceiveTransparentMessageListener(listenerWrapper)
                }

                WLog.debugLog(TAG, "addOnReceiveTransparentMessageListener, $binder")

                KIMCore.instance().addOnReceiveTransparentMessageListener(null, listenerWrapper)
            }
        }

    /**
     * Differs from the KIM remove observer only in the cast; a KIM wrapper reaching this handler
     * is dropped from the map without being unregistered.
     */
    private val mRemoveOnReceiveTransparentMessageListenerObserver =
        Observer<KRemoteOpEvents.OpEvent> { event ->
            val bundle = event.data ?: return@Observer

            bundle.use {
                val binder = bundle.getBinder("remoteCallbackBinder") ?: return@use

                WLog.debugLog(TAG, "removeOnReceiveTransparentMessageListener, $binder")

                mListenersOnMain.remove(binder)?.let { listener ->
                    (listener as? OnReceiveTransparentMessageListener)?.let {
                        KIMCore.instance().removeOnReceiveTransparentMessageListener(it)
                    }
                }
            }
        }

    /**
     * Casts to KIMOnReceiveTransparentMessageListener, matching wrappers made by the KIM add
     * observer.
     */
    private val mRemoveKIMOnReceiveTransparentMessageListenerObserver =
        Observer<KRemoteOpEvents.OpEvent> { event ->
            val bundle = event.data ?: return@Observer

            bundle.use {
                val binder = bundle.getBinder("remoteCallbackBinder") ?: return@use

                WLog.debugLog(TAG, "removeOnReceiveTransparentMessageListener, $binder")

                mListenersOnMain.remove(binder)?.let { listener ->
                    (listener as? KIMOnReceiveTransparentMessageListener)?.let {
                        KIMCore.instance().removeOnReceiveTransparentMessageListener(it)
                    }
                }
            }
        }

    /**
     * Same add steps for custom transparent messages, using the custom wrapper and KIMCore's
     * custom add method.
     */
    private val mAddOnReceiveCustomTransparentMessageListenerObserver =
        Observer<KRemoteOpEvents.OpEvent> { event ->
            val bundle = event.data ?: return@Observer

            bundle.use {
                val binder = bundle.getBinder("remoteCallbackBinder") ?: return@use

                if (!binder.isBinderAlive) {
                    return@use
                }

                val iRemoteCallback = ICommonRemoteCallback.Stub.asInterface(binder)
                val listenerWrapper = iRemoteCallback.getOnReceiveCustomTransparentMessageRemoteListenerWrapper()
                mListenersOnMain[binder] = listenerWrapper

                safeLinkToDeath("addOnReceiveCustomTransparentMessageListener", binder) {
                    mListenersOnMain.remove(binder)
                    KIMCore.instance().removeOnReceiveCustomTransparentMessageListener(listenerWrapper)
                }

                WLog.debugLog(TAG, "addOnReceiveCustomTransparentMessageListener, $binder")

                KIMCore.instance().addOnReceiveCustomTransparentMessageListener(null, listenerWrapper)
            }
        }

    /**
     * Unregisters only wrappers that are OnReceiveCustomTransparentMessageListener; other kinds
     * lose their map entry and stay in KIMCore.
     */
    private val mRemoveOnReceiveCustomTransparentMessageListenerObserver =
        Observer<KRemoteOpEvents.OpEvent> { event ->
            val bundle = event.data ?: return@Observer

            bundle.use {
                val binder = bundle.getBinder("remoteCallbackBinder") ?: return@use

                WLog.debugLog(TAG, "removeOnReceiveCustomTransparentMessageListener, $binder")

                mListenersOnMain.remove(binder)?.let { listener ->
                    (listener as? OnReceiveCustomTransparentMessageListener)?.let {
                        KIMCore.instance().removeOnReceiveCustomTransparentMessageListener(it)
                    }
                }
            }
        }

    /**
     * In the main process the lifecycle owner goes to KIMCore unchanged. In a sub process it is
     * only used to trigger the remove call on destroy.
     */
    fun addOnReceiveCustomTransparentMessageListener(lifecycleOwner: LifecycleOwner?, listener: OnReceiveCustomTransparentMessageListener) {
        if (isMainProcess()) {
            KIMCore.instance().addOnReceiveCustomTransparentMessageListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            // A new local binder is made on every call, so adding the same listener twice replaces
            // its stored binder, and a later remove sends only the newest one.
            val binder = OnReceiveCustomTransparentMessageRemoteCallback(listener).asBinder()
            // Keys are weak: if the listener becomes unreachable, its entry disappears from this
            // map without any remove event being published.
            mListenersOnSub[listener] = binder
            bundle.putBinder("remoteCallbackBinder", binder)

            // The event name must match the name subscribeOnMain gives to the custom add observer,
            // or the main process never registers the wrapper.
            KRemoteOpEvents.publish("addOnReceiveCustomTransparentMessageListener", bundle)

            // Removal is tied to the owner's destroy. The call is made on a nullable owner, so
            // what happens with a null owner is decided inside observeOnLifecycleDestroy.
            lifecycleOwner.observeOnLifecycleDestroy {
                removeOnReceiveCustomTransparentMessageListener(listener)
            }
        }
    }

    fun removeOnReceiveCustomTransparentMessageListener(listener: OnReceiveCustomTransparentMessageListener) {
        if (isMainProcess()) {
            KIMCore.instance().removeOnReceiveCustomTransparentMessageListener(listener)
        } else {
            // A listener with no entry (never added, already removed, or collected) returns
            // without publishing. So a manual remove followed by the destroy hook sends only one
            // event.
            val remoteCallback = mListenersOnSub.remove(listener) ?: return

            val bundle = KBundlePool.acquire()
            // The binder sent here is the one stored at add time, which is the key the main-side
            // observer looks up.
            bundle.putBinder("remoteCallbackBinder", remoteCallback)

            KRemoteOpEvents.publish("removeOnReceiveCustomTransparentMessageListener", bundle)
        }
    }

    /**
     * Legacy transparent path. Its own event names route to observers that build and cast the
     * OnReceiveTransparentMessageListener kind.
     */
    @Deprecated(message = "已过时，新增功能请使用KIMOnReceiveTransparentMessageListener接口实现的方法", replaceWith = ReplaceWith("addKIMOnReceiveTransparentMessageListener"))
    fun addOnReceiveTransparentMessageListener(lifecycleOwner: LifecycleOwner?, listener: OnReceiveTransparentMessageListener) {
        if (isMainProcess()) {
            KIMCore.instance().addOnReceiveTransparentMessageListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            val binder = OnReceiveTransparentMessageRemoteCallback(listener).asBinder()
            mListenersOnSub[listener] = binder
            bundle.putBinder("remoteCallbackBinder", binder)

            KRemoteOpEvents.publish("addOnReceiveTransparentMessageListener", bundle)

            lifecycleOwner.observeOnLifecycleDestroy {
                removeOnReceiveTransparentMessageListener(listener)
            }
        }
    }

    /**
     * Must be paired with the legacy add. Removing a KIM listener requires
     * removeKIMOnReceiveTransparentMessageListener, because the main-side cast differs.
     */
    @Deprecated(message = "已过时，新增功能请使用KIMOnReceiveTransparentMessageListener接口实现的方法", replaceWith = ReplaceWith("removeKIMOnReceiveTransparentMessageListener"))
    fun removeOnReceiveTransparentMessageListener(listener: OnReceiveTransparentMessageListener) {
        if (isMainProcess()) {
            KIMCore.instance().removeOnReceiveTransparentMessageListener(listener)
        } else {
            val remoteCallback = mListenersOnSub.remove(listener) ?: return

            val bundle = KBundlePool.acquire()
            bundle.putBinder("remoteCallbackBinder", remoteCallback)

            KRemoteOpEvents.publish("removeOnReceiveTransparentMessageListener", bundle)
        }
    }

    /**
     * In the main process this calls the same KIMCore method as the legacy add, passing the KIM
     * listener type. Only sub processes use separate event names.
     */
    fun addKIMOnReceiveTransparentMessageListener(lifecycleOwner: LifecycleOwner?, listener: KIMOnReceiveTransparentMessageListener) {
        if (isMainProcess()) {
            KIMCore.instance().addOnReceiveTransparentMessageListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            val binder = KIMOnReceiveTransparentMessageRemoteCallback(listener).asBinder()
            mListenersOnSub[listener] = binder
            bundle.putBinder("remoteCallbackBinder", binder)

            KRemoteOpEvents.publish("addKIMOnReceiveTransparentMessageListener", bundle)

            lifecycleOwner.observeOnLifecycleDestroy {
                removeKIMOnReceiveTransparentMessageListener(listener)
            }
        }
    }

    /**
     * Publishes the KIM remove event so the main process casts to
     * KIMOnReceiveTransparentMessageListener before unregistering.
     */
    fun removeKIMOnReceiveTransparentMessageListener(listener: KIMOnReceiveTransparentMessageListener) {
        if (isMainProcess()) {
            KIMCore.instance().removeOnReceiveTransparentMessageListener(listener)
        } else {
            val remoteCallback = mListenersOnSub.remove(listener) ?: return

            val bundle = KBundlePool.acquire()
            bundle.putBinder("remoteCallbackBinder", remoteCallback)

            KRemoteOpEvents.publish("removeKIMOnReceiveTransparentMessageListener", bundle)
        }
    }

    /**
     * Plain-message add. The flow is the same as the other adds, pairing with the
     * "addOnReceiveMessageListener" observer.
     */
    fun addOnReceiveMessageListener(lifecycleOwner: LifecycleOwner?, listener: OnReceiveMessageListener) {
        if (isMainProcess()) {
            KIMCore.instance().addOnReceiveMessageListener(lifecycleOwner, listener)
        } else {
            val bundle = KBundlePool.acquire()
            val binder = OnReceiveMessageRemoteCallback(listener).asBinder()
            mListenersOnSub[listener] = binder
            bundle.putBinder("remoteCallbackBinder", binder)

            KRemoteOpEvents.publish("addOnReceiveMessageListener", bundle)

            lifecycleOwner.observeOnLifecycleDestroy {
                removeOnReceiveMessageListener(listener)
            }
        }
    }

    /**
     * Sends the binder recorded at add time; without a recorded binder nothing is published.
     */
    fun removeOnReceiveMessageListener(listener: OnReceiveMessageListener) {
        if (isMainProcess()) {
            KIMCore.instance().removeOnReceiveMessageListener(listener)
        } else {
            val remoteCallback = mListenersOnSub.remove(listener) ?: return

            val bundle = KBundlePool.acquire()
            bundle.putBinder("remoteCallbackBinder", remoteCallback)

            KRemoteOpEvents.publish("removeOnReceiveMessageListener", bundle)
        }
    }

    /**
     * Outside the main process this does nothing, so sub processes never handle their own
     * published events here.
     */
    fun subscribeOnMain(lifecycleOwner: LifecycleOwner?) {
        if (!isMainProcess()) {
            return
        }

        // subscribeForever is not bound to the lifecycle owner; each observer stays attached until
        // the matching unsubscribe in the destroy hook runs.
        KRemoteOpEvents.subscribeForever("addOnReceiveMessageListener", mAddOnReceiveMessageListenerObserver)
        KRemoteOpEvents.subscribeForever("removeOnReceiveMessageListener", mRemoveOnReceiveMessageListenerObserver)
        KRemoteOpEvents.subscribeForever("addOnReceiveTransparentMessageListener", mAddOnReceiveTransparentMessageListenerObserver)
        KRemoteOpEvents.subscribeForever("addKIMOnReceiveTransparentMessageListener", mAddKIMOnReceiveTransparentMessageListenerObserver)
        KRemoteOpEvents.subscribeForever("removeOnReceiveTransparentMessageListener", mRemoveOnReceiveTransparentMessageListenerObserver)
        KRemoteOpEvents.subscribeForever("removeKIMOnReceiveTransparentMessageListener", mRemoveKIMOnReceiveTransparentMessageListenerObserver)
        KRemoteOpEvents.subscribeForever("addOnReceiveCustomTransparentMessageListener", mAddOnReceiveCustomTransparentMessageListenerObserver)
        KRemoteOpEvents.subscribeForever("removeOnReceiveCustomTransparentMessageListener", mRemoveOnReceiveCustomTransparentMessageListenerObserver)

        // After unsubscribing, existing wrappers stay in mListenersOnMain and in KIMCore. Remove
        // events are no longer handled, so these wrappers now leave only through binder death.
        lifecycleOwner.observeOnLifecycleDestroy {
            KRemoteOpEvents.unsubscribe("addOnReceiveMessageListener", mAddOnReceiveMessageListenerObserver)
            KRemoteOpEvents.unsubscribe("removeOnReceiveMessageListener", mRemoveOnReceiveMessageListenerObserver)
            KRemoteOpEvents.unsubscribe("addOnReceiveTransparentMessageListener", mAddOnReceiveTransparentMessageListenerObserver)
            KRemoteOpEvents.unsubscribe("addKIMOnReceiveTransparentMessageListener", mAddKIMOnReceiveTransparentMessageListenerObserver)
            KRemoteOpEvents.unsubscribe("removeOnReceiveTransparentMessageListener", mRemoveOnReceiveTransparentMessageListenerObserver)
            KRemoteOpEvents.unsubscribe("removeKIMOnReceiveTransparentMessageListener", mRemoveKIMOnReceiveTransparentMessageListenerObserver)
            KRemoteOpEvents.unsubscribe("addOnReceiveCustomTransparentMessageListener", mAddOnReceiveCustomTransparentMessageListenerObserver)
            KRemoteOpEvents.unsubscribe("removeOnReceiveCustomTransparentMessageListener", mRemoveOnReceiveCustomTransparentMessageListenerObserver)
        }
    }
}
