/*
 * Initializes push once, only in the app's main process, and forwards turn-on, turn-off and clear
 * requests to mPushApi. initialize checks the done flag and the process, then runs SPI loading,
 * gated by the push_spi_init_enabled meta-data, followed by a stub step that only logs. mPushApi
 * starts as the shared empty instance, and isEmptyPushApi compares by identity against it; SPI
 * loading stops as soon as a provider's init has replaced it.
 */
package com.norvavio.woa.sdk.push

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.util.Log
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.push.api.PushApi
import com.norvavio.woa.sdk.push.utils.ResUtil
import java.util.ServiceLoader

object PushManager {
    private var mInited = false
    private const val PUSH_SPI_INIT_ENABLED = false

    private val emptyPushApi = EmptyPushApi()

    /**
     * Public and nullable; null turns every forwarding call into a no-op.
     */
    var mPushApi: PushApi? = emptyPushApi

    @Synchronized
    fun initialize(context: Context) {
        // mInited is only set after a real init, so a call from a non-main process is not
        // remembered and a later call may still initialize.
        if (mInited || !shouldInit(context = context)) {
            WLog.logNoFilter(INIT, "not should init")
            return
        }
        initPushSdk(context)
        WLog.logNoFilter(INIT, "initPushSdk end, mPushApi = ${mPushApi?.javaClass?.simpleName}")
        mInited = true
    }

    /**
     * 开启推送
     */
    fun turnOnPush(context: Context) {
        mPushApi?.resumePush(context)
    }

    /**
     * turn off push
     */
    fun turnOffPush(context: Context) {
        mPushApi?.pausePush(context = context)
    }

    /**
     * 清空通知
     */
    fun clearNotifications(context: Context) {
        mPushApi?.cleanNotifications(context)
    }

    /**
     * 判断当前进程是否为主进程
     */
    private fun shouldInit(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses
        val mainProcessName = context.packageName
        val myPid = Process.myPid()
        // A null or empty process list yields false, so push is not initialized.
        if (null != processInfos && processInfos.isNotEmpty()) {
            for (info in processInfos) {
                // The main process is the one named exactly like the package; a secondary process
                // such as "pkg:remote" does not match.
                if (info.pid == myPid && mainProcessName == info.processName) {
                    return true
                }
            }
        }

        return false
    }

    private fun initPushSdk(context: Context) {
        spiInitPushSdk(context)
        stubInitPushSdk(context)
    }

    @JvmStatic
    fun initPushSdk(context: Context, vararg args: PushApi) {
        args.forEach {
            it.init(context = context)
        }
    }

    /**
     * 初始化消息推送sdk
     */
    @JvmStatic
    fun spiInitPushSdk(context: Context) {
        try {
            WLog.logNoFilter(INIT, "start spi init push sdk")
            // Missing meta-data counts as false, which skips SPI loading entirely.
            val appEnabled = ResUtil.getAppMeta(context, "push_spi_init_enabled", false)
            WLog.logNoFilter(INIT, "push_spi_init_enabled = $appEnabled")
            if (!appEnabled) {
                return
            }
            val lastInitMeta = mutableListOf<PushApi>()
            val loader = ServiceLoader.load(PushApi::class.java)
            for (item in loader) {
                WLog.logNoFilter(INIT, "spi init item , class name :${item.javaClass.simpleName}")
                // Checked before each provider: once an earlier provider's init has replaced
                // mPushApi, the rest are not initialized.
                if (!isEmptyPushApi()) {
                    return
                }
                // Providers marked lastInit are held back as fallbacks.
                if (!item.lastInit()) {
                    item.init(context)
                } else {
                    WLog.logNoFilter(INIT, "this item is last, add in lastInitPushList")
                    lastInitMeta.add(item)
                }
            }
            // Fallbacks run only if no regular provider took over, and then all of them are
            // initialized in load order without rechecking between them.
            if (isEmptyPushApi()) {
                WLog.logNoFilter(INIT, "spi init mPushApi is empty , start init last push api")
                lastInitMeta.forEach {
                    WLog.logNoFilter(INIT, "spi init last item , class name :${it.javaClass.simpleName}")
                    it.init(context)
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so initialize still marks push as initialized.
            WLog.logNoFilter(INIT, "spi init catch : ${Log.getStackTraceString(e)}")
        }
    }

    @JvmStatic
    fun stubInitPushSdk(context: Context) {
        WLog.logNoFilter(INIT, "start stub init push sdk")
    }

    fun isEmptyPushApi(): Boolean {
        return mPushApi === emptyPushApi
    }
}
