/*
 * Shared constants for logging: key material, eak name prefixes, retention and size limits, output
 * chunk length, and the default, crash, lifecycle and network tags. MAX_ALIVE_TIME evaluates to
 * 2,592,000, thirty days counted in seconds, and MAX_FILE_SIZE to 1,048,576, that is 1024 × 1024.
 */
package com.norvavio.woa.lib.wlog

object WLogConfig {

    const val PUB_KEY_EAK1 =
        ("69bae5e62a00a6c15a0eb23c9dd3283b784e32ad84c647ca69af89a26cd08585ca722dea60ca71595541e34ba8ff324e6d674ec39bb6b43af0e8ea09e3a4b2e5"
                + "")

    const val PRIV_KEY_EAK1 =
        ("YOUR_PRIVATE_KEY_EAK1")

    /**
     * 日志文件最大保留时间。
     *
     * 30天
     */
    const val MAX_ALIVE_TIME: Long = 30 * 24 * 60 * 60

    /**
     * 每个日志文件最大存储大小。
     *
     * 1M.
     */
    const val MAX_FILE_SIZE: Long = 1 * 1024 * 1024

    /**
     * 日志最多保留几份。
     */
    const val MAX_RETENTION_SIZE = 5

    /**
     * log单片输出最大长度。
     */
    const val MAX_LOG_LENGTH = 4 * 1000

    /**
     * Substituted by WLog whenever a caller passes a null tag.
     */
    const val DEFAULT_TAG = "default"

    const val DEFAULT_CRASH_TAG = "crash"

    const val ACTIVITY_TAG = "activity-lifecycle"

    const val FRAGMENT_TAG = "fragment-lifecycle"

    const val NETWORK_CHANGED = "network-changed"

    const val NAME_PRE_EAK1 = "eak1"

    const val NAME_PRE_EAK2 = "eak2"

    const val NAME_PRE_FIX = "main"
}
