/*
 * Holds upgrade-check state in one process-wide in-memory map: the force-upgrade button text
 * resource, the current silent download status and a force-downloading flag. Each typed setter and
 * getter goes through the shared push/get pair, and both lock the same map. Nothing is persisted,
 * so every value is lost when the process ends.
 */
package com.norvavio.woa.sdk.upgrade.util

import android.util.ArrayMap
import com.norvavio.woa.sdk.upgrade.R
import com.norvavio.woa.sdk.upgrade.task.entity.DownloadStatus

/**
 * @des 版本检测模块的内存缓存
 */
object SdkVerCheckMemConfig {

    private const val KEY_IS_FORCE_DOWNLOADING = "isForceDld"
    /**
     * 普通升级的进度
     */
    private const val KEY_SILENT_DOWNLOAD_STATUS = "silentDownload"
    private const val KEY_UPGRADE_BTN_TEXT = "upgradeBtnText"
    const val KEY_BG_AUTO_DOWNLOAD_TASK = "bgDldTask"

    /**
     * ArrayMap is not thread-safe, so push and get both synchronize on this instance before
     * touching it.
     */
    private val cache: MutableMap<String, Any?> = ArrayMap()

    @JvmStatic
    fun setForceUpgradeBtnText(upgradeBtnTextResId: Int) =
        push(KEY_UPGRADE_BTN_TEXT, upgradeBtnTextResId)

    @JvmStatic
    fun getForceUpgradeBtnText() = get<Int>(KEY_UPGRADE_BTN_TEXT) ?: R.string.upgrade_immediately

    /**
     * 设置静默下载中，当前进度
     */
    @JvmStatic
    fun setSilentDownloading(
        downloadStatus: DownloadStatus?
    ) = push(KEY_SILENT_DOWNLOAD_STATUS, downloadStatus)

    @JvmStatic
    fun getCurrSilentDownloadStatus(): DownloadStatus? = get(KEY_SILENT_DOWNLOAD_STATUS)

    /**
     * 获取是否强制升级中
     */
    @JvmStatic
    fun isForceDownloading(): Boolean = get(KEY_IS_FORCE_DOWNLOADING) ?: false

    @JvmStatic
    fun setForceDownloading(forceDownloading: Boolean) =
        push(KEY_IS_FORCE_DOWNLOADING, forceDownloading)

    /**
     * @param key key
     */
    @JvmStatic
    fun push(key: String, obj: Any?) {
        synchronized(cache) { cache[key] = obj }
    }

    /**
     * @param key key
     * @return any obj
     */
    @JvmStatic
    fun <T> get(key: String): T? =
        synchronized(cache) {
            try {
                val value = cache[key]
                // A key holding null and a key never pushed both return null, so callers cannot
                // tell the two apart.
                if (value != null) value as T else null
            } catch (e: Exception) {
                null
            }
        }
}
