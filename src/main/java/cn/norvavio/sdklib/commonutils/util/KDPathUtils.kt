package cn.norvavio.sdklib.commonutils.util

/**
 * 应用目录路径工具类，外部存储不可用时为空串
 */
object KDPathUtils {

    fun getInternalAppFilesPath(): String = KDUtils.getApp().filesDir.absolutePath

    fun getInternalAppCachePath(): String = KDUtils.getApp().cacheDir.absolutePath

    fun getExternalAppFilesPath(): String = KDUtils.getApp().getExternalFilesDir(null)?.absolutePath ?: ""

    fun getExternalAppCachePath(): String = KDUtils.getApp().externalCacheDir?.absolutePath ?: ""
}
