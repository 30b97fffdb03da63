package com.velberia.kim.kit.common.callback

/**
 * Success callback without a value; failures arrive through ResultCallback.onFailed.
 */
interface KIMResultCallback0 : ResultCallback {
    /**
     * 操作成功
     */
    fun onSuccess()
}
