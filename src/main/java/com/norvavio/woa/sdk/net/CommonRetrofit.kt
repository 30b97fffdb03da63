/*
 * Holds single shared converter and call-adapter factory instances that Retrofit builders can
 * reuse instead of creating their own.
 */
package com.norvavio.woa.sdk.net

import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @brief 网络访问 默认converter.factory
 */
object CommonRetrofit {

    val stringConverterFactory = StringConverterFactory()

    val gsonConverterFactory = GsonConverterFactory.create()

    val resultCallAdapterFactory = ResultCallAdapterFactory()

    /**
     * Calls adapted to RxJava are subscribed on the IO scheduler by default.
     */
    val rxJava3CallAdapterFactory = RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io())
}
