/*
 * Server-side Binder stub for the op-event protocol. Subscribe and unsubscribe hand each non-null
 * callback to the dispatcher together with its event name. Publish walks the dispatcher's
 * registrations and calls onReceive only where the stored event equals the published one. The
 * volatile serviceAlive flag lets the owner make pingBinder report false while the Binder itself
 * is still alive.
 */
package com.velberia.kim.kit.remote.event

import android.os.Bundle
import com.velberia.kim.kit.remote.IOpEventProtocol
import com.velberia.kim.kit.remote.IOpEventReceiver
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
 * 远程事件服务, 当前进程中的客户端通过该服务完成事件订阅及发送
 *
 * 包含以下功能：
 *   1. 远程订阅{@link #subscribe(String, IOpEventReceiver)} 由{@link #unsubscribe(String, IOpEventReceiver)} 解除订阅,
 *      {@link #pingBinder()} 在{@link #serviceAlive} 为false 时返回false, 否则基于 isBinderAlive 的结果返回
 *   2. 远程发送事件{@link #publish(String, Bundle)}, 调用该方法后，订阅了该事件的订阅者将收到消息
 */
class KRemoteOpEventProtocol(
    private val dispatcher: KRemoteCallbackDispatcher<IOpEventReceiver>
) : IOpEventProtocol.Stub() {
    val TAG = "KRemoteOpEventProtocol"

    /**
     * service 服务状态保存；
     * 为false 时表示服务断开, {@link #pingBinder()} 返回false
     */
    @Volatile
    var serviceAlive: Boolean = true

    /**
     * Both conditions must hold, so with serviceAlive false this returns false even for a live
     * Binder.
     */
    override fun pingBinder(): Boolean {
        return isBinderAlive && serviceAlive
    }

    /**
     * A null event or callback is ignored silently; the caller gets no error for either.
     */
    override fun subscribe(opEvent: String?, callback: IOpEventReceiver?) {
        if (opEvent == null) return
        if (null == callback) return

        dispatcher.register(callback, opEvent)
    }

    override fun unsubscribe(opEvent: String?, callback: IOpEventReceiver?) {
        if (opEvent == null) return
        if (null == callback) return

        dispatcher.unregister(callback, opEvent)
    }

    override fun publish(opEvent: String?, data: Bundle?) {
        if (null == opEvent) return

        dispatcher.dispatch { ipcClient, o ->
            if (o == opEvent) {
                // The data Bundle, possibly null, goes unchanged to every receiver registered
                // under this event.
                ipcClient.onReceive(opEvent, data)

                if (WAppRuntime.isDebugable()) {
                    WLog.debugLog(TAG, "publish done, $opEvent, $o, $ipcClient, $data")
                }
            }
        }
    }
}
