/*
 * Builds Retrofit services on one OkHttpClient, created lazily and shared by every getService call
 * on the same instance. The client logs at BASIC level and uses a five-second connect timeout. It
 * then hands its builder to the subclass's handleBuilder, whose changes are applied after these
 * defaults. Each getService call builds a new Retrofit with Gson conversion for the given base
 * URL.
 */
package cn.edu.elvevel.base.data.retrofit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

abstract class BaseRetrofitClient {
    companion object CLIENT {
        /**
         * In seconds; applied only as the connect timeout.
         */
        private const val TIME_OUT = 5
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(getHttpLoggingInterceptor())
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .apply { handleBuilder(this) }
            .build()
    }

    private fun getHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        return loggingInterceptor
    }

    open fun <Service> getService(serviceClass: Class<Service>, baseUrl: String): Service {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
            .create(serviceClass)
    }

    /**
     * Called once, on first use of the client rather than during construction, so subclass state
     * set in its constructor is already available.
     */
    abstract fun handleBuilder(builder: OkHttpClient.Builder)
}
