package com.norvavio.woa.sdk.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor
import kotlin.reflect.KClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * 结果为完整的请求响应；非 2xx 响应按响应 Json 转为 WCommonError（可由 errorMapper 映射文案）
 */
class ResponseResult<R>(
    private val call: Call<R>,
    private val callbackExecutor: Executor?,
    private val errorMapper: KClass<out WErrorMapper>?,
    private val path: String,
) : WResult<Response<R>> {

    @Volatile
    private var current: Call<R> = call

    override fun subscribe(callback: WResult.Callback<Response<R>>) {
        getAsyncInternal(null, callback)
    }

    override fun subscribe(lifecycleOwner: LifecycleOwner, callback: WResult.Callback<Response<R>>) {
        getAsyncInternal(lifecycleOwner.lifecycle, callback)
    }

    override fun subscribe(lifecycle: Lifecycle, callback: WResult.Callback<Response<R>>) {
        getAsyncInternal(lifecycle, callback)
    }

    /**
     * 发起异步请求；lifecycle 销毁时取消请求且不再回调。已销毁时不发起请求，返回 null
     */
    internal fun getAsyncInternal(lifecycle: Lifecycle?, callback: WResult.Callback<Response<R>>): Call<R>? {
        if (lifecycle?.currentState == Lifecycle.State.DESTROYED) return null
        val request = nextCall()
        val observer = lifecycle?.let {
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) request.cancel()
            }.also { o -> it.addObserver(o) }
        }
        request.enqueue(object : Callback<R> {
            override fun onResponse(c: Call<R>, response: Response<R>) {
                if (response.isSuccessful) {
                    deliver(c) { callback.onSuccess(response) }
                } else {
                    val error = errorOf(response)
                    deliver(c) { callback.onFailure(error) }
                }
            }

            override fun onFailure(c: Call<R>, t: Throwable) {
                if (c.isCanceled) {
                    if (observer != null) MainThreadExecutor.INSTANCE.execute { lifecycle?.removeObserver(observer) }
                    return
                }
                LogUtil.e("$path failed: $t")
                val error = WCommonError.create(t)
                deliver(c) { callback.onFailure(error) }
            }

            private fun deliver(c: Call<R>, block: () -> Unit) {
                val run = Runnable {
                    if (!c.isCanceled) block()
                }
                callbackExecutor?.execute(run) ?: run.run()
                if (observer != null) MainThreadExecutor.INSTANCE.execute { lifecycle?.removeObserver(observer) }
            }
        })
        return request
    }

    @Throws(WCommonError::class)
    internal fun getSync(): Response<R> {
        val response = try {
            nextCall().execute()
        } catch (t: Throwable) {
            LogUtil.e("$path failed: $t")
            throw WCommonError.create(t)
        }
        if (!response.isSuccessful) throw errorOf(response)
        return response
    }

    internal fun cancel() {
        current.cancel()
    }

    /**
     * 每次订阅使用一个未执行过的 Call
     */
    @Synchronized
    private fun nextCall(): Call<R> {
        if (current.isExecuted) current = call.clone()
        return current
    }

    private fun errorOf(response: Response<R>): WCommonError {
        val body = try {
            response.errorBody()?.string()
        } catch (t: Throwable) {
            null
        }
        LogUtil.e("$path failed: ${response.code()} $body")
        return try {
            WCommonError.create(body ?: "", errorMapper)
        } catch (t: Throwable) {
            WCommonError.create(HttpException(response))
        }
    }
}
