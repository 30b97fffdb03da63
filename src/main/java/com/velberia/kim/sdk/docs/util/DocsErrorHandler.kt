/*
 * Turns failures from network calls into a ResponseThrowable, or into a key/message pair that
 * carries a user-facing string. For HTTP errors the JSON error body is parsed into a string map.
 * Its "result" or "code" entry is looked up in a WErrorMapper subclass chosen by the caller, and
 * the server "msg" is shown only when serverErrorMessageIsUseful accepts it. Other throwables are
 * sorted by type, and when no type matches by message text, into fixed error codes and local
 * strings.
 */
package com.velberia.kim.sdk.docs.util

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.velberia.kim.sdk.docs.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WLanguageUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WErrorMapper
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.Locale
import javax.net.ssl.SSLHandshakeException
import kotlin.jvm.JvmStatic
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import org.json.JSONException
import retrofit2.HttpException

object DocsErrorHandler {
    const val TAG = "DocsErrorHandler"
    /**
     * Key returned by acquireExceptionKey when the message is built locally rather than taken from
     * a server error code.
     */
    private const val NATIVE_ERROR_KEY = "errorNativeKey"

    /**错误信息映射缓存*/
    private val cache = mutableMapOf<KClass<out WErrorMapper>, WErrorMapper>()

    /**
     * 错误信息格式检查正则
     * 例：应用没有协作权限
     * 该正则的返回值为true的情况下，才能在错误提示中使用该字段
     * */
    @Suppress("LocalVariableName")
    private const val mContentRex = "[\\u4e00-\\u9fa5]+[,，]?[\\u4e00-\\u9fa5]+"
    /**
     * 当前语言环境
     */
    private val mCurrentLanguage: Locale by lazy { WLanguageUtil.getCurrentLocale(WAppRuntime.getApplication()) }

    /**
     * HTTP errors always get SERVER_ERROR, whatever the status, with text from dealKnownError;
     * every other throwable goes through dealNormalException.
     */
    @JvmStatic
    fun handleException(e: Throwable, errorMapClass: KClass<out WErrorMapper>? = null): ResponseThrowable {
        return if (e is HttpException) {
            val message = dealKnownError(e, errorMapClass)
            ResponseThrowable(e, ERROR.SERVER_ERROR.errorCode).apply {
                this.message = message
            }
        } else {
            dealNormalException(e)
        }
    }

    private fun dealNormalException(e: Throwable): ResponseThrowable {
        return if (e is JsonParseException || e is JSONException) {
            ResponseThrowable(e, ERROR.PARSE_ERROR.errorCode).apply {
                message = WResourcesUtil.getString(R.string.docs_native_server_fail)
            }
        } else if (e is ConnectException) {
            ResponseThrowable(e, ERROR.NETWORK_ERROR.errorCode).apply {
                message = WResourcesUtil.getString(R.string.docs_native_network_fail)
            }
        } else if (e is SSLHandshakeException) {
            ResponseThrowable(e, ERROR.SSL_ERROR.errorCode).apply {
                message = WResourcesUtil.getString(R.string.docs_native_network_fail)
            }
        } else if (e is SocketTimeoutException) {
            ResponseThrowable(e, ERROR.SSL_ERROR.errorCode).apply {
                message = WResourcesUtil.getString(R.string.docs_native_server_time_out_fail)
            }
        } else {
            ResponseThrowable(e, ERROR.UNKNOWN.errorCode).apply {
                message = WResourcesUtil.getString(R.string.docs_native_unknown_error)

                 // The code stays UNKNOWN, but DNS or connect failure wording in the message swaps
                 // the text for the network-failure string.
                 if(e.message?.contains("Unable to resolve host")==true
                    ||e.message?.contains("No address associated with hostname")==true){
                    message = WResourcesUtil.getString(R.string.docs_native_network_fail)
                }

                if(e.message?.contains("Failed to connect to")==true){
                    message = WResourcesUtil.getString(R.string.docs_native_network_fail)
                }
            }
        }
    }

