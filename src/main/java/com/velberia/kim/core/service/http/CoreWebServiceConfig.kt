/*
 * Runs V7Interceptor ahead of the base interceptors added by super, so tagged cookies are merged
 * first, and adds RedirectInterceptor at network level.
 */
package com.velberia.kim.core.service.http

import com.velberia.kim.core.service.http.CoreCloudWebService.RedirectInterceptor
import okhttp3.OkHttpClient

open class CoreWebServiceConfig : CommonWebServiceConfig() {

    override fun onConfigOkHttpClient(builder: OkHttpClient.Builder) {
        builder.addInterceptor(CoreCloudWebService.V7Interceptor())
        builder.addNetworkInterceptor(RedirectInterceptor())
        super.onConfigOkHttpClient(builder)
    }
}
