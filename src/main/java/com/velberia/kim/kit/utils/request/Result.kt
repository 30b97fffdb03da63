/*
 * Mutable outcome holder: success flag, optional data and optional error code.
 */
package com.velberia.kim.kit.utils.request

import com.velberia.kim.core.api.ErrorCode

class Result<T> (
    var isSuc: Boolean,
    var result: T?,
    var errorCode: ErrorCode?
)