    /**
     * 错误信息以及错误码提取
     */
    @JvmStatic
    fun acquireExceptionKey(e: Throwable, errorMapClass: KClass<out WErrorMapper>? = null): Pair<String, String> {
        // The key stays NATIVE_ERROR_KEY unless the final message came from the mapper or the
        // server; then the server code becomes the key.
        var errorKey = NATIVE_ERROR_KEY
        val message = if (e is HttpException) {
            val errorMap = WJsonUtil.fromJson<Map<String, String?>>(
                e.response()?.errorBody()?.string(),
                object : TypeToken<Map<String, String?>>() {}.type
            ) ?: run {
                WLog.log(TAG, "errorMap is null")
                return errorKey to WResourcesUtil.getString(R.string.docs_native_server_fail)
            }
            // Prefers "result" over "code". If both are missing, the empty string is still passed
            // to the mapper.
            var errorCode = errorMap["result"] ?: errorMap["code"] ?: ""
            var msg = errorMap["msg"] ?: ""
            var getMsg = false
            // A mapped code wins. Otherwise an unusable server msg is replaced by the mapper's
            // "defaultError" or the network-failure string. A usable msg with no mapping leaves
            // getMsg false, and the check below keeps it.
            if (errorMapClass != null) {
                get(errorMapClass).map(errorCode)?.let {
                    msg = WResourcesUtil.getString(it)
                    getMsg = true
                } ?: run {
                    if (!serverErrorMessageIsUseful(msg)) {
                        get(errorMapClass).map("defaultError")?.let {
                            msg = WResourcesUtil.getString(it)
                            getMsg = true
                        } ?: run {
                            msg = WResourcesUtil.getString(R.string.docs_native_network_fail)
                            getMsg = true
                        }
                    }
                }
            }
            // Example: with no mapper, "Internal error" under an English locale is not useful, so
            // it gives the server-failure text with NATIVE_ERROR_KEY. Under zh_CN, "权限不足" is kept
            // and the server code becomes the key.
            if (!getMsg && !serverErrorMessageIsUseful(msg)) {
                msg = WResourcesUtil.getString(R.string.docs_native_server_fail)
            } else {
                errorKey = errorCode
            }
            msg
        } else {
            dealNormalException(e).message
                ?: WResourcesUtil.getString(R.string.docs_native_network_fail)
        }
        return errorKey to message
    }

    /**
     * 当前语言为简体中文,校验接口返回的错误信息是否符合格式规范，可以使用
     */
    @JvmStatic
    @Suppress("NAME_SHADOWING")
    fun serverErrorMessageIsUseful(message: String): Boolean {
        // Only zh_CN and bare zh compare equal, so zh_TW or any other language gets false. The
        // locale is read once, so a later language switch in the same process is not seen.
        return if (mCurrentLanguage == Locale.CHINA || mCurrentLanguage == Locale.CHINESE) {
            val message = message.trim()
            // Whole-string match after trim: two or more CJK ideographs, with at most one ASCII or
            // full-width comma between them. So "权限不足" passes, while "权限不足。" and "Error 500" fail.
            val matches = Regex(mContentRex).matches(message)
            matches
        } else {
            false
        }
    }

    /**
     * 处理已知错误
     */
    private fun dealKnownError(e: HttpException, errorMapClass: KClass<out WErrorMapper>? = null): String {
        // Without a mapper, the server msg is used as-is even if serverErrorMessageIsUseful
        // rejects it. Only an empty result, such as a null map or a missing defaultError, falls
        // back to the network-failure string.
        var content = ""
        val errorMap = WJsonUtil.fromJson<Map<String, String?>>(
            e.response()?.errorBody()?.string(),
            object : TypeToken<Map<String, String?>>() {}.type
        )
        errorMap?.let { map ->
            //预设错误
            val mapResId = if (errorMapClass != null) {
                var errorCode = map["result"] ?: map["code"] ?: ""
                WLog.log(TAG, "dealKnownError server error key:$errorCode")
                get(errorMapClass).map(errorCode)
            } else {
                null
            }
            var msg: String?
            //预设失败
            if (mapResId == null) {
                msg = map["msg"] ?: ""
                //自定义错误处理方法
                if (!serverErrorMessageIsUseful(msg) && errorMapClass != null) {
                    msg = (get(errorMapClass).map("defaultError")
                        ?.let { WResourcesUtil.getString(it) })
                }
            } else {
                msg = WResourcesUtil.getString(mapResId)
            }
            content = msg ?: ""
        }
        if (content.isEmpty()) {
            content = WResourcesUtil.getString(R.string.docs_native_network_fail)
        }
        return content
    }

    /**获取对应的错误提示*/
    private operator fun get(kClass: KClass<out WErrorMapper>): WErrorMapper {
        // Lookup and creation share one lock, so there is one instance per class. createInstance
        // throws unless the class has a constructor callable with no arguments.
        synchronized(cache) {
            return (cache[kClass] ?: kClass.createInstance().also { cache[kClass] = it })
        }
    }

}
