/*
 * Reads system bar state from an activity's window and from system resources. It reports whether
 * the status bar and the navigation bar are showing, the pixel height of each, and whether the
 * display reserves space for a navigation bar. The navigation-bar check runs in stages: a
 * decor-view child lookup first, then a Samsung global setting before Android Q, then the
 * hide-navigation UI flag. Resource lookups go through the application returned by WAppRuntime.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.window.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.norvavio.woa.lib.utils.WAppRuntime

object StatusBarUtil {

    /**
     * 获取状态栏显示状态
     *
     * @return true:显示
     * false:隐藏
     */
    fun isStatusBarVisible(activity: Activity): Boolean {
        val flags = activity.window.attributes.flags
        // Only the FLAG_FULLSCREEN window flag is consulted here; the decor view's system UI
        // visibility flags play no part.
        return (flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0
    }


    /**
     * 获取虚拟导航条显示状态
     *
     * @return true:显示
     * false:隐藏
     */
    fun isNavBarVisible(activity: Activity): Boolean {
        return isNavBarVisible(activity.window)
    }

    /**
     * 获取虚拟导航条显示状态
     *
     * @return true:显示
     * false:隐藏
     */
    fun isNavBarVisible(window: Window): Boolean {
        var isVisible = false
        val decorView = window
            .decorView as ViewGroup

        val childCount = decorView.childCount
        // Scans only the decor view's direct children for one named navigationBarBackground that
        // is VISIBLE; the first match ends the scan.
        for (i in 0 until childCount) {
            val child = decorView.getChildAt(i)
            val id = child.id
            // Children without an id are skipped, so View.NO_ID is never passed to the resource
            // lookup.
            if (id != View.NO_ID) {
                if ("navigationBarBackground" == getResNameById(id) && child.visibility == View.VISIBLE) {
                    isVisible = true
                    break
                }
            }
        }
        if (isVisible) {
            // On Samsung devices before Q, the global setting decides the result, and 0 means the
            // bar is shown; if reading the setting throws, the flag check below is used instead.
            if (RomUtil.isSamsung() &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                try {
                    val value = Settings.Global.getInt(
                        WAppRuntime.getApplication().contentResolver,
                        "navigationbar_hide_bar_enabled"
                    )
                    return value == 0
                } catch (ignore: Exception) {
                }
            }
            val visibility = decorView.systemUiVisibility
            // Even with a visible background view, the bar counts as shown only if
            // SYSTEM_UI_FLAG_HIDE_NAVIGATION is absent from the decor view.
            isVisible = visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0
        }
        return isVisible
    }


    private fun getResNameById(id: Int): String {
        // An id with no resource entry yields an empty string, so the caller's name comparison
        // fails and the child is skipped.
        return try {
            WAppRuntime.getApplication().resources.getResourceEntryName(id)
        } catch (ignore: Exception) {
            ""
        }
    }


    /**
     * 获取虚拟导航栏高度
     *
     * @return 导航栏高度
     */
    fun getNavBarHeight(): Int {
        val res = WAppRuntime.getApplication().resources
        val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        //获取NavigationBar的高度
        return if (resourceId != 0) {
            res.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * 获取状态栏高度
     *
     */

    fun getStatusBarHeight(): Int {
        val resources = WAppRuntime.getApplication().resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    /**
     * 判断设备是否具有导航栏
     *
     */

    fun isSupportNavBar(): Boolean {
        val windowManager: WindowManager = WAppRuntime.getApplication().getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val outSize1 = Point()
        val outSize2 = Point()
        display.getSize(outSize1) // 有导航栏时，不包含导航栏的屏幕的宽高
        display.getRealSize(outSize2) // 有导航栏时，包含导航栏的屏幕的宽高
        // A difference on either axis counts; for example, a reported 1080x2160 against a real
        // 1080x2280 returns true.
        return (outSize2.y != outSize1.y
                || outSize2.x != outSize1.x)
    }
}
