/*
 * Holds the process-wide Application and library setup, plus helpers that read app metadata and
 * process identity. init must run first: it resolves an Application from the given context, stores
 * it, registers ActivityLifecycle and NetworkCallback, and then sets initialized. Until app is
 * set, the helpers return defaults ("", -1, false or null) instead of failing. connectManager is
 * lazy, so its first read must come after init. Package-manager and reflection errors are caught
 * and reported through WLog.debugErrorLog.
 */
package com.norvavio.woa.lib.wlog.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wlog.lifecycle.ActivityLifecycle
import com.norvavio.woa.lib.wlog.network.NetworkCallback

object AppUtil {

    var app: Application? = null
        private set

    var initialized = false


    /**
     * Prefers the application context, and otherwise uses the context itself if it is an
     * Application. Any other context is ignored without error.
     */
    fun init(context: Context) {
        val app = when {
            context.applicationContext is Application -> {
                context.applicationContext as Application
            }
            context is Application -> {
                context
            }
            else -> {
                null
            }
        }
        // Once set, initialized turns later calls into no-ops, so the callbacks are registered
        // only once.
        if (app == null || initialized) return
        this.app = app
        registerLifecycle()
        registerNetwork()
        this.initialized = true
    }

    private fun registerLifecycle() {
        app?.registerActivityLifecycleCallbacks(ActivityLifecycle)
    }

    private fun registerNetwork() {
        // Uses a request built with default settings. If connectManager is null, no callback is
        // registered and nothing reports it.
        connectManager?.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            NetworkCallback
        );
    }

    /**
     * Cached debuggable flag, where null means not yet computed.
     */
    private var isDebug: Boolean? = null
    fun isDebugable(): Boolean {
        isDebug?.let {
            return it
        }
        return try {
            val app = this.app ?: return false
            app.applicationInfo?.let {
                // Cached only when applicationInfo exists. A call made before init returns false
                // without caching, so a later call can still compute the real value.
                isDebug = it.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
                isDebug == true
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    fun getVersionName(): String {
        val app = this.app ?: return ""
        var packageInfo: PackageInfo? = null
        return try {
            val packageName = app.packageName
            // A package that cannot be found throws, and the catch turns that into "".
            packageInfo = packageName?.let { app.packageManager?.getPackageInfo(it, 0) }
            packageInfo?.versionName ?: ""
        } catch (e: Exception) {
            WLog.debugErrorLog("Wlog-AppUtil", e.stackTraceToString())
            ""
        }
    }

    fun getVersionCode(): Int {
        val app = this.app ?: return -1
        var packageInfo: PackageInfo? = null
        return try {
            val packageName = app.packageName
            packageInfo = packageName?.let { app.packageManager?.getPackageInfo(it, 0) }
            // Returns -1 when there is no app, no PackageInfo or an exception.
            packageInfo?.versionCode ?: -1
        } catch (e: Exception) {
            WLog.debugErrorLog("Wlog-AppUtil", e.stackTraceToString())
            -1
        }
    }

    fun getPackageName(): String {
        val app = this.app ?: return ""
        var packageInfo: PackageInfo? = null
        return try {
            val packageName = app.packageName
            packageInfo = packageName?.let { app.packageManager?.getPackageInfo(it, 0) }
            packageInfo?.packageName ?: ""
        } catch (e: Exception) {
            WLog.debugErrorLog("Wlog-AppUtil", e.stackTraceToString())
            ""
        }
    }

    /**
     * On API 28 and above, this asks Application directly. Otherwise it tries reflection, then
     * scans the running processes for this pid. It returns "" when nothing matches or the list is
     * null.
     */
    fun getProcessName(): String? {
        var processName: String? = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }

        try {
            processName = getReflectProcessName()
            // An empty reflective result falls through to the pid scan.
            if (!TextUtils.isEmpty(processName)) {
                return processName
            }
        } catch (e: Exception) {
            WLog.debugErrorLog("Wlog-AppUtil", e.stackTraceToString())
        }
        val pid = Process.myPid()
        val activityManager = getActivityManager()
        activityManager?.runningAppProcesses?.forEach { info ->
            if (info.pid == pid) {
                processName = info.processName
                return@forEach
            }
        }
        return processName
    }

    @SuppressLint("PrivateApi")
    private fun getReflectProcessName(): String {
        val name = try {
            Class.forName("android.app.ActivityThread")
                .getMethod("currentProcessName")
                .invoke(null) as String
        } catch (e: Exception) {
            WLog.debugErrorLog("Wlog-AppUtil", e.stackTraceToString())
            ""
        }
        return name
    }

    private fun getActivityManager(): ActivityManager? {
        return app?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    }

    /**
     * Lazy caches whatever the first read returns, including null when app is not yet set, so
     * reading it before init leaves it null for good.
     */
    val connectManager: ConnectivityManager? by lazy {
        app?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    /**
     * Returns the suffix that names a secondary process, or null for the main process, whose name
     * equals the package name. For example, "com.x.app:push" gives "push", and "com.x.app.remote"
     * gives "remote" through the dot fallback.
     */
    fun getMultiProcessName(): String? {
        val processName = getProcessName() ?: return null
        if (processName == getPackageName()) {
            return null
        }
        var index = processName.lastIndexOf(":")
        // Requiring index > 0 means a separator in the first position is not treated as a split
        // point.
        if (index > 0) {
            return processName.substring(index + 1)
        }
        index = processName.lastIndexOf(".")
        if (index > 0) {
            return processName.substring(index + 1)
        }
        return null
    }
}
