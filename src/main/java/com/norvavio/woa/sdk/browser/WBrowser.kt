/*
 * Process-wide registry for the browser. It holds the operation, docs and calendar callbacks,
 * which are set once; lists of client, lifecycle and page callbacks; JS API extensions; and the
 * style. Each init method keeps the first value and only logs on repeat calls. Reading a lateinit
 * callback before its init throws. In the browser process, init also marks pending downloads as
 * failed on a disk IO thread.
 */
package com.norvavio.woa.sdk.browser

import android.text.TextUtils
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.callback.WBrowserCalendarCallback
import com.norvavio.woa.sdk.browser.callback.WBrowserClientCallback
import com.norvavio.woa.sdk.browser.callback.WBrowserDocsCallback
import com.norvavio.woa.sdk.browser.callback.WBrowserLifecycleCallback
import com.norvavio.woa.sdk.browser.callback.WBrowserOperationCallback
import com.norvavio.woa.sdk.browser.callback.WBrowserPageCallback
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.extension.JsapiExtension
import com.norvavio.woa.sdk.browser.util.ProcessUtil

object WBrowser {

    /**
     * 浏览器所在进程名
     */
    private const val PROCESS_BROWSER = ":browser"

    lateinit var operationCallback: WBrowserOperationCallback
    lateinit var docsCallback: WBrowserDocsCallback
    lateinit var calendarCallback: WBrowserCalendarCallback
    private var clientCallbackContainer: MutableList<WBrowserClientCallback> = mutableListOf()
    private val mJsapiExtensionList: MutableList<JsapiExtension> = mutableListOf()


    /**
     * This stays null until the first add. ProcessCookieManager.handleCookie iterates it so each
     * callback can set cookies, and does nothing while it is null.
     */
    var sLifecycleCallbackList: MutableList<WBrowserLifecycleCallback>? = null

    var sBrowserPageCallbackList: MutableList<WBrowserPageCallback>? = null

    /**
     * 样式配置
     */
    private var sBrowserStyle: BrowserStyle? = null


    /**
     * 添加文档浏览器回调
     */
    fun initDocsCallback(docsCallback: WBrowserDocsCallback) {
        if (WBrowser::docsCallback.isInitialized) {
            WLog.debugErrorLog(WBROWSER, "WBrowserDocsCallback already init")
            return
        }
        WBrowser.docsCallback = docsCallback
    }

    /**
     * 添加日历协议浏览器回调
     */
    fun initCalendarCallback(calendarCallback: WBrowserCalendarCallback) {
        if (WBrowser::calendarCallback.isInitialized) {
            WLog.debugErrorLog(WBROWSER, "WBrowserCalendarCallback already init")
            return
        }
        this.calendarCallback = calendarCallback
    }

    /**
     * 初始化
     * @param browserOperationCallback WBrowserOperationCallback
     */
    fun init(browserOperationCallback: WBrowserOperationCallback) {
        if (WBrowser::operationCallback.isInitialized) {
            WLog.debugErrorLog(WBROWSER, "WBrowser already init")
            return
        }
        operationCallback = browserOperationCallback
        val processName = ProcessUtil.getProcessName(WAppRuntime.getApplication())
        // 浏览器进程启动时，将未完成的下载标记为失败
        if (!TextUtils.isEmpty(processName) && processName.endsWith(PROCESS_BROWSER)) {
            ThreadManager.getInstance().diskIO().execute {
                // This reads currentUserId from the callback assigned just above, so the
                // assignment must come before this task is queued.
                BrowserDatabase.getInstance(operationCallback.currentUserId()).downloadDao()
                    .updateStatus("pending", "fail")
            }
        }

    }

    fun registJsapiExtension(extension: JsapiExtension) {
        mJsapiExtensionList.add(extension)
    }

    fun addClientCallback(browserClientCallback: WBrowserClientCallback) {
        clientCallbackContainer.add(browserClientCallback)
    }

    fun removeClientCallback(browserClientCallback: WBrowserClientCallback) {
        clientCallbackContainer.remove(browserClientCallback)
    }

    /**
     * Returns a new list, so callers can iterate it while callbacks are added or removed.
     */
    fun getClientCallback() = clientCallbackContainer.toList()

    fun addLifecyleCallback(lifecycleCallback: WBrowserLifecycleCallback) {
        if (sLifecycleCallbackList == null) {
            sLifecycleCallbackList = mutableListOf()
        }
        sLifecycleCallbackList!!.add(lifecycleCallback)
    }

    fun removeLifecycleCallback(lifecycleCallback: WBrowserLifecycleCallback) {
        sLifecycleCallbackList?.remove(lifecycleCallback)
    }


    fun addBrowserPageCallback(callback: WBrowserPageCallback) {
        if (sBrowserPageCallbackList == null) {
            sBrowserPageCallbackList = mutableListOf()
        }
        sBrowserPageCallbackList?.add(callback)
    }

    fun removeBrowserPageCallback(callback: WBrowserPageCallback) {
        sBrowserPageCallbackList?.remove(callback)
    }

    /**
     * This is null until setBrowserStyle is called, and callers handle the null case.
     */
    fun getBrowserStyle(): BrowserStyle? = sBrowserStyle

    fun setBrowserStyle(style: BrowserStyle) {
        sBrowserStyle = style
    }

    /**
     * Returns the backing mutable list itself, unlike getClientCallback, which returns a copy.
     */
    fun getJsapiExtension() = mJsapiExtensionList
}
