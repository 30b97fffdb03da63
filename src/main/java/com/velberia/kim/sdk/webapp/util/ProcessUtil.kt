/*
 * Finds the current process name and tests whether it is the main process, whose name equals the
 * package name; names with a suffix such as ":browser" do not match.
 */
package com.velberia.kim.sdk.webapp.util

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.norvavio.woa.lib.utils.WReflectUtil

object ProcessUtil {
    /**
     * 判断当前进程是否是主进程。
     */
    fun isMainProcess(context: Context): Boolean {
        return getProcessName(context) == context.packageName
    }

    /**
     * 获取当前进程名。
     */
    fun getProcessName(context: Context): String? {
        // Below API 28 the name comes from ActivityThread by reflection, then from the
        // running-process list matched on pid, and finally "" if both fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        try {
            WReflectUtil.on("android.app.ActivityThread").call("currentProcessName")
                .get<Any>()?.let {
                    // A non-String result throws here and is caught, so the pid scan still runs.
                    val processName = it as String
                    if (!TextUtils.isEmpty(processName)) {
                        return processName
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val pid = Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val procInfo: List<RunningAppProcessInfo>? = am.runningAppProcesses
        procInfo?.let { processInfo ->
            for (runningAppProcessInfo in processInfo) {
                if (runningAppProcessInfo.pid == pid) {
                    return runningAppProcessInfo.processName
                }
            }
        }
        return ""
    }
}
