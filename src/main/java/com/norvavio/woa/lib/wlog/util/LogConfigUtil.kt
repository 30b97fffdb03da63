/*
 * Resolves the directories for log, crash-log and zipped-log storage, and builds a text summary of
 * the device and app. One instance is shared per process through getInstance, and the Application
 * passed on the first call is the one kept. Each path is computed lazily on first read, so the
 * external storage state is checked once and then stays fixed for that property.
 */
package com.norvavio.woa.lib.wlog.util

import android.app.Application
import android.os.Build
import android.os.Environment
import java.io.File

class LogConfigUtil private constructor(private var app: Application) {

    val cachePath: String by lazy { app.cacheDir.absolutePath + File.separator + "log_cache" }

    val logPath: String by lazy { getPath("log") }

    val crashLogPath: String by lazy { getPath("crashLog") }

    val zipLogPath: String by lazy { getPath("zipLogCache") }

    private fun getPath(type: String): String {
        // External app storage is chosen when media is mounted or is built in. If
        // getExternalFilesDir still returns null, the path falls back to internal storage. For
        // example, "log" becomes filesDir + "/log".
        return if (app.let { Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable() }) {
            app.let { it.getExternalFilesDir(type)?.absolutePath ?: (app.filesDir.absolutePath + File.separator + type) }
        } else {
            app.filesDir.absolutePath + File.separator + type
        }
    }


    fun getInfo(): String {
        // 获取屏幕信息
        val metrics = app.resources.displayMetrics
        val widthPixels = metrics.widthPixels   // 屏幕宽度（px）
        val heightPixels = metrics.heightPixels // 屏幕高度（px）
        // The shorter side is divided by the density scale. For example, 1080 x 2340 px at 2.75
        // gives about 392.7 dp, which is printed as 392 after toInt.
        val smallestWidth = widthPixels.coerceAtMost(heightPixels) / metrics.density   // 屏幕最小宽度（dp）
        val density = metrics.densityDpi        // 屏幕密度（120/160/213/240/320/480）
        val pixelDensity = metrics.density      // 屏幕像素密度（0.75/1/1.33/1.5/2）

        val manufacturer = Build.BRAND          // 设备品牌
        val model = Build.MODEL                 // 设备型号
        val androidVersion = Build.VERSION.RELEASE       // 安卓版本
        val sdkVersion = Build.VERSION.SDK_INT        // SDK 版本
        // The first entry of SUPPORTED_ABIS is the device's preferred ABI.
        val cpuAbi = Build.SUPPORTED_ABIS[0]             // CPU 架构

        val appVersionName = AppUtil.getVersionName()
        val appVersionCode = AppUtil.getVersionCode()
        return "\n设备品牌：\t$manufacturer" +
                "\n设备型号：\t$model" +
                "\n屏幕宽高：\t$widthPixels x $heightPixels" +
                "\n屏幕密度：\t$density" +
                "\n密度像素：\t$pixelDensity" +
                "\n最小宽度：\t${smallestWidth.toInt()}" +
                "\n安卓版本：\t$androidVersion" +
                "\nAPI 版本：\t$sdkVersion" +
                "\nCPU 架构：\t$cpuAbi" +
                "\n应用版本：\t$appVersionName" +
                "\n版本代码：\t$appVersionCode"
    }

    companion object {

        @Volatile
        private var instance: LogConfigUtil? = null

        @JvmStatic
        @Synchronized
        fun getInstance(app: Application): LogConfigUtil {
            // Because the method is synchronized, the null check and creation happen under one
            // lock, so concurrent first calls build only one instance.
            if (instance == null) {
                instance = LogConfigUtil(app)
            }
            return instance!!
        }
    }
}
