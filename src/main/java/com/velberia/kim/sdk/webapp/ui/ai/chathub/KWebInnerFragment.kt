/*
 * Shows an embedded web page in a browser fragment and reuses KWebView instances cached by launch
 * URL. onCreate reads the URL, selected chat id, loading hints and floating flag from the
 * arguments. findWebView either moves a cached web view into the holder, pointing its
 * MutableContextWrapper at this fragment's context, or creates and caches a new one. loadUrl skips
 * loading for a reused view. onDestroy detaches the web view, resets its context to the
 * Application and clears the chat selection on the first tab.
 */
package com.velberia.kim.sdk.webapp.ui.ai.chathub

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import android.view.ViewGroup
import android.content.MutableContextWrapper
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.utils.ImmersionBarUtil
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.R
import com.norvavio.woa.sdk.browser.cache.KWebViewManager
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.ui.webview.param.TaskParams
import com.norvavio.woa.sdk.browser.web.interf.IBrowserCallback
import com.norvavio.woa.sdk.browser.widget.webview.KWebView

/**
 * 描述：内嵌网页界面，按链接复用缓存的KWebView
 */
class KWebInnerFragment : KIMBrowserFragment, IBrowserCallback, View.OnKeyListener {

    companion object {
        const val TAG = "KWebInnerFragment"
    }

    private var mWebViewContainer: ViewGroup? = null
    private var useWebViewCache = false
    /**
     * This holds -1 until onCreate reads "selectedId" from the arguments.
     */
    private var mSelectedId: Long? = -1

    constructor(url: String) : super(checkNotNull(url))

    /**
     * This no-argument constructor lets the fragment be instantiated without a URL; onCreate then
     * takes the URL from the arguments.
     */
    constructor() : this("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "url" argument replaces any URL passed to the constructor, and the URL becomes an
        // empty string when the argument is absent.
        mLaunchUrl = arguments?.getString("url") ?: ""
        // Bundle.getLong returns 0 for a missing key, so -1 results only when there are no
        // arguments at all; for example, arguments without "selectedId" give 0.
        mSelectedId = arguments?.getLong("selectedId") ?: -1
        // 未缓存的页面才设置加载图标和标题
        val loadingIcon = arguments?.getString("loadingIcon")
        val loadingName = arguments?.getString("loadingName")
        if (!KWebViewManager.contain(mLaunchUrl)) {
            mTaskParams = TaskParams()
            if (!loadingIcon.isNullOrEmpty()) {
                mTaskParams?.setLoadingIcon(loadingIcon)
            }
            if (!loadingName.isNullOrEmpty()) {
                mTaskParams?.setLoadingTitle(loadingName)
            }
        }

        // This defaults to true both when the key is missing and when there are no arguments.
        mBrowserParams.isFloatingVisible =
                arguments?.getBoolean("isFloatingVisible", true) ?: true
        WLog.log(TAG, "onCreate mLaunchUrl:" + mLaunchUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        WLog.log(TAG, "onCreateView")
        val mFragmentView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        mFragmentView.fitsSystemWindows = true
        ImmersionBarUtil.ignoreStatusBarInset(mFragmentView)
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        WLog.log(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        mKWebView?.setOnKeyListener(this)
        // A title stored on a reused web view's tag lets the page show its title without
        // reloading.
        val tag = mKWebView.getTag(R.id.browser_tag_web_title)
        if (tag is String) {
            setTitle(tag)
        }
    }

    override fun onResume() {
        super.onResume()
        // The chat is marked as selected only while this fragment is visible and the current tab
        // is TAB_0.
        if (!isHidden && getCurrentTabId() == TabIndex.TAB_0.ordinal) {
            KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
                ?.setChatSelected(mSelectedId.toString())
        }
    }

    override fun findWebView(): KWebView? {
        WLog.log(TAG, "findWebView")
        // Without a context the base class's web view is used, and it is neither cached nor
        // reused.
        if (context == null) {
            return super.findWebView()
        }
        mWebViewContainer = super.findWebViewHolder()
        // The holder is emptied first so it holds only the web view inserted below.
        mWebViewContainer?.removeAllViews()

        val root = MutableContextWrapper(requireContext())
        var kWebView = KWebViewManager.find(mLaunchUrl)
        if (kWebView != null) {
            WLog.log(TAG, "findWebView user cache")
            // Cached views are created with a MutableContextWrapper, so swapping its base context
            // moves the reused view onto the current fragment's context.
            val oldContext = kWebView.context as MutableContextWrapper
            oldContext.baseContext = root
            useWebViewCache = true
            mWebViewContainer?.addView(kWebView, 0)
        } else {
            kWebView = KWebViewManager.createWebView(root)
            mWebViewContainer?.addView(kWebView, 0)
            // The view is cached by launch URL, so a later fragment opened with the same URL takes
            // this path's cached branch.
            KWebViewManager.cache(mLaunchUrl, kWebView)
        }
        return kWebView
    }

    override fun loadUrl(url: String?) {
        WLog.log(TAG, "loadUrl useWebViewCache:$useWebViewCache")
        // A reused view keeps its already loaded page, so loading again is skipped.
        if (!useWebViewCache) {
            super.loadUrl(url)
        }
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun getCallback(): IBrowserCallback {
        return this
    }

    override fun requestBack() {
        WLog.log(TAG, "requestBack")
        // When the page has history, the back request goes to askWebShouldInterceptBack; otherwise
        // the fragment closes.
        if (mKWebView != null && mKWebView.canGoBack()) {
            askWebShouldInterceptBack(true)
        } else {
            finishFragment()
        }
    }

    override fun requestClose() {
        WLog.log(TAG, "requestClose")
        finishFragment()
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        WLog.log(TAG, "onKey keyCode:$keyCode event:$event")
        // Only ACTION_DOWN triggers a request, so one back press produces a single requestBack;
        // the matching UP event is not consumed.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            requestBack()
            true
        } else {
            false
        }
    }

    override fun onDestroy() {
        WLog.log(TAG, "onDestroy")
        super.onDestroy()
        if (getCurrentTabId() == TabIndex.TAB_0.ordinal) {
            KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
                ?.setChatSelected("-1")
        }
        mKWebView.setListener(null as Fragment?, null)
        //将KWebView从FragmentParent中解绑
        mWebViewContainer?.removeAllViews()
        val mutableContextWrapper = mKWebView.context as MutableContextWrapper
        // Pointing the wrapper at the Application keeps the cached web view from holding this
        // fragment's context after destruction.
        mutableContextWrapper.baseContext = WAppRuntime.getApplication()
        mKWebView = null
    }

    override fun shouldDestroy(): Boolean {
        return false
    }
}
