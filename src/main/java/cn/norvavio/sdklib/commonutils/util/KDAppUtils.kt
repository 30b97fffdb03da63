package cn.norvavio.sdklib.commonutils.util

/**
 * 应用信息工具类
 */
object KDAppUtils {

    fun getAppVersionName(): String = try {
        val app = KDUtils.getApp()
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
