package com.velberia.kim.kit.common.callback

/**
 * Success variant delivering two values together; failure still goes through onFailed.
 */
interface KIMResultCallback2<T1,T2> : ResultCallback{
    /**
     * 操作成功
     * @param data1 返回数据
     */
    fun onSuccess(data1: T1,data2: T2)
}
