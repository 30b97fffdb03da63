package cn.norvavio.sdklib.commonutils.util

import android.app.Activity
import androidx.core.view.WindowCompat

/**
 * 状态栏工具类
 */
object KDBarUtils {

    /**
     * isLightMode 为 true 时状态栏文字与图标为深色
     */
    fun setStatusBarLightMode(activity: Activity, isLightMode: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars =
            isLightMode
    }
}
