/*
 * Wraps the outcome of an API call as a success value, a server error of type WCommonError, or
 * some other throwable. Each private constructor fills only its own fields, and the companion
 * factories choose between them. Callers then query the flags and messages instead of checking
 * types: the network check looks at the stored throwable first, and the server result codes come
 * only from the stored WCommonError.
 */
package com.velberia.kim.kit.group.api.response

import android.text.TextUtils
import com.velberia.kim.kit.group.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.net.WCommonError
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The success flag and the failure flag are independent, so success(null) gives a wrapper where
 * both are false.
 */
class ApiResultWrapper<T> {
    var data: T? = null
        private set
    var throwable: Throwable? = null
        private set
    private var mCommonError: WCommonError? = null

    private constructor(t: T?) {
        data = t
    }

    private constructor(commonError: WCommonError?) {
        mCommonError = commonError
        // The wrapped exception is kept so that a WCommonError caused by a connect failure still
        // counts as a network error.
        throwable = commonError?.exception
    }

    private constructor(throwable: Throwable?) {
        this.throwable = throwable
    }

    val errorStr: String
        get() {
            // Network failures take priority over any server message. For example,
            // error(ConnectException()) yields the network_error string, and result is "".
            if (isNetworkError) {
                return WResourcesUtil.getString(R.string.network_error)
            }
            mCommonError?.let {
                // The server's localized text is used when present, otherwise the generic
                // undefined-error string.
                return it.localString ?: WResourcesUtil.getString(R.string.result_errorUndefine)
            }
            return WResourcesUtil.getString(R.string.result_errorUndefine)
        }
    val isChatBotOverMaxLimit: Boolean
        get() = mCommonError != null && TextUtils.equals("chatBotOverMaxLimit", mCommonError?.result)
    val isChatBotNotPermit: Boolean
        get() = mCommonError != null && TextUtils.equals("chatBotNotPermit", mCommonError?.result)
    val result: String
        get() {
            // This is empty for plain throwables and for a WCommonError that has no result code.
            mCommonError?.result?.let {
                return it
            }
            return ""
        }

    fun isServerError(error: String): Boolean {
        return mCommonError != null && TextUtils.equals(error, mCommonError?.result)
    }

    val isNetworkError: Boolean
        get() {
            throwable?.let {
                return isNetworkException(it)
            }
            return false
        }

    private fun isNetworkException(throwable: Throwable): Boolean {
        return throwable is ConnectException
                || throwable is UnknownHostException
                || throwable is SocketTimeoutException
    }

    fun isFailed(): Boolean {
        return mCommonError != null || throwable != null
    }

    val isSuccess: Boolean
        get() = data != null

    companion object {
        fun <T> success(data: T): ApiResultWrapper<T> {
            return ApiResultWrapper(data)
        }

        fun <T> error(error: Throwable): ApiResultWrapper<T> {
            // The named argument forces the Throwable constructor, so non-WCommonError errors
            // leave mCommonError null.
            return if (error is WCommonError) ApiResultWrapper(error as WCommonError?) else ApiResultWrapper(throwable = error)
        }

        /**
         * Even when given a WCommonError, this factory stores it only as a throwable, so the
         * server result checks stay false and result stays "".
         */
        fun <T> throwable(throwable: Throwable): ApiResultWrapper<T> {
            return ApiResultWrapper(throwable)
        }
    }
}
