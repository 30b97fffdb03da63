/*
 * Client-side helper for cross-process op events. Each call into KRemoteEventsServiceClient is
 * queued on the diskIO executor, and each incoming Bundle is wrapped in a timestamped OpEvent and
 * handed to callers on the main thread. Lifecycle subscriptions deliver through a MutableLiveData
 * and unsubscribe on ON_DESTROY. Forever subscriptions map each caller's observer to the proxy
 * registered remotely, so that unsubscribe can hand back the same proxy.
 */
package com.velberia.kim.kit.remote.event

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.norvavio.woa.lib.utils.ThreadManager
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * IPC 发送事件工具类， 配合{@link IOpEventReceiver} 使用
 *
 * 相关的Client 与 service 通信均在本地的后台线程中
 */
object KRemoteOpEvents {

    /**
     * Equality and hashing include publishTime, so two events with the same name and data are
     * equal only if they were stamped in the same millisecond.
     */
    data class OpEvent constructor(
        val event: String, val data: Bundle?,
        val publishTime: Long
    ) {
        override fun hashCode(): Int {
            return Objects.hash(event, publishTime, data)
        }

        override fun equals(other: Any?): Boolean {
            if (other !is OpEvent) {
                return false
            }
            return other.event == event && other.publishTime == publishTime && Objects.equals(data, other.data)
        }
    }

    /**
     * 快捷方式, 发送一个不带数据的事件广播，方式参考{@link KRemoteOpEvents#publish(String, Bundle)}
     */
    @JvmStatic
    fun publish(opEvent: String) {
        // Queues a task that calls the two-argument publish, which queues again, so the remote
        // call passes through the diskIO executor twice.
        ThreadManager.getInstance().diskIO().execute {
            publish(opEvent, null)
        }
    }

    /**
     * 发送一个event 事件广播，可传递简单的提示数据
     *
     * @param opEvent 事件名称
     * @param data 事件数据
     */
    @JvmStatic
    fun publish(opEvent: String, data: Bundle?) {
        // Returns at once, and the outcome of the remote publish is not reported to the caller.
        ThreadManager.getInstance().diskIO().execute {
            KRemoteEventsServiceClient.publish(opEvent, data)
        }
    }

    /**
     * 在{@link Lifecycle} 生命周期内订阅指定系统的事件广播
     * note 超出生命周期后自动取消订阅
     *
     * @param opEvent 事件
     * @param lifecycleOwner 生命周期所属者
     * @param observer 观察者
     */
    @JvmStatic
    fun subscribe(
        opEvent: String,
        lifecycleOwner: LifecycleOwner,
        observer: Observer<OpEvent>
    ) {
        // LiveData delivers only while the owner is at least STARTED and keeps just the latest
        // value, so events that arrive while it is inactive collapse into the last one.
        val notifier: MutableLiveData<OpEvent> = MutableLiveData()
        notifier.observe(lifecycleOwner, observer)
        subscribe(opEvent, lifecycleOwner, notifier)
    }

