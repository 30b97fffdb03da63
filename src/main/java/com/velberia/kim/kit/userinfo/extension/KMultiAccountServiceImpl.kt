/*
 * Implements the multi-account service over one shared listener list and the unread manager.
 * Preparing the account list refreshes the unread counts, while add and remove register listeners
 * on the companion's list, from which other code notifies them.
 */
package com.velberia.kim.kit.userinfo.extension

import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.utils.LiveObserver
import com.velberia.kim.kit.userinfo.service.KIMISdkMultiAccountService
import com.velberia.kim.kit.userinfo.ui.multiaccount.MultiAccountUnreadManager

/**
 * Every instance shares the same listener list, since it lives in the companion.
 */
class KMultiAccountServiceImpl : KIMISdkMultiAccountService {

    companion object {
        /**
         * MultiAccountUtil 在切换和添加账号的各阶段通知这些监听
         */
        @JvmField
        val multiAccountLifecycles = LiveObserver<KIMISdkMultiAccountService.MultiAccountLifecycle>()
    }

    /**
     * Only opening triggers a refresh; closing does nothing here.
     */
    override fun accountTogglePrepare(prepare: Boolean) {
        if (prepare) {
            MultiAccountUnreadManager.refresh()
        }
    }

    override fun addMultiAccountLifecycle(
        owner: LifecycleOwner?,
        lifecycle: KIMISdkMultiAccountService.MultiAccountLifecycle
    ) {
        // A null owner takes the owner-less overload; otherwise the owner is passed to
        // LiveObserver along with the listener.
        if (owner == null) {
            multiAccountLifecycles.addObserver(lifecycle)
        } else {
            multiAccountLifecycles.addObserver(owner, lifecycle)
        }
    }

    /**
     * Takes the same listener instance that was added.
     */
    override fun removeMultiAccountLifecycle(lifecycle: KIMISdkMultiAccountService.MultiAccountLifecycle) {
        multiAccountLifecycles.removeObserver(lifecycle)
    }
}
