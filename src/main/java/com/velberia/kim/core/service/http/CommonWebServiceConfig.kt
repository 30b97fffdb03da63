/*
 * Sets up the client by adding the cookie interceptor and then the device-info interceptor as
 * application interceptors, which run in that order.
 */
package com.velberia.kim.core.service.http

import com.norvavio.woa.sdk.login.internal.RequestDeviceInfoInterceptor
import com.norvavio.woa.sdk.net.WWebServiceConfig
import okhttp3.OkHttpClient

open class CommonWebServiceConfig : WWebServiceConfig() {

    override fun onConfigOkHttpClient(builder: OkHttpClient.Builder) {
        builder.addInterceptor(RequestCookieInterceptor())
        builder.addInterceptor(RequestDeviceInfoInterceptor())
    }
}
