package com.velberia.kim.kit.common.callback

import com.velberia.kim.kit.common.err.KIMError

/**
 * Failure half shared by every KIMResultCallback variant; each adds its own onSuccess.
 */
interface ResultCallback {
    /**
     * 操作失败
     * @param error 错误信息
     */
    fun onFailed(error: KIMError)
}
