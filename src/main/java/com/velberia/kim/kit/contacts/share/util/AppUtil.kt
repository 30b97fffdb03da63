/*
 * Static helpers, also exposed to Java through @JvmStatic, for opening settings screens,
 * formatting strings with the app name, debug-only toasts, thread and process checks, permission
 * checks and clipboard copying. The settings helpers form a fallback chain: toPermissionSetting
 * first tries this app's details screen, and if starting it throws, it opens the general settings
 * screen, whose own failures are swallowed. Helpers that take no context use the application from
 * WAppRuntime.
 */
package com.velberia.kim.kit.contacts.share.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil

object AppUtil {

    @JvmStatic
    fun toPermissionSetting(activity: Activity) {
        try {
            // Any exception from starting the details screen, such as ActivityNotFoundException,
            // falls through to the general settings screen.
            toApplicationInfo(activity)
        } catch (e: Exception) {
            toSystemConfig(activity)
        }
    }

    @JvmStatic
    fun toPermissionSetting(context: Context) {
        try {
            toApplicationInfo(context)
        } catch (e: Exception) {
            toSystemConfig(context)
        }
    }

    @JvmStatic
    fun toSystemConfig(activity: Activity) {
        // Failures are swallowed here, so when both screens fail the call simply does nothing.
        try {
            val intent = Intent(Settings.ACTION_SETTINGS)
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun toSystemConfig(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_SETTINGS)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, while
            // an Activity can start it in its own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun toApplicationInfo(activity: Activity) {
        val intent = Intent()
        // Unlike toSystemConfig, both toApplicationInfo overloads always add
        // FLAG_ACTIVITY_NEW_TASK and do not catch exceptions, and that is what lets
        // toPermissionSetting fall back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The "package" URI built from this app's package name selects this app's details page.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun toApplicationInfo(context: Context) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    /**
     * Get string from resource id with application name
     */
    @JvmStatic
    fun getFormatStringWithAppName(resId: Int): String {
        val ctx = WAppRuntime.getApplication()
        val baseStr = ctx.getString(resId)
        // The resource string must hold a format placeholder for the app name. For example, "%s
        // needs access" becomes that text with the name in place of %s.
        return String.format(baseStr, WAppRuntime.getAppName())
    }


    @JvmStatic
    fun showDebugToast(text: String) {
        if (WAppRuntime.isDebugable()){
            WToastUtil.show("debug:$text")
        }
    }

    @JvmStatic
    val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    val isMainProcess: Boolean
        get() = WAppRuntime.getProcessName() == WAppRuntime.getApplication().packageName

    @JvmStatic
    fun isPermissionGranted(context: Context?, permission: String?): Boolean {
        // Both arguments are forced non-null with !!, so a null throws NullPointerException
        // instead of returning false.
        return ActivityCompat.checkSelfPermission(context!!, permission!!) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun checkSelfPermission(activity: Activity, permission: String, requestCode: Int, autoGranted: Boolean): Boolean {
        val havePermission =
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        // The result is the state at call time. When the permission is missing and autoGranted is
        // true, a request also starts, and its outcome arrives later through the activity's
        // callback with requestCode.
        if (!havePermission && autoGranted) {
            activity.requestPermissions(arrayOf(permission), requestCode)
        }
        return havePermission
    }

    /**
     * 复制到剪贴板.
     *
     * @param label 标签
     * @param text 文本内容
     */
    @JvmStatic
    fun copy2Clipboard(label: CharSequence, text: CharSequence) {
        val clipboard = WAppRuntime.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(label, text)
        // This replaces whatever primary clip was there before.
        clipboard.setPrimaryClip(clipData)
    }
}
