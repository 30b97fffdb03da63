/*
 * Declares a version-check strategy: fetchVersion yields a Version or null, and postHandleVersion
 * takes a Version for follow-up handling. The companion collects values that implementations
 * share: the SP_NAME store name and its key names, the three auto-download state strings, and time
 * constants in milliseconds.
 */
package com.norvavio.woa.sdk.upgrade.strategy.abs

import com.norvavio.woa.sdk.upgrade.task.entity.Version

interface IVerCheckStrategy {
    /**
     * 获取升级版本
     */
    fun fetchVersion(): Version?

    /**
     * 后续操作, 比如是否要自动下载
     * @param version 版本数据
     */
    fun postHandleVersion(version: Version)

    companion object {
        const val SP_NAME = "check_version"
        const val KEY_LAST_CHECK_TIMESTAMP = "last_check_timestamp"
        const val KEY_LAST_NOTIFY_TIMESTAMP = "last_notification_timestamp"
        const val KEY_NEW_VERSION_CACHE = "new_version_cache"
        const val KEY_FORCE_VERSION_CACHE = "force_version_cache"
        const val KEY_AUTO_DOWNLOAD_STRATEGY = "auto_download_strategy" // 自动下载策略
        const val KEY_DAY_TIMES = "day_time"

        const val STATE_NEVER_AUTO_DOWNLOAD = "state_never_auto_download" // 从不自动下载
        const val STATE_MOBILE_AND_WIFI = "state_mobile_and_wifi" // 移动网络和 wifi 都自动下载
        const val STATE_ONLY_WIFI = "state_only_wifi" // wifi 自动下载
        // 24 小时
        const val ONE_DAY_TIME_MS = 24 * 1000 * 3600L
        // 两小时
        const val CHECK_OFFSET = 2 * 1000 * 3600 // 2hour
        // Both offsets are Int values of 2 * 1000 * 3600 = 7,200,000 ms, while ONE_DAY_TIME_MS is
        // a Long.
        const val NOTIFY_OFFSET = 2 * 1000 * 3600 // 2hour
        const val TIME_LIMIT = 3
    }
}
