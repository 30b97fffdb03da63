/*
 * Each interceptor receives its input wrapped in a Chain and must hand back a ChainState, built
 * with doNext or end, that pairs the outgoing data with a flag saying whether to go on.
 */
package com.norvavio.woa.lib.meatframe

/**
 * 拦截器：各模块按扩展点登记（confInterceptor），KIM.service.interceptorChainProceed 依次调用，
 * 某个拦截器返回 end 时链路中断。
 */
abstract class KIMInterceptor<D : KIMInterceptor.ChainData> {

    /**
     * The data put into the returned state need not be chain.data.
     */
    abstract fun intercept(chain: Chain<D>): ChainState<D>

    /**
     * 链路上传递的数据
     */
    open class ChainData

    /**
     * 当前拦截器收到的链路
     */
    class Chain<in D>(val data: @UnsafeVariance D) {

        /**
         * 交给下一个拦截器，data 为传下去的数据
         */
        fun doNext(data: @UnsafeVariance D): ChainState<@UnsafeVariance D> = ChainState(data, true)

        /**
         * 到此为止，后面的拦截器不再执行
         */
        fun end(data: @UnsafeVariance D): ChainState<@UnsafeVariance D> = ChainState(data, false)
    }

    class ChainState<D>(val data: D, val goNext: Boolean)
}
