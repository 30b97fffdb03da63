/*
 * Converts a failed server call into a JS bridge Error and delivers it through the callback. A
 * non-HTTP exception while the network is available is reported as a server API error, with the
 * server code and message in log. Anything else is reported as a network connection failure.
 */
package com.velberia.kim.sdk.webapp.jsapi

import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback
import com.norvavio.woa.sdk.net.WCommonError
import retrofit2.HttpException

/**
 * 通用Jsapi工具类
 *
 */
object JsapiUtil {
    /**
     * 处理服务端api错误
     */
    fun doServerApiError(error: WCommonError, callback: Callback<Any>) {
        val jsError = Error()
        // An HttpException, or no network at all, falls to the network branch, even though an
        // HttpException means the server did answer.
        if (error.exception !is HttpException && WNetworkUtil.isNetworkAvailable()) {
            jsError.errno = "1043102"
            jsError.code = "1000"
            jsError.msg = "Server api error"
            jsError.log = "code:${error.code},result:${error.msg}"
        } else {
            // 网络异常
            jsError.errno = "1043001"
            jsError.code = "1000"
            jsError.msg = "Network connection failed"
        }

        callback.error(jsError)
    }
}
