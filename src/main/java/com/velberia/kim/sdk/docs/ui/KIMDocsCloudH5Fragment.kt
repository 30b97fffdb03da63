/*
 * Hosts the cloud-docs web page in a browser fragment shown full screen with its title bar hidden.
 * Calls from the page to register a search listener, navigate, set the title or open a file are
 * passed to the enclosing multi-frame host as messages for KIMDocumentTabFragment. Messages coming
 * back through onMessageReceived drive the web view's history or run JavaScript. The fragment
 * registers with DocTransactionManager in onCreateView and unregisters in onDestroyView, so opcode
 * callbacks reach it only while its view exists. mSearchActionKey links registerListeners to a
 * later "push" search message.
 */
package com.velberia.kim.sdk.docs.ui

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.watermark.WatermarkController
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ipc.DocHandleCallBack
import com.velberia.kim.sdk.docs.ipc.DocTransactionManager
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.util.TabIndexHelper
import com.velberia.kim.sdk.note.util.NoteUtils
import com.norvavio.koa.WatermarkPageRecorder
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.web.browser.BrowserParams
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import org.json.JSONObject

open class KIMDocsCloudH5Fragment : KIMBrowserFragment(), DocHandleCallBack {
    /**
     * Null until registerListeners parses a payload. Later payloads overwrite it, and it is
     * interpolated into the JavaScript run on "push".
     */
    var mSearchActionKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        setShowTitleBarOnError(false)
    }

    private fun initData() {
        // Falls back to an empty string if the base URL cannot be read. For a base B, release
        // builds launch B/m/ and debuggable builds launch B/m?__DEBUG__=0/.
        val deploy: String = try {
            WpsServiceEntry.kdocs().baseUrl()
        } catch (e: Exception) {
            ""
        }
        mLaunchUrl =
            if (WAppRuntime.isDebugable()) deploy + "/m" + "?__DEBUG__=0" + "/"
            else deploy + "/m" + "/"
        mBrowserParams = BrowserParams()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        initView()
        // Paired with unRegisterCallBack in onDestroyView. Without that, the manager would keep
        // calling a fragment whose view is gone.
        DocTransactionManager.getInstance().registerCallBack(this)
        return view
    }

    open fun initView() {
        view?.findViewById<View>(R.id.title_bar)?.visibility = View.GONE
        mJSCallbackYun.jsOpenFullScreen()
    }

    /**
     * Unparseable JSON returns early and keeps the old key. The parsed bean is forwarded to the
     * tab fragment only if there is an activity, the key is non-empty and the host is multi-frame.
     */
    override fun registerListeners(params: String) {
        val dataBean: SearchDataBean? = WJsonUtil.fromJson(
            params,
            SearchDataBean::class.java
        )
        if (dataBean == null) {
            return
        }
        mSearchActionKey = dataBean.onSearchListener
        val context: Activity? = activity
        if (context != null && !TextUtils.isEmpty(mSearchActionKey) && MultiFrameHelper.isMultiFrameType(
                context
            )
        ) {
            (context as FrameAbility).sendMessage(
                KIMDocumentTabFragment::class.java, dataBean
            )
        }
    }

    /**
     * Navigation is forwarded only in a multi-frame host, but the raw params are logged in every
     * case.
     */
    override fun goNavigate(params: String) {
        activity?.let {
            val dataBean = WJsonUtil.fromJson(
                params, NavigateBean::class.java
            )
            if (dataBean != null && MultiFrameHelper.isMultiFrameType(it)) {
                (it as FrameAbility).sendMessage(
                    KIMDocumentTabFragment::class.java, dataBean
                )
            }
        }
        WLog.log(TAG, "goNavigate:$params")
    }


    override fun onMessageReceived(data: TransferMessage) {
        if (data is NavigateBean) {
            // "pop" goes back only when the web view has history, so an empty history leaves the
            // page as it is.
            val canGoBack = mKWebView.canGoBack()
            if ("pop" == data.action && canGoBack) {
                mKWebView.goBack()
            }
            WLog.log(TAG, "onMessageReceived:" + data.action + " canGoBack():" + canGoBack)
        }
        if (data is SearchDataBean) {
            if ("push" == data.onSearchListener) {
                // The key is inserted as-is, unquoted, so a stored key foo runs
                // onSearchListener(foo).
                evaluateJavascript("onSearchListener($mSearchActionKey)")
            }
            if ("pop" == data.onSearchListener) {
                evaluateJavascript("window.history.back()")
            }
            WLog.log(TAG, "onMessageReceived:" + data.onSearchListener)
        }
    }


    /**
     * A null title is neither forwarded nor applied. A non-null title goes to the tab fragment as
     * a NavigateBean with an empty first argument, and it goes to the local title bar only when
     * that is visible.
     */
    override fun setTitle(title: String?) {
        val activity = activity
        if (activity != null) {
            if (title != null) {
                if (MultiFrameHelper.isMultiFrameType(activity)) {
                    (activity as FrameAbility).sendMessage(
                        KIMDocumentTabFragment::class.java,
                        NavigateBean("", title)
                    )
                }
                if (isTitlebarVisible) {
                    super@KIMDocsCloudH5Fragment.setTitle(title)
                }
            }
        }
        // The title text is logged only in debuggable builds.
        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(TAG, "setBrowserTitle:$title")
        } else {
            WLog.log(TAG, "setBrowserTitle")
        }
    }

    /**
     * Reacts only to opcode 4097 with value "true". The JavaScript is posted to the main thread
     * because WebView calls must run there.
     */
    override fun onHandleCallBack(optCode: Int, value: String?) {
        if (optCode == 4097) {
            if ("true" == value) {
                ThreadManager.getInstance().mainThread().execute {
                    evaluateJavascript("window.switchTab('tag')")
                }
            }
        }
    }

    /**
     * An empty url returns from the whole method, which skips the stats and the log. A parse or
     * open failure is swallowed, and execution then continues to the stats.
     */
    override fun onOpenUrl(params: String) {
        try {
            val fileObj = JSONObject(params)
            val url = fileObj.optString("url")
            val fName = fileObj.optString("fname")
            if (TextUtils.isEmpty(url)) return
            val docsService = KIM.getService()
                .getLinkUpService(KIMISdkDocsService::class.java)
            // If the docs service is not available, nothing opens, but the stats below still run.
            docsService?.openDocsDetailActivity(
                requireActivity(),
                url,
                onFloatEndPosition(),
                fName,
                Bundle()
            )
        } catch (e: Exception) {

        }

        val file = WJsonUtil.fromJson(
            params,
            OpenFile::class.java
        )
        // Stats are recorded only when the file name is non-empty; the extension comes from that
        // name.
        if (file != null && !TextUtils.isEmpty(file.fname)) {
            val fileExt = NoteUtils.getExt(file.fname)
            DocsStat.trackingWpsFileDetailShow(
                file.fname,
                DocsStat.Companion.AttrWpsfileDetailShowFrom.VALUE_WPSFILE
            )
            DocsStat.trackingViewCloudFile(
                null, null, null,
                DocsStat.Companion.AttrCloudfileViewfileClickFilefrom.VALUE_WPSFILE, fileExt
            )
        }
        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(TAG, "onOpenUrl:$params")
        } else {
            WLog.log(TAG, "onOpenUrl")
        }
    }

    /**
     * Looks up the header container in the activity's window and asks the docs service for the
     * float entrance position. The result is null when there is no activity, view or service.
     */
    override fun onFloatEndPosition(): Rect? {
        val llHeader = activity?.window?.decorView?.findViewById<LinearLayout>(R.id.ln_function_area_container)
        val docsService = KIM.getService()
            .getLinkUpService(KIMISdkDocsService::class.java)
        return docsService?.acquireFloatEntrancePosition(llHeader)
    }

    override fun onDestroyView() {
        DocTransactionManager.getInstance().unRegisterCallBack(this)
        super.onDestroyView()
    }

    override fun isShowWatermark(): Boolean {
        val controller = WatermarkController.getInstance()
        val appType = controller?.docWaterApplyType()
        // Apply type 2 turns the watermark off. Any other value, or a null controller, leaves the
        // decision to WatermarkPageRecorder.
        return if (appType == 2) {
            false
        } else {
            WatermarkPageRecorder.canShow(this)
        }
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.docIndex()
    }

    override fun onRequestHostBack(): Boolean {
        return false
    }

    override fun watermarkGroup(): String {
        return "group_doc"
    }

    companion object {
        const val TAG = "DocsCloudFragment"
    }
}
