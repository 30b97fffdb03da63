/*
 * Provides two helpers for request errors. handlingApiExceptions maps a server error code to a
 * toast using the HttpError table. handlingExceptions turns a caught throwable into the exception
 * to report, preferring the server's message when an HTTP error body parses as an ApiResponse.
 */
@file:JvmName("HttpErrorKt")

package cn.edu.elvevel.base.data.retrofit.entity

import android.widget.Toast
import base.BaseApp
import com.dylanc.longan.toast
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

/**
 * Returns the Toast from toast, or null when the code matches no HttpError entry and errorMsg is
 * null. A known code always shows the table text and ignores errorMsg. A null code always falls to
 * the else branch.
 */
fun handlingApiExceptions(code: Int?, errorMsg: String?): Toast? {
    return when (code) {
        HttpError.UNKNOWN_ERROR.code -> BaseApp.instance.toast(HttpError.UNKNOWN_ERROR.errorMsg)
        HttpError.EXCEPTION.code -> BaseApp.instance.toast(HttpError.EXCEPTION.errorMsg)
        HttpError.BAD_PARAMETERS.code -> BaseApp.instance.toast(HttpError.BAD_PARAMETERS.errorMsg)
        HttpError.AUTHENTICATION_FAILED.code -> BaseApp.instance.toast(HttpError.AUTHENTICATION_FAILED.errorMsg)
        HttpError.ENTITLE_FAILURE.code -> BaseApp.instance.toast(HttpError.ENTITLE_FAILURE.errorMsg)
        HttpError.INTERNAL_FAILURE.code -> BaseApp.instance.toast(HttpError.INTERNAL_FAILURE.errorMsg)
        HttpError.INSERT_FAILURE.code -> BaseApp.instance.toast(HttpError.INSERT_FAILURE.errorMsg)
        HttpError.UPDATE_FAILURE.code -> BaseApp.instance.toast(HttpError.UPDATE_FAILURE.errorMsg)
        HttpError.ACCESS_TOKEN_EXPIRED.code -> BaseApp.instance.toast(HttpError.ACCESS_TOKEN_EXPIRED.errorMsg)
        HttpError.GETDATA_NOT_FOUND.code -> BaseApp.instance.toast(HttpError.GETDATA_NOT_FOUND.errorMsg)
        HttpError.AUTHENTICATION_SCOPE_FAILED.code -> BaseApp.instance.toast(HttpError.AUTHENTICATION_SCOPE_FAILED.errorMsg)
        HttpError.ERROR_TIMEOUT.code -> BaseApp.instance.toast(HttpError.ERROR_TIMEOUT.errorMsg)
        else -> {
            if (errorMsg != null)
                BaseApp.instance.toast(errorMsg)
            else null
        }
    }
}

/**
 * 捕获异常并处理
 * @return 错误信息
 */
fun handlingExceptions(e: Throwable) = when (e) {
    is HttpException -> {
        // With no response or no error body, the original HttpException is returned unchanged.
        e.response()?.errorBody()?.let { body ->
            try {
                val error =
                    Gson().fromJson(
                        body.string(),
                        ApiResponse::class.java
                    )
                // A missing or blank error field keeps e, and so does a body that fails to parse,
                // via the catch below. Otherwise a new Exception carries the server's text without
                // e's stack trace or cause.
                if (!error?.error.isNullOrBlank())
                    Exception(error?.error)
                else
                    e
            } catch (ex: Exception) {
                e
            }
        } ?: e
    }
    is CancellationException -> {
        e
    }
    is SocketTimeoutException -> {
        e
    }
    is JsonParseException -> {
        e
    }
    else -> {
        e
    }
}
