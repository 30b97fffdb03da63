/*
 * Holds an API call's outcome as data, a business WCommonError, or another Throwable. All
 * constructors are private, so instances come only from the companion factories. Callers check
 * isSuccess or isFailed, then read data, or inspect the failure through errorStr, result and
 * isServerError.
 */
package com.velberia.kim.sdk.webapp.api.model

import android.text.TextUtils
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.net.WCommonError
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ApiResultWrapper<T> {
    private var mCommonError: WCommonError? = null
    val throwable: Throwable?


    val data: T?

    private constructor(data: T?) {
        this.data = data
        this.throwable = null
    }

    private constructor(commonError: WCommonError?) {
        this.data = null

        this.mCommonError = commonError
        this.throwable = commonError?.exception
    }

    private constructor(throwable: Throwable?) {
        this.data = null

        this.throwable = throwable
    }

    /**
     * Success depends only on data being non-null. So success(null) gives a wrapper where neither
     * isSuccess nor isFailed is true.
     */
    val isSuccess: Boolean
        get() = data != null

    /**
     * 是否含有错误
     *
     * @return true为失败，false为成功
     */
    val isFailed: Boolean
        get() = run {
            mCommonError != null || throwable != null
        }

    /**
     * 返回错误描述
     */
    val errorStr: String
        get() {
            // This check comes first. A WCommonError whose exception is a connection, DNS or
            // timeout failure therefore shows the network message, not its localString.
            if (isNetworkError) {
                return WResourcesUtil.getString(R.string.wui_network_fail)
            }
            return mCommonError?.localString
                ?: WResourcesUtil.getString(R.string.result_errorUndefine)
        }

    /**
     * Compares the given code with the business error's result. Wrappers built from plain
     * throwables always return false.
     */
    fun isServerError(error: String): Boolean {
        val commonError = mCommonError ?: return false
        return TextUtils.equals(error, commonError.result)
    }

    /**
     * 业务错误的result，没有则为空字符串
     */
    val result: String
        get() = mCommonError?.result ?: ""


    /**
     * 是否为网络错误
     */
    val isNetworkError: Boolean
        get() {
            return run {
                throwable != null && isNetworkException(throwable)
            }
        }

    /**
     * Only the exception itself is tested, not its cause chain.
     */
    private fun isNetworkException(throwable: Throwable): Boolean {
        return throwable is ConnectException || throwable is UnknownHostException || throwable is SocketTimeoutException
    }

    companion object {

        /**
         * 数据请求成功创建Wrapper
         *
         * @param data
         */
        fun <T> success(data: T): ApiResultWrapper<T> {
            return ApiResultWrapper(data)
        }

        /**
         * 业务失败创建ApiWrapper
         *
         * @param error
         */
        fun <T> error(error: Throwable?): ApiResultWrapper<T> {
            // Inside this branch, error is smart-cast to WCommonError, which selects the
            // WCommonError constructor and sets mCommonError. The else branch uses the Throwable
            // constructor.
            return if (error is WCommonError) {
                ApiResultWrapper(error) // 业务失败
            } else {
                ApiResultWrapper(error) // 其他异常
            }
        }

        /***
         * 请求出现异常，例如网络异常
         *
         * @param throwable
         */
        fun <T> throwable(throwable: Throwable?): ApiResultWrapper<T> {
            return ApiResultWrapper(throwable)
        }
    }

}
