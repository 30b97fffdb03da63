/*
 * Value published by NetworkBoundResource: a status with optional data and error, whose equality
 * over all three drives its duplicate check.
 */
package com.velberia.kim.kit.provider.data.base

data class Resource<T>(
    var status: Status? = null,
    var data: T? = null,
    var error: Error? = null
) {


    companion object {
        fun <T> error(error: Error?): Resource<T> {
            return Resource(status = Status.ERROR, error = error)
        }

        fun <T> success(data: T): Resource<T> {
            return Resource(status = Status.SUCCESS, data = data)
        }
    }
}
