/*
 * Mutable holder for a success flag, a value or an error code.
 */
package com.velberia.kim.message.ext.p.message.utils.request

import com.velberia.kim.core.api.ErrorCode

class Result<T>(
        var isSuc: Boolean,
        var result: T?,
        var errorCode: ErrorCode?
)
