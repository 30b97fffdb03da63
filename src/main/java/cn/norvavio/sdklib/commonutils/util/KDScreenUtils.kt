package cn.norvavio.sdklib.commonutils.util

import android.app.Activity
import android.view.WindowManager

/**
 * 屏幕相关工具类
 */
object KDScreenUtils {

    fun isFullScreen(activity: Activity): Boolean {
        val fullScreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN
        return activity.window.attributes.flags and fullScreenFlag == fullScreenFlag
    }
}
