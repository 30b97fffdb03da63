package com.velberia.kim.sdk.search.api

/**
 * 网络失败回调
 */

interface FailCallback<T> {
    /**
     * 网络失败回调
     *
     * @param code 错误码
     */
    fun onFail(code: T?)
}
