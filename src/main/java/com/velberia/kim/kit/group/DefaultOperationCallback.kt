/*
 * Supplies the operation callback used while none has been set: kit mode and placard support are
 * on, reporting is off, the channel code is empty, and tip-off navigation does nothing.
 */
package com.velberia.kim.kit.group

import androidx.fragment.app.Fragment

import com.velberia.kim.kit.group.service.KIMISdkChatSettingService

/**
 * 未设置回调时使用的默认实现
 */
class DefaultOperationCallback : KIMISdkChatSettingService.OperationCallback {
    override fun channelCode(): String {
        return ""
    }

    override fun isKit(): Boolean {
        return true
    }

    override fun isReportEnable(): Boolean {
        return false
    }

    /**
     * Intentionally a no-op.
     */
    override fun gotoTipOffFragment(fragment: Fragment) {

    }

    override fun isPlacardSupported(): Boolean {
        return true
    }
}