    /**
     * 订阅系统事件广播，
     * 将某个{@link LiveData} 的订阅范围限定在生命周期，超出生命周期后会自动取消订阅
     *
     * @param opEvent 事件
     * @param lifecycleOwner 生命周期所属者
     * @param notifier 被订阅的{@link LiveData} 用于事件的分发
     */
    @JvmStatic
    fun subscribe(
        opEvent: String,
        lifecycleOwner: LifecycleOwner,
        notifier: MutableLiveData<OpEvent>
    ) {
        // setValue must run on the main thread, hence the hop; the timestamp is taken when the
        // event reaches this process's main thread, not when it was published.
        val observer = Observer<Bundle?> { data ->
            ThreadManager.getInstance().mainThread().execute {
                notifier.value = OpEvent(opEvent, data, System.currentTimeMillis())
            }
        }

        // The lifecycle observer is added only after a successful remote subscribe, and on the
        // main thread as Lifecycle requires. After a failure nothing is registered, so there is
        // nothing to undo.
        ThreadManager.getInstance().diskIO().execute {
            val result = KRemoteEventsServiceClient.subscribe(opEvent, observer)
            if (result) {
                ThreadManager.getInstance().mainThread().execute {
                    // reveal on main thread
                    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                KRemoteEventsServiceClient.unsubscribe(opEvent, observer)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * The outer map is keyed by event name. Each inner map holds callers' observers as weak keys
     * and the remotely registered proxies as values.
     */
    private val mForeverEvents: ConcurrentHashMap<String, WeakHashMap<Observer<OpEvent>, Observer<Bundle?>>> = ConcurrentHashMap()

    /**
     * 订阅系统事件广播，
     * notice: must unsubscribe manually by call {@link #unsubscribe} when no longer use
     *
     * @param opEvent 事件
     * @param observer 观察者
     */
    @JvmStatic
    fun subscribeForever(opEvent: String, observer: Observer<OpEvent>) {
        val proxyObserver = Observer<Bundle?> { data ->
            ThreadManager.getInstance().mainThread().execute {
                observer.onChanged(OpEvent(opEvent, data, System.currentTimeMillis()))
            }
        }

        // The check and the insert share one lock, so subscribing the same observer twice to one
        // event returns early and makes only one remote subscribe.
        synchronized(mForeverEvents) {
            if (hasSubscribedForever(opEvent, observer)) {
                return
            }
            // The per-event map is created on first use. An entry is recorded before the remote
            // subscribe and dropped again if it fails.
            mForeverEvents.getOrPut(opEvent) { WeakHashMap() }[observer] = proxyObserver
        }

        ThreadManager.getInstance().diskIO().execute {
            val result = KRemoteEventsServiceClient.subscribe(opEvent, proxyObserver)
            if (!result) {
                synchronized(mForeverEvents) {
                    val eventObservers = mForeverEvents[opEvent]
                    // The identity check keeps a failed attempt from erasing a later subscription
                    // of the same observer that stored a different proxy.
                    if (eventObservers != null && eventObservers[observer] === proxyObserver) {
                        eventObservers.remove(observer)
                    }
                }
            }
        }
    }

    /**
     * 是否已通过{@link #subscribeForever} 订阅了该事件
     *
     * @param opEvent 事件
     * @param observer 观察者
     */
    @JvmStatic
    fun hasSubscribedForever(opEvent: String, observer: Observer<OpEvent>): Boolean {
        // Returns true as soon as the entry is recorded, before the remote subscribe completes;
        // this read takes no lock.
        val eventObservers = mForeverEvents[opEvent] ?: return false
        return eventObservers.containsKey(observer)
    }

    @JvmStatic
    fun unsubscribe(opEvent: String, observer: Observer<OpEvent>) {
        // Both the lookup and the removal run later on diskIO, so hasSubscribedForever can still
        // return true right after this call returns.
        ThreadManager.getInstance().diskIO().execute {
            val eventObservers = mForeverEvents[opEvent]
            if (eventObservers != null) {
                val proxyObserver = eventObservers[observer]
                if (proxyObserver != null) {
                    KRemoteEventsServiceClient.unsubscribe(opEvent, proxyObserver)
                }
            }
            mForeverEvents[opEvent]?.remove(observer)
        }
    }

    /**
     * 取消某个系统事件广播的订阅
     *
     * @param opEvent 事件
     */
    @JvmStatic
    fun unsubscribe(opEvent: String) {
        // Local entries for the event are dropped at once, while the remote unsubscribe by event
        // name is queued on diskIO.
        synchronized(mForeverEvents) {
            mForeverEvents.remove(opEvent)
        }
        ThreadManager.getInstance().diskIO().execute {
            KRemoteEventsServiceClient.unsubscribe(opEvent)
        }
    }
}
