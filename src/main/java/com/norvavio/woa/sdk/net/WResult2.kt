package com.norvavio.woa.sdk.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * 接口返回结果监听，支持生命周期感知
 */
interface WResult2<T> {
    /**
     * 订阅接口结果
     *
     * @param callback 回调
     */
    fun subscribe(callback: Callback<T>)

    /**
     * 在 LifecycleOwner 作用域内订阅接口结果
     *
     * @param lifecycleOwner Owner
     * @param callback 回调
     */
    fun subscribe(lifecycleOwner: LifecycleOwner, callback: Callback<T>)

    /**
     * 在 Lifecycle 作用域内订阅接口结果
     *
     * @param lifecycle Lifecycle
     * @param callback 回调
     */
    fun subscribe(lifecycle: Lifecycle, callback: Callback<T>)

    /**
     * Errors are checked by code with isError(Int); the deprecated result and localString are not
     * used.
     */
    interface Callback<T> {
        fun onSuccess(result: T)
        fun onFailure(error: WCommonError)
    }
}
