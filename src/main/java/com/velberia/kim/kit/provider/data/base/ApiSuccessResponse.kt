/*
 * Success result of an API call; data is null when there was no body.
 */
package com.velberia.kim.kit.provider.data.base

data class ApiSuccessResponse<T>(
    val data: T?
) : ApiResponse<T>()
