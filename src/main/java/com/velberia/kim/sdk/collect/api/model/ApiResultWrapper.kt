/*
 * Wraps the outcome of an API call in one of three forms: data, a server error that carries a
 * result code and localized text, or a plain throwable. Instances come only from the companion
 * factories. Callers check isSuccess or isFailed, then read data or getErrorStr. getErrorStr
 * prefers a network-failure message, then the server's localized text, then a generic
 * undefined-error string.
 */
package com.velberia.kim.sdk.collect.api.model

import android.text.TextUtils
import com.velberia.kim.sdk.collect.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.net.WCommonError
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ApiResultWrapper<T> {

    private var mCommonError: WCommonError? = null

    var throwable: Throwable? = null
        private set

    var data: T? = null
        private set

    companion object {

        fun <T> success(data: T): ApiResultWrapper<T> {
            return ApiResultWrapper(data)
        }

        /**
         * Inside the is-check, error is smart-cast, so Kotlin picks the WCommonError constructor
         * and the result code is kept. Every other throwable goes to the plain constructor.
         */
        fun <T> error(error: Throwable): ApiResultWrapper<T> {
            return if(error is WCommonError) {
                ApiResultWrapper(error)
            } else ApiResultWrapper(error)
        }

        fun <T> throwable(throwable: Throwable): ApiResultWrapper<T> {
            return ApiResultWrapper(throwable)
        }

    }

    private constructor(data: T){
        this.data = data
    }

    /**
     * Copies the wrapped exception into throwable so that isNetworkError and isFailed also see the
     * underlying cause of a server error.
     */
    private constructor(commonError: WCommonError) {
        mCommonError = commonError
        throwable = commonError.exception
    }

    private constructor(throwable: Throwable){
        this.throwable = throwable
    }


    /**
     * Gives false for any wrapper not built from a WCommonError, whatever code is passed.
     */
    fun isServerError(error: String): Boolean {
        return mCommonError != null && TextUtils.equals(error, mCommonError!!.result)
    }

    fun getErrorStr(): String {
        if (isNetworkError()) return WResourcesUtil.getString(R.string.wui_network_fail)
        return mCommonError?.localString
            ?: WResourcesUtil.getString(R.string.result_errorUndefine)
    }

    fun getResult(): String {
        return mCommonError?.result ?: ""
    }

    fun isNetworkError(): Boolean {
        return throwable != null && isNetworkException(throwable as Throwable)
    }

    private fun isNetworkException(exception: Throwable): Boolean {
        return exception is ConnectException
                || exception is UnknownHostException
                || exception is SocketTimeoutException
    }

    fun isFailed(): Boolean {
        return mCommonError != null || throwable != null
    }

    /**
     * A success that wraps null data reports neither success nor failure.
     */
    fun isSuccess(): Boolean {
        return data != null
    }

}
