/*
 * Opens system settings screens from an Activity; toPermissionSetting tries this app's details
 * page and falls back to the general settings screen when that launch throws.
 */
package com.norvavio.woa.lib.wui.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * description: jump system setting utils
 */
class SystemSettingNavigationUtils {
    companion object {
        /**
         * 跳转系统权限
         */
        @JvmStatic
        fun toPermissionSetting(activity: Activity) {
            try {
                toApplicationInfo(activity)
            } catch (e: Exception) {
                toSystemConfig(activity)
            }
        }

        /**
         * 跳转系统设置
         */
        @JvmStatic
        fun toSystemConfig(activity: Activity) {
            // Exceptions here are swallowed, so a failed launch does nothing.
            try {
                activity.startActivity(
                    Intent(Settings.ACTION_SETTINGS)
                )
            } catch (e: Exception) {
            }
        }

        /**
         * 系统设置页
         * @param activity 上下文
         */
        @JvmStatic
        fun toApplicationInfo(activity: Activity) {
            val intent = Intent()
            // Starts the settings page in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI built from this app's package name selects whose details page opens.
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(intent)
        }
    }
}
