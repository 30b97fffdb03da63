package com.norvavio.woa.sdk.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * 旧接口格式，会逐步废弃，新接口格式用 WResult2
 */
@Deprecated(
    message = "旧接口格式，会逐步废弃，新接口格式用 WResult2（https://docs.example/wresult2）",
    replaceWith = ReplaceWith("WResult2"),
)
/**
 * Old response format: check errors by result through the deprecated isError(String). WResult2
 * uses code instead.
 */
interface WResult<T> {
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
     * WResultUtil works only with ResponseResult or BodyResult implementations of WResult.
     */
    interface Callback<T> {
        fun onSuccess(result: T)
        fun onFailure(error: WCommonError)
    }
}
