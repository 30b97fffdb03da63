/*
 * Finds the name of the current process and compares it with the package name or with a
 * ":filedownloader" or ":browser" suffix, so callers can tell which of the app's processes they
 * run in. Each check looks the name up again, and an empty name makes all three checks false.
 */
package com.velberia.kim.kit.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.norvavio.woa.lib.utils.WReflectUtil
import kotlin.jvm.JvmStatic

object KProcessUtil {

    private const val PROCESS_DOWNLOADER = ":filedownloader"
    private const val PROCESS_BROWSER = ":browser"

    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val processName = getProcessName(context)
        return processName == context.packageName
    }

    @JvmStatic
    fun isDownloadProcess(context: Context): Boolean {
        val processName = getProcessName(context)
        return processName.endsWith(PROCESS_DOWNLOADER)
    }

    @JvmStatic
    fun isBrowserProcess(context: Context): Boolean {
        val processName = getProcessName(context)
        return processName.endsWith(PROCESS_BROWSER)
    }

    @JvmStatic
    fun getProcessName(context: Context): String {
        // Android P and later give the name directly. Older versions try
        // ActivityThread.currentProcessName by reflection, then fall back to finding this pid in
        // the running process list, and return an empty string if nothing matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        } else {
            try {
                val processName: String? =
                    WReflectUtil.on("android.app.ActivityThread").call("currentProcessName").get()
                if (!TextUtils.isEmpty(processName)) {
                    return processName!!
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val pid = Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // runningAppProcesses can return null, which is treated as an empty list.
            for (info in am.runningAppProcesses ?: emptyList()) {
                if (info.pid == pid) {
                    return info.processName
                }
            }
            return ""
        }
    }
}
