/*
 * Wraps a success or error outcome with a status code, so observers can dispatch it through handle
 * to a ResultHandler.
 */
package com.norvavio.woa.lib.utils

class LiveDataResult<T>(
    var status: Int,
    var data: T?,
    var error: Throwable?
) {
    companion object {
        const val SUCCESS = 1
        const val ERROR = 2

        fun <T> success(data: T) = LiveDataResult(SUCCESS, data, null)

        fun <T> error(error: Throwable?) = LiveDataResult<T>(ERROR, null, error)
    }

    interface ResultHandler<T> {
        fun onSuccess(data: T?)

        fun onError(error: Throwable?)
    }

    /**
     * A status other than SUCCESS or ERROR calls neither handler method.
     */
    fun handle(handler: ResultHandler<T>) {
        when (status) {
            SUCCESS -> {
                handler.onSuccess(data)
            }
            ERROR -> {
                handler.onError(error)
            }
        }
    }

}
