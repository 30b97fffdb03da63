/*
 * Starts system screens from app code. The permission setting call is passed straight to a shared
 * UI helper, and links open through an ACTION_VIEW intent.
 */
package com.norvavio.woa.sdk.browser.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.util.SystemSettingNavigationUtils

/**
 * 跳到系统页面：应用权限设置、系统浏览器
 */
object SystemRouter {

    private const val TAG = "SystemRouter"

    fun toPermissionSetting(activity: Activity) {
        SystemSettingNavigationUtils.toPermissionSetting(activity)
    }

    /**
     * 用系统浏览器打开链接
     */
    fun openByOuterBrowser(context: Context?, url: String?) {
        if (context == null || TextUtils.isEmpty(url)) {
            return
        }
        // Nothing is started from an activity that is already finishing.
        if (context is Activity && context.isFinishing) {
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            WLog.log(TAG, "openByOuterBrowser: " + e.message)
        }
    }
}
