/*
 * Per-service hooks for adjusting the OkHttp and Retrofit builders, which do nothing by default.
 */
package com.norvavio.woa.sdk.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class WWebServiceConfig {

    open fun onConfigOkHttpClient(builder: OkHttpClient.Builder) {

    }

    open fun onConfigRetrofit(builder: Retrofit.Builder) {

    }

}
