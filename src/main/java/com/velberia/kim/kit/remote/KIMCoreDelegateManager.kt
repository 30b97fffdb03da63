/*
 * Makes sure that operations published from other processes are run by the IM core in the main
 * process, by passing one subscription call on to every remote delegate. subscribeOnMain keeps a
 * weak reference to the latest page it was given and then calls doSubscribe, which hands that
 * owner to each delegate. Each delegate removes its observers when that owner is destroyed. If an
 * older page is destroyed while a newer one is remembered, the subscription is rebuilt on the
 * newer page.
 */
package com.velberia.kim.kit.remote

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreChatSetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMediaDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMemberGetDelete
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.kit.remote.delegate.bridges.isMainProcess
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.appliers.ext.hashCodeString
import com.norvavio.woa.lib.wui.uimode.appliers.ext.bindToLifecycle

import java.lang.ref.WeakReference

/**
 * 管理在其他进程调用 IM 核心的委托类，这些委托类主要的作用是确保，IM 核心调用始终在主进程执行。
 */
object KIMCoreDelegateManager {

    private const val TAG = "KIMCoreDelegateManager"

    // 保存当前主进程最新的页面生命周期对象
    private var mLifecycleOwnerRef: WeakReference<LifecycleOwner?>? = null

    /**
     * 主进程中，订阅其他进程发起的操作。
     *
     * @param lifecycleOwner 主进程的页面生命周期对象
     */
    @JvmStatic
    fun subscribeOnMain(lifecycleOwner: LifecycleOwner? = null) {
        // Outside the main process the call returns without touching the stored reference or
        // registering anything.
        if (!isMainProcess()) {
            return
        }

        // A null owner leaves the remembered page unchanged and adds no destroy hook, but it still
        // reaches doSubscribe with null.
        if (lifecycleOwner != null) {
            mLifecycleOwnerRef = WeakReference(lifecycleOwner)

            // 监听主进程页面销毁事件
            lifecycleOwner.bindToLifecycle(Lifecycle.Event.ON_DESTROY) { owner ->
                val currentOwner = mLifecycleOwnerRef?.get()
                // Example: page A subscribes, then page B, so the reference now holds B; when A is
                // destroyed, currentOwner is B, which differs from A, so B re-registers. When B is
                // destroyed, currentOwner equals owner and nothing is re-registered.
                if (currentOwner != null && currentOwner != owner) {
                    // 主进程页面已被新的页面替换，用新的页面重新注册
                    doSubscribe(currentOwner)
                    WLog.log(
                        TAG,
                        "subscribeOnMainActivity, ${owner.hashCodeString()} ON_DESTROY, resubscribe ${currentOwner.hashCodeString()}"
                    )
                }
            }
        }

        doSubscribe(lifecycleOwner)
    }

    /**
     * Each delegate registers its own event names and ties their removal to this same
     * lifecycleOwner.
     */
    private fun doSubscribe(lifecycleOwner: LifecycleOwner?) {
        WLog.log(TAG, "doSubscribe, ${lifecycleOwner?.hashCodeString()}")
        KIMCoreMsgSendDelegate.subscribeOnMain(lifecycleOwner)
        KIMCoreMsgGetDelegate.subscribeOnMain(lifecycleOwner)
        KIMCoreMsgReceiveDelegate.subscribeOnMain(lifecycleOwner)
        KIMCoreChatSetDelegate.subscribeOnMain(lifecycleOwner)
        KIMCoreChatGetDelegate.subscribeOnMain(lifecycleOwner)
        KIMCoreEventDelegate.subscribeOnMain(lifecycleOwner)
        KIMCoreMemberGetDelete.subscribeOnMain(lifecycleOwner)
        KIMCoreMediaDelegate.subscribeOnMain(lifecycleOwner)
    }
}
