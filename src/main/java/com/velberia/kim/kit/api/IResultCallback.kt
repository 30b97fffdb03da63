/*
 * Generic callback that delivers either a typed result or a string error code.
 */
package com.velberia.kim.kit.api

interface IResultCallback<T> {
    fun onSuccess(result:T)
    fun onError(errorCode:String)
}
