/*
 * Turns Retrofit outcomes into the ApiResponse hierarchy. A thrown Throwable becomes an
 * ApiErrorResponse. A Response becomes an ApiSuccessResponse when successful, or an
 * ApiErrorResponse built from its error body otherwise. ApiResponse is sealed, so it has only
 * these two subclasses, and a when over it, as in NetworkBoundResource, needs no else branch.
 */
package com.velberia.kim.kit.provider.data.base

import com.velberia.kim.core.service.http.CommonResult
import com.norvavio.woa.lib.utils.WJsonUtil
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.Response

sealed class ApiResponse<T> {
    companion object {
        /**
         * Connection failures, unknown hosts and socket timeouts count as network exceptions, and
         * every result of this method carries NETWORK_ERROR.
         */
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            return when {
                //网络异常
                isNetworkException(error) -> {
                    ApiErrorResponse(
                        Error.from(
                            ErrorCode.NETWORK_ERROR
                        )
                    )
                }
                else -> {//未知错误
                    ApiErrorResponse(
                        Error.from(
                            ErrorCode.NETWORK_ERROR
                        )
                    )
                }
            }
        }


        /**
         * string() reads the error body's stream and can throw IOException, which propagates to
         * the caller; the body can be read only once.
         */
        @Throws(IOException::class)
        fun <T> create(response: Response<T>): ApiResponse<T> {
            // Any 2xx code counts as success even when body() is null, for example an empty 204
            // reply, and data is then null.
            return if (response.isSuccessful) {
                val body = response.body()
                ApiSuccessResponse(data = body)
            } else {
                val errorMsg = response.errorBody()?.string()
                // A missing, empty or unparseable error body yields UNKNOWN. Otherwise the body is
                // parsed as CommonResult, and its result and msg become the error.
                if (errorMsg.isNullOrEmpty()) {
                    ApiErrorResponse(
                        Error.from(
                            ErrorCode.UNKNOWN
                        )
                    )
                } else {
                    // fromJson logs a parse error and returns null; it does not throw.
                    val obj: CommonResult? =
                        WJsonUtil.fromJson(errorMsg, CommonResult::class.java)
                    if (obj == null) {
                        ApiErrorResponse(
                            Error.from(
                                ErrorCode.UNKNOWN
                            )
                        )
                    } else {
                        ApiErrorResponse(
                            Error.from(
                                obj.result,
                                obj.msg
                            )
                        )
                    }
                }
            }
        }


        /**
         * Other IOException subclasses, such as SSL failures, are not counted here.
         */
        private fun isNetworkException(e: Throwable): Boolean {
            return e is ConnectException ||
                    e is UnknownHostException ||
                    e is SocketTimeoutException
        }
    }
}
