/*
 * Extends the base web service config so each OkHttp client it configures gets cookie, no-login
 * retry and device-info interceptors.
 */
package com.norvavio.woa.sdk.login

import com.norvavio.woa.sdk.login.internal.NoLoginRetryInterceptor
import com.norvavio.woa.sdk.login.internal.RequestCookieInterceptor
import com.norvavio.woa.sdk.login.internal.RequestDeviceInfoInterceptor
import com.norvavio.woa.sdk.net.WWebServiceConfig
import okhttp3.OkHttpClient

/**
 * 增加通用拦截器
 *
 */
open class CommonWebServiceConfig : WWebServiceConfig() {

    override fun onConfigOkHttpClient(builder: OkHttpClient.Builder) {
        // Application interceptors run in the order they were added, so this one sees each request
        // first.
        builder.addInterceptor(RequestCookieInterceptor())
        builder.addInterceptor(NoLoginRetryInterceptor())
        builder.addInterceptor(RequestDeviceInfoInterceptor())
    }
}
