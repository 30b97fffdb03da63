/*
 * Binds to KRemoteEventsService and routes named op events between local androidx Observers and
 * the remote protocol. Each event name has at most one IOpEventReceiver binder, cached in
 * mOpEventCallbacks, and each event it receives is handed to every Observer in mObservers under
 * that name. Subscriptions made before the first connection wait in mPendingSubscribeTasks; if the
 * service binder dies, the client binds again and re-registers the cached receivers through
 * mRecoverTask. start must run before publish or subscribe can reach the service.
 */
package com.velberia.kim.kit.remote.event

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.Observer
import com.velberia.kim.kit.remote.IOpEventProtocol
import com.velberia.kim.kit.remote.IOpEventReceiver
import com.velberia.kim.kit.remote.delegate.bridges.isBinderDeath
import com.velberia.kim.kit.remote.delegate.bridges.safeLinkToDeath
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object KRemoteEventsServiceClient {

    private const val TAG = "KRemoteEventsServiceClient"
    /**
     * Set only by the death handler, run once on the next connection, and then cleared by itself.
     */
    private var mRecoverTask: Runnable? = null

    // 缓存已经订阅的 IOpEventReceiver
    private val mOpEventCallbacks = ConcurrentHashMap<String, IOpEventReceiver>()

    // 观察者
    internal val mObservers = ConcurrentHashMap<String, MutableList<Observer<Bundle?>>>()

    // 待订阅数据，Service 可用时执行
    private val mPendingSubscribeTasks = ConcurrentHashMap<String, Observer<Bundle?>>()

    /**
     * Goes from NONE to CONNECTED on connect and to DISCONNECTED after onServiceDisconnected or
     * stop; while DISCONNECTED, isServiceValid fails.
     */
    private val mConnState = AtomicInteger(ConnState.NONE)

    @Volatile
    private var mOpEventsService: IOpEventProtocol? = null

    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            mConnState.set(ConnState.CONNECTED)
            mOpEventsService = IOpEventProtocol.Stub.asInterface(service)
            WLog.log(
                TAG,
                "onServiceConnected(${WAppRuntime.getPid()}), $name $mOpEventsService"
            )
            observeDeath(service)
            pendingSubscribe()
            mRecoverTask?.run()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            WLog.log(
                TAG,
                "onServiceDisconnected(${WAppRuntime.getPid()}), $name $mOpEventsService"
            )
            mConnState.set(ConnState.DISCONNECTED)
            mOpEventsService = null
            // Queued subscriptions are dropped, and subscribe stops queuing because the state is
            // no longer NONE.
            mPendingSubscribeTasks.clear()
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    private annotation class ConnState {
        companion object {
            const val NONE = 0
            const val CONNECTED = 1
            const val DISCONNECTED = 2
        }
    }

    fun start() {
        WLog.log(TAG, "start")
        val application = WAppRuntime.getApplication()
        val intent = Intent(application, KRemoteEventsService::class.java)
        try {
            // The result arrives later in mServiceConnection; this call only starts the bind,
            // creating the service if needed.
            application.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            WLog.log(TAG, "start, bindService failed:${Log.getStackTraceString(e)}")
        }
    }

    fun stop() {
        // Only a CONNECTED client unbinds; from NONE or DISCONNECTED the unbind is skipped, yet
        // the maps below are still cleared.
        if (mConnState.compareAndSet(ConnState.CONNECTED, ConnState.DISCONNECTED)) {
            try {
                WAppRuntime.getApplication().unbindService(mServiceConnection)
            } catch (e: Exception) {
                WLog.log(TAG, "stop, unbindService failed:${Log.getStackTraceString(e)}")
            }
            mOpEventsService = null
            WLog.log(TAG, "stop done")
        } else {
            WLog.log(TAG, "stop failed")
        }
        mPendingSubscribeTasks.clear()
        mOpEventCallbacks.clear()
        mObservers.clear()
    }

    /**
     * @return true if success
     */
    fun publish(opEvent: String, data: Bundle?): Boolean {
        if (!isServiceValid()) {
            return false
        }
        // Local copy so the proxy cannot turn null on another thread between the check and the
        // call.
        val opEventsService = mOpEventsService ?: return false
        try {
            WLog.debugLog(TAG, "publish: $opEvent, $data")
            opEventsService.publish(opEvent, data)
        } catch (e: Exception) {
            WLog.log(TAG, "publish, error:${Log.getStackTraceString(e)}")
            return false
        }
        return true
    }

    fun subscribe(opEvent: String, observer: Observer<Bundle?>): Boolean {
        if (!isServiceValid()) {
            // Queues only before the first connection; after a disconnect or stop it just returns
            // false. A later queued observer for the same event replaces the earlier one.
            if (mConnState.get() == ConnState.NONE) {
                mPendingSubscribeTasks[opEvent] = observer
            }
            return false
        }
        val opEventsService = mOpEventsService ?: return false

        if (mObservers[opEvent] == null) {
            mObservers[opEvent] = Collections.synchronizedList(LinkedList())
        }

        if (mObservers[opEvent]?.contains(observer) == false) {
            mObservers[opEvent]?.add(observer)
        }

        // One remote receiver per event: a new one is registered only when none is cached or
        // isBinderDeath reports the cached one.
        val opEventReceiver = mOpEventCallbacks[opEvent]
        if (opEventReceiver != null) {
            if (isBinderDeath(opEventReceiver)) {
                try {
                    // A failure here is logged and a fresh receiver is still registered.
                    opEventsService.unsubscribe(opEvent, opEventReceiver)
                } catch (e: Exception) {
                    WLog.log(TAG, "unsubscribe#3, error:${Log.getStackTraceString(e)}")
                }
                return subscribeNewCallback(opEvent, observer, opEventsService)
            } else {
                WLog.debugLog(TAG, "subscribe#2: $opEvent, $opEventReceiver, $observer")
            }
        } else {
            return subscribeNewCallback(opEvent, observer, opEventsService)
        }
        return true
    }

    /**
     * Caches the new receiver only after the remote subscribe succeeds; on failure it drops this
     * observer and the cached receiver so the next subscribe starts over.
     */
    private fun subscribeNewCallback(opEvent: String, observer: Observer<Bundle?>, service: IOpEventProtocol): Boolean{
        val opEventReceiver = newOpEventReceiver()
        try {
            WLog.debugLog(
                TAG,
                "subscribeNewCallback, binder not alive, rebind: $opEvent, $observer"
            )
            service.subscribe(opEvent, opEventReceiver)
            mOpEventCallbacks[opEvent] = opEventReceiver
            return true
        } catch (e: Exception) {
            mObservers[opEvent]?.remove(observer)
            mOpEventCallbacks.remove(opEvent)
            WLog.log(TAG, "subscribeNewCallback, error:${Log.getStackTraceString(e)}")
        }
        return false
    }

    /**
     * Removes only this observer; the remote receiver stays registered even if the list becomes
     * empty.
     */
    fun unsubscribe(opEvent: String, observer: Observer<Bundle?>) {
        WLog.debugLog(TAG, "unsubscribe: $opEvent, $observer")
        mObservers[opEvent]?.remove(observer)
    }

    fun unsubscribe(opEvent: String) {
        mObservers.remove(opEvent)
        mPendingSubscribeTasks.remove(opEvent)
        if (!isServiceValid()) {
            // Without a connection the receiver can only be forgotten locally.
            mOpEventCallbacks.remove(opEvent)
            return
        }
        val opEventReceiver = mOpEventCallbacks.remove(opEvent) ?: return
        val opEventsService = mOpEventsService ?: return
        try {
            WLog.debugLog(TAG, "unsubscribe: $opEvent")
            opEventsService.unsubscribe(opEvent, opEventReceiver)
        } catch (e: Exception) {
            WLog.log(TAG, "subscribe, error:${Log.getStackTraceString(e)}")
        }
    }

    private fun pendingSubscribe() {
        for ((opEvent, observer) in mPendingSubscribeTasks) {
            subscribe(opEvent, observer)
            WLog.debugLog(TAG, "pendingSubscribe, $opEvent, $observer")
        }
        mPendingSubscribeTasks.clear()
    }

    private fun observeDeath(service: IBinder?) {
        if (service == null) {
            return
        }
        // On death: drop the proxy, arm a one-shot recovery task, and bind again; the handler
        // itself leaves mConnState unchanged.
        safeLinkToDeath("onServiceConnected", service) {
            WLog.log(TAG, "linkToDeath(${WAppRuntime.getPid()}), restart service.")
            mOpEventsService = null
            mRecoverTask = Runnable {
                tryRecover()
                mRecoverTask = null
            }
            start()
        }
    }

    /**
     * Re-registers each cached receiver under its event name with the new service; a failure is
     * logged and the rest still run. Observers need no replay since receivers look them up in
     * mObservers on each event.
     */
    private fun tryRecover() {
        if (!isServiceValid()) {
            return
        }
        val opEventsService = mOpEventsService ?: return
        for (entry in mOpEventCallbacks) {
            try {
                opEventsService.subscribe(entry.key, entry.value)
                WLog.log(TAG, "tryRecover, $entry")
            } catch (e: Exception) {
                WLog.log(TAG, "tryRecover, failed: $entry")
            }
        }
    }

    /**
     * False once stopped or disconnected, or while no proxy is set, as before the first connection
     * or after a binder death.
     */
    private fun isServiceValid(): Boolean {
        if (mConnState.get() == ConnState.DISCONNECTED) {
            WLog.log(TAG, "subscribe, Service stopped.")
            return false
        }
        if (mOpEventsService == null) {
            WLog.log(TAG, "subscribe, Service not connected.")
            return false
        }
        return true
    }

    /**
     * Each call makes a new binder stub; onReceive looks up observers by the event name it is
     * given, not the name it was registered for.
     */
    private fun newOpEventReceiver() = object : IOpEventReceiver.Stub() {
        override fun onReceive(event: String?, data: Bundle?) {
            if (event == null) {
                return
            }
            try {
                // Iterates a copy, so observers may subscribe or unsubscribe meanwhile.
                mObservers[event]?.toTypedArray()?.forEach { observer ->
                    observer.onChanged(data)
                }
            } catch (e: Exception) {
                // An exception from one observer stops delivery to the rest and is only logged.
                WLog.log(TAG, "onReceive, error:${Log.getStackTraceString(e)}")
            }
        }
    }

}
