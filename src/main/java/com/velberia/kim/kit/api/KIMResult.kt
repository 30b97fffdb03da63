/*
 * Mutable holder for a request outcome: a success flag, an optional result and an optional error
 * code.
 */
package com.velberia.kim.kit.api

import com.velberia.kim.core.api.ErrorCode

class KIMResult<T>(
    /**
     * 请求是否成功
     */
    var isSuc: Boolean,
    /**
     * 请求结果
     */
    var result: T?,
    /**
     * 错误码
     */
    var errorCode: ErrorCode?
)
