package cn.norvavio.sdklib.commonutils.util

import android.app.Application

/**
 * 工具类入口，持有 sdk 初始化时传入的 Application
 */
object KDUtils {

    private lateinit var sApp: Application

    val app: Application
        @JvmName("app") get() = getApp()

    fun init(app: Application) {
        sApp = app
    }

    fun getApp(): Application = sApp
}
