/*
 * Error result of an API call, carrying the Error built for it.
 */
package com.velberia.kim.kit.provider.data.base

data class ApiErrorResponse<T>(
    val error: Error
) : ApiResponse<T>()
