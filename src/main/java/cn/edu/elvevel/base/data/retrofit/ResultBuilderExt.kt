/*
 * Turns an ApiResponse into calls on a ResultBuilder that the caller configures in a lambda. The
 * response subtype selects one of the success, empty, failed or error callbacks, and onComplete
 * always runs afterwards.
 */
@file:JvmName("ResultBuilderKt")

package cn.edu.elvevel.base.data.retrofit

import cn.edu.elvevel.base.data.retrofit.entity.ApiEmptyResponse
import cn.edu.elvevel.base.data.retrofit.entity.ApiErrorResponse
import cn.edu.elvevel.base.data.retrofit.entity.ApiFailedResponse
import cn.edu.elvevel.base.data.retrofit.entity.ApiResponse
import cn.edu.elvevel.base.data.retrofit.entity.ApiSuccessResponse

/**
 * Generate ResultBuilder from ApiResponse and notify corresponding methods
 * @param listenerBuilder Callback Builder
 */
fun <T> ApiResponse<T>.parseData(listenerBuilder: (ResultBuilder<T>.() -> Unit)) {
    val resultBuilder = ResultBuilder<T>().apply(listenerBuilder)
    when (this) {
        is ApiSuccessResponse -> {
            resultBuilder.onSuccess(response, total)
        }

        is ApiEmptyResponse -> {
            resultBuilder.onDataEmpty()
        }

        is ApiFailedResponse -> {
            resultBuilder.onFailed(errno, error)
        }

        is ApiErrorResponse -> {
            resultBuilder.onError(throwable, errno, error)
        }

    }
    // ApiResponse is open rather than sealed, so a plain ApiResponse instance matches no branch
    // above and only reaches this call.
    resultBuilder.onComplete()
}
