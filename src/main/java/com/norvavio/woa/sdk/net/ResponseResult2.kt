package com.norvavio.woa.sdk.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.norvavio.woa.lib.utils.WJsonUtil
import java.util.concurrent.Executor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * 新接口格式（code、msg、data）的请求结果：code 为 0 时以 data 作为响应 body，否则按 code、msg 转为 WCommonError
 */
class ResponseResult2<R>(
    private val call: Call<WrapResp<R>>,
    private val callbackExecutor: Executor?,
    private val path: String,
) : WResult2<Response<R>> {

    @Volatile
    private var current: Call<WrapResp<R>> = call

    override fun subscribe(callback: WResult2.Callback<Response<R>>) {
        getAsyncInternal(null, callback)
    }

    override fun subscribe(lifecycleOwner: LifecycleOwner, callback: WResult2.Callback<Response<R>>) {
        getAsyncInternal(lifecycleOwner.lifecycle, callback)
    }

    override fun subscribe(lifecycle: Lifecycle, callback: WResult2.Callback<Response<R>>) {
        getAsyncInternal(lifecycle, callback)
    }

    /**
     * 发起异步请求；lifecycle 销毁时取消请求且不再回调。已销毁时不发起请求，返回 null
     */
    internal fun getAsyncInternal(
        lifecycle: Lifecycle?,
        callback: WResult2.Callback<Response<R>>
    ): Call<WrapResp<R>>? {
        if (lifecycle?.currentState == Lifecycle.State.DESTROYED) return null
        val request = nextCall()
        val observer = lifecycle?.let {
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) request.cancel()
            }.also { o -> it.addObserver(o) }
        }
        request.enqueue(object : Callback<WrapResp<R>> {
            override fun onResponse(c: Call<WrapResp<R>>, response: Response<WrapResp<R>>) {
                val result = try {
                    Result.success(unwrap(response))
                } catch (e: WCommonError) {
                    Result.failure(e)
                }
                deliver(c) {
                    result.fold({ callback.onSuccess(it) }, { callback.onFailure(it as WCommonError) })
                }
            }

            override fun onFailure(c: Call<WrapResp<R>>, t: Throwable) {
                if (c.isCanceled) {
                    if (observer != null) MainThreadExecutor.INSTANCE.execute { lifecycle?.removeObserver(observer) }
                    return
                }
                LogUtil.e("$path failed: $t")
                val error = WCommonError.create(t)
                deliver(c) { callback.onFailure(error) }
            }

            private fun deliver(c: Call<WrapResp<R>>, block: () -> Unit) {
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
        return unwrap(response)
    }

    internal fun cancel() {
        current.cancel()
    }

    /**
     * 每次订阅使用一个未执行过的 Call
     */
    @Synchronized
    private fun nextCall(): Call<WrapResp<R>> {
        if (current.isExecuted) current = call.clone()
        return current
    }

    @Throws(WCommonError::class)
    private fun unwrap(response: Response<WrapResp<R>>): Response<R> {
        if (!response.isSuccessful) {
            val body = try {
                response.errorBody()?.string()
            } catch (t: Throwable) {
                null
            }
            LogUtil.e("$path failed: ${response.code()} $body")
            throw try {
                WCommonError.create(body ?: "")
            } catch (t: Throwable) {
                WCommonError.create(HttpException(response))
            }
        }
        val wrap = response.body()
        if (wrap != null && (wrap.code ?: 0) != 0) {
            LogUtil.e("$path failed: code=${wrap.code} msg=${wrap.msg}")
            throw WCommonError.create(WJsonUtil.toJson(wrap))
        }
        return Response.success(wrap?.data, response.raw())
    }
}
