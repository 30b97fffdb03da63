/*
 * Maps the string names portrait, landscape and sensor to an Activity's requested orientation, or
 * to a Configuration orientation constant.
 */
package com.norvavio.woa.sdk.browser.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings
import com.norvavio.woa.lib.utils.WAppRuntime

object RotateUtil {

    /**
     * 竖屏
     */
    const val PORTRAIT = "portrait"

    /**
     * 横屏
     */
    const val LANDSCAPE = "landscape"

    /**
     * 传感器控制
     */
    const val SENSOR = "sensor"

    /**
     * Returns whether an orientation was applied. It returns false for a null or finishing
     * activity, for an unknown or null name, and for sensor while system auto-rotate is off.
     */
    fun rotate(fragmentActivity: Activity?, orientation: String?): Boolean {
        if (null == fragmentActivity || fragmentActivity.isFinishing) {
            return false
        }

        return if (LANDSCAPE == orientation) {
            fragmentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            true
        } else if (PORTRAIT == orientation) {
            fragmentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            true
        } else if (SENSOR == orientation) {
            //系统屏幕锁定情况下忽略sensor控制
            val rotateStatus: Int = Settings.System.getInt(
                WAppRuntime.getApplication().contentResolver,
                Settings.System.ACCELEROMETER_ROTATION, 0
            )
            // The setting is read with a default of 0, so a missing value is treated as rotation
            // locked.
            if (rotateStatus == 0) {
                return false
            }
            fragmentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            true
        } else {
            false
        }
    }

    /**
     * Sensor maps to ORIENTATION_UNDEFINED, since it names no fixed orientation. Null and unknown
     * names give -1.
     */
    fun transformToOrientation(orientation: String?): Int {
        return when (orientation) {
            LANDSCAPE -> {
                Configuration.ORIENTATION_LANDSCAPE
            }

            PORTRAIT -> {
                Configuration.ORIENTATION_PORTRAIT
            }

            SENSOR -> {
                Configuration.ORIENTATION_UNDEFINED
            }

            else -> {
                -1
            }
        }
    }

}
