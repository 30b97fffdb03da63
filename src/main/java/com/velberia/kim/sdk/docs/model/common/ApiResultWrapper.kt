/*
 * Wraps the outcome of an API call as either data, a WCommonError or a bare Throwable, and the
 * private constructors mean it can only be built through the companion factories. Callers test
 * isSuccess or isFailed, then read data, or errorStr and result for the error. The setters are
 * private, so a wrapper does not change once it is created.
 */
package com.velberia.kim.sdk.docs.model.common

import android.text.TextUtils
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.net.WCommonError
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * <p>
 * WOA API RESULT包装的定义
 * </p>
 */
class ApiResultWrapper<T> {
    var commonError: WCommonError? = null
        private set

    var throwable: Throwable? = null
        private set

    var data:T? = null
        private set

    private constructor(data:T?) {
        this.data = data
    }

    /**
     * Copies the error's exception into throwable, so isNetworkError can also classify server
     * errors by their underlying cause.
     */
    private constructor(commonError: WCommonError) {
        this.commonError = commonError
        throwable = commonError.exception
    }

    private constructor(throwable: Throwable) {
        this.throwable = throwable
    }

    /**
     * 判断服务器返回的错误是否是指定错误, 用display_error判断还是用result判断？
     *
     * @param error
     * @return
     */
    fun isServerError(error: String): Boolean {
        return commonError != null && TextUtils.equals(error, commonError?.result)
    }

    val errorStr: String
        get() {
            // A network failure wins over the server's message, so a socket timeout shows the
            // network_fail string instead of localString.
            if (isNetworkError) {
                return WResourcesUtil.getString(R.string.network_fail)
            }
            return if (commonError != null) commonError!!.localString else ""
        }

    val result: String
        get() = if (commonError != null) commonError!!.result else ""

    val isNetworkError: Boolean
        get() {
            if (throwable != null) {
                return isNetworkException(throwable!!)
            }
            return false
        }

    private fun isNetworkException(throwable: Throwable): Boolean {
        return (throwable is ConnectException
                || throwable is UnknownHostException
                || throwable is SocketTimeoutException)
    }

    val isFailed: Boolean
        get() = commonError != null || throwable != null

    /**
     * Checks data alone, so success(null) gives a wrapper that is neither successful nor failed.
     */
    fun isSuccess(): Boolean {
        return data != null
    }

    companion object {
        fun <T> success(data: T): ApiResultWrapper<T> {
            return ApiResultWrapper<T>(data)
        }

        fun <T> error(error: Throwable): ApiResultWrapper<T> {
            // The smart cast makes the first branch pick the WCommonError constructor, which fills
            // both commonError and throwable; any other Throwable fills throwable only, the same
            // as throwable().
            return if (error is WCommonError) ApiResultWrapper<T>(error) else ApiResultWrapper<T>(error)
        }

        fun <T> throwable(throwable: Throwable): ApiResultWrapper<T> {
            return ApiResultWrapper<T>(throwable)
        }
    }
}
