/*
 * Wraps an outcome with a Status of success, error or loading, plus optional data. The factories
 * set result and message only for errors.
 */
package com.velberia.kim.kit.group.robot.model.vo

import com.velberia.kim.kit.provider.data.base.Status

data class Resource<out T>(
    val status: Status,
    val result: String?,
    val data: T?,
    val message: String?
) {
    /**
     * A loading resource is neither an error nor a success.
     */
    fun isError(): Boolean {
        return status == Status.ERROR
    }

    fun isSuccess(): Boolean {
        return status == Status.SUCCESS
    }

    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, null, data, null)
        }

        /**
         * Both result and msg must be non-null here, while success and loading leave them null.
         */
        fun <T> error(result: String, msg: String, data: T?): Resource<T> {
            return Resource(Status.ERROR, result, data, msg)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, null, data, null)
        }
    }
}
