/*
 * Receives the result of a KIM sid connect attempt and makes sure the caller's callback hears at
 * most one outcome. Two BooleanRef flags and the lock that guards them are passed in by the
 * creator and record whether success or failure was already reported. On the first success it
 * syncs sids, then on a pool thread notifies the caller and the connected observers and adds the
 * inner unread count source. An error after success triggers the kick-reason lookup instead.
 */
package com.velberia.kim.kit

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.IResultCallback
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

class KimSidConnectCallback(
    private val lock: ReentrantLock,
    private val successInvoked: Ref.BooleanRef,
    private val control: Control,
    private val callback: KIMCore.ConnectWithKimSidCallback?,
    private val failInvoked: Ref.BooleanRef
) : IResultCallback<Boolean> {

    override fun onSuccess(reason: Boolean) {
        lock.lock()
        WLog.log("[KIM], connectWithKimSid onSuss, thread = ${Thread.currentThread().name}")
        WLog.log("[KIM], connectWithKimSid, successInvoked = ${successInvoked.element}")
        // Later successes do nothing once the flag is set, so observers are notified once per
        // flag.
        if (!successInvoked.element) {
            successInvoked.element = true
            control.syncWpsSids()
            // The work is handed to the pool, so caller and observer code runs without holding the
            // lock.
            ThreadManager.getInstance().fixedThreadExecutor().execute {
                callback?.onSuss()
                // 通知链接成功
                control.onConnectedListener.observers.toList()
                    .forEach { it.onConnected(WAppRuntime.getApplication()) }
                // 添加内部未读数源
                control.addInnerUnreadCountDataSource()
                WLog.log("[KIM], connectWithKimSid, onSuss")
            }
        }
        lock.unlock()
    }

    override fun onError(errorCode: ErrorCode) {
        lock.lock()
        WLog.log("[KIM], connectWithKimSid onFail, error = $errorCode")
        // An error after a reported success is not sent to the caller; its code is used to fetch
        // the kick reason instead.
        if (successInvoked.element) {
            WLog.log("[KIM], connectWithKimSid, tryGetUserKickReason")
            control.tryGetUserKickReason(errorCode.code)
        }
        // Failure is reported only if neither outcome has been reported yet, so repeated errors
        // reach onFail once.
        if (!successInvoked.element && !failInvoked.element) {
            failInvoked.element = true
            ThreadManager.getInstance().fixedThreadExecutor().execute {
                WLog.log("[KIM], connectWithKimSid, invoke callback onFail")
                callback?.onFail(errorCode.code)
            }
        }
        lock.unlock()
    }
}
