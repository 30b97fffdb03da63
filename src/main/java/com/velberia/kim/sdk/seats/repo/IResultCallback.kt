/*
 * Reports an asynchronous outcome as either a typed result or a nullable error code.
 */
package com.velberia.kim.sdk.seats.repo

import com.velberia.kim.core.api.ErrorCode

/**
 * 回调接口，
 */
interface IResultCallback<T> {
    fun onSuccess(result: T)
    fun onError(errorCode: ErrorCode?)
}
