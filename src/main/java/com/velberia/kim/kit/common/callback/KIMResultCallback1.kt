package com.velberia.kim.kit.common.callback

/**
 * Success callback carrying one value; failures arrive through ResultCallback.onFailed.
 */
interface KIMResultCallback1<T> : ResultCallback{
    /**
     * 操作成功
     * @param data 返回数据
     */
    fun onSuccess(data: T)
}
