package com.velberia.kim.kit

import com.velberia.kim.core.api.ErrorCode

/**
 * 操作回调接口
 */
interface KIMOperateCallback<T> {

    /**
     * 操作成功回调
     */
    fun onSuccess(value: T)

    /**
     * 操作失败回调
     */
    fun onError(error: ErrorCode)
}
