package com.velberia.kim.kit.common.callback

/**
 * Three-value success variant; it shares the single onFailed path of ResultCallback.
 */
interface KIMResultCallback3<T1,T2,T3> : ResultCallback{
    /**
     * 操作成功
     * @param data1 返回数据
     */
    fun onSuccess(data1: T1,data2: T2,data3:T3)
}
