/*
 * Receives the result of an SSO connect and reports at most one outcome to the caller through
 * shared success and failure flags, checked under a lock the creator passes in. A success still
 * fails when Control finds the session cookie invalid: cache and cookie are cleared and onFail is
 * sent. With a valid cookie, the first success stores cookie, user id and company id in
 * LoginDataCache and syncs sids. It then notifies the caller and observers on a pool thread.
 * Errors after success go to the kick-reason lookup instead.
 */
package com.velberia.kim.kit

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.IResultCallback
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

class SsoConnectCallback(
    private val lock: ReentrantLock,
    private val control: Control,
    private val successInvoked: Ref.BooleanRef,
    private val callback: KIMCore.ConnectCallback,
    private val failInvoked: Ref.BooleanRef
) : IResultCallback<Boolean> {

    override fun onSuccess(reason: Boolean) {
        lock.lock()
        val session = control.getSession()

        // Validity is checked on every success, even after one was reported. A later success with
        // a bad cookie only clears cache and cookie without reporting anything.
        if (!control.checkCookieValid(session)) {
            control.clearCacheAndCookie()
            if (!successInvoked.element && !failInvoked.element) {
                failInvoked.element = true
                ThreadManager.getInstance().fixedThreadExecutor().execute {
                    WLog.log("[KIM], connect sso, cookie is invalid, reset!!!")
                    callback.onFail("cookie is invalid!")
                }
            }
        } else {
            WLog.log("[KIM], connect sso, success!, thread = ${Thread.currentThread().name}")
            WLog.log("[KIM], connect sso, successInvoked = ${successInvoked.element}")
            if (!successInvoked.element) {
                successInvoked.element = true

                // Ids that do not parse as numbers are stored as -1, e.g. "abc" gives -1L.
                val userId = control.getUserId().toLongOrNull() ?: -1L
                val corpId = control.getCorpId().toLongOrNull() ?: -1L

                WLog.log("[KIM], connect sso, setCookie = $session, userId = $userId, corpId = $corpId")
                // The cookie is passed through filterWpsSid before it is cached, while the log
                // above prints the unfiltered session.
                LoginDataCache.setCookie(control.filterWpsSid(session))
                LoginDataCache.setUserId(userId)
                LoginDataCache.setCompanyId(corpId)
                control.syncWpsSids()

                ThreadManager.getInstance().fixedThreadExecutor().execute {
                    callback.onSuss()
                    // 通知链接成功
                    control.onConnectedListener.observers.toList()
                        .forEach { it.onConnected(WAppRuntime.getApplication()) }
                    // 添加内部未读数源
                    control.addInnerUnreadCountDataSource()
                    WLog.log("[KIM], connect sso, onSuss")
                }
            }
        }
        lock.unlock()
    }


    override fun onError(errorCode: ErrorCode) {
        val err = errorCode.code
        lock.lock()
        WLog.log("[KIM], connect sso, failed, reason = $err, failInvoked = ${failInvoked.element}")
        // An error after success is not forwarded; its code is used to fetch the kick reason.
        if (successInvoked.element) {
            WLog.log("[KIM], connect sso, tryGetUserKickReason")
            control.tryGetUserKickReason(err)
        }

        // This is skipped if either outcome was already reported, so the caller sees onFail at
        // most once.
        if (!successInvoked.element && !failInvoked.element) {
            failInvoked.element = true
            ThreadManager.getInstance().fixedThreadExecutor().execute {
                WLog.log("[KIM], connect sso, invoke callback onFail")
                callback.onFail(err)
            }
        }
        lock.unlock()
    }
}
