/*
 * Holds prefetch scheduling limits: retry delay, whether the device must be idle, the required
 * network type, and maximum concurrency. Instances come from the nested builder, whose setters
 * return the builder so calls can be chained. Values never set keep their defaults: a retry delay
 * of -1, no idle requirement, a NOT_REQUIRED network and a concurrency of -1.
 */
package cn.norvavio.sdklib.function.prefech

import cn.norvavio.sdklib.basicability.network.KDNetworkType
import java.util.concurrent.TimeUnit

class KDPrefetchConstraints(
    private val retryDelay: Long,
    private val requiresDeviceIdle: Boolean,
    private val networkType: KDNetworkType,
    private val maxConcurrencyCount: Int
) {

    class KDPrefetchConstraintsBuilder {

        /**
         * -1 marks an unset delay; any value that is set is stored in milliseconds.
         */
        private var retryDelay = -1L
        private var requiresDeviceIdle = false
        private var networkType: KDNetworkType = KDNetworkType.NOT_REQUIRED
        /**
         * Any value is stored as given, with -1 meaning unset.
         */
        private var maxConcurrencyCount: Int = -1

        /**
         * 设置任务失败重做的间隔时间
         *
         * @param duration
         * 时间, 单位由timeUnit指定
         *
         * @return builder
         */
        fun setRetryDelay(duration: Long, timeUnit: TimeUnit): KDPrefetchConstraintsBuilder =
            apply {
                // For example, 2 with TimeUnit.SECONDS becomes 2000; TimeUnit.convert saturates at
                // Long limits on overflow.
                retryDelay = TimeUnit.MILLISECONDS.convert(duration, timeUnit)
            }

        /**
         * 设置预取能执行的网络状态
         *
         * @param networkType
         * 网络状态, 默认为[KDNetworkType.NOT_REQUIRED]
         *
         * @return builder
         */
        fun setRequiredNetworkType(networkType: KDNetworkType): KDPrefetchConstraintsBuilder =
            apply {
                this.networkType = networkType
            }

        /**
         * 设置设备是否处于后台，默认为false
         *
         * @param requiresDeviceIdle
         * 是否处于后台
         *
         * @return builder
         */
        fun setRequiresDeviceIdle(requiresDeviceIdle: Boolean): KDPrefetchConstraintsBuilder =
            apply {
                this.requiresDeviceIdle = requiresDeviceIdle
            }

        /**
         * 设置prefetch队列支持的最大并发数
         *
         * @param maxConcurrencyCount max
         *
         * @return builder
         */
        fun setMaxConcurrencyCount(maxConcurrencyCount: Int): KDPrefetchConstraintsBuilder =
            apply {
                this.maxConcurrencyCount = maxConcurrencyCount
            }

        /**
         * Each call snapshots the current values, so the builder can be reused.
         */
        fun build() = KDPrefetchConstraints(
                retryDelay,
                requiresDeviceIdle,
                networkType,
                maxConcurrencyCount
        )

        companion object {
            // Returns a fresh builder with every default in place, not a built constraints object.
            internal fun defaultConstraints() = KDPrefetchConstraintsBuilder()
        }
    }

}
