/*
 * Web-service config used by the annotated service interfaces. It leaves Retrofit unchanged and
 * registers the cookie interceptor before the device-info interceptor, which fixes the order they
 * run in.
 */
package com.norvavio.woa.sdk.login.internal

import com.norvavio.woa.sdk.net.WWebServiceConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RequestServiceConfig : WWebServiceConfig() {

    override fun onConfigRetrofit(builder: Retrofit.Builder) {
    }

    override fun onConfigOkHttpClient(builder: OkHttpClient.Builder) {
        builder.addInterceptor(RequestCookieInterceptor())
        builder.addInterceptor(RequestDeviceInfoInterceptor())
    }
}
