package com.velberia.kim.kit.group.util.request

import com.velberia.kim.core.api.ErrorCode

/**
 * 同步请求的结果
 */
class Result<T>(
    var isSuc: Boolean, var result: T?, var errorCode: ErrorCode?
)
