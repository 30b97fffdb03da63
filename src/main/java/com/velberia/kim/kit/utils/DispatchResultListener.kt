package com.velberia.kim.kit.utils

/**
 * 数据回传, resultCode为-1, 统一用data表示成功
 */
interface DispatchResultListener {
    /**
     * In the Dialog and split-screen modes resultCode is always -1, so success must be judged from
     * data.
     */
    fun onDispatchResult(result: DispatchResult)
}
