/*
 * Loads a URL in a KWebView with a transparent background and attaches a JavaScript bridge named
 * "woa" whose closeWindow finishes this fragment. The fragment is also the web view's listener:
 * onPageFinished hides the error view, and onPageError shows a network-error layout. onViewCreated
 * sets things up in order: the bridge first, then the listener, then the load. The fragment sits
 * in the right container with TabIndexHelper's none tab index.
 */
package com.velberia.kim.sdk.webapp.ui.browser

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient.ERROR_UNKNOWN
import com.velberia.kim.sdk.webapp.util.TabIndexHelper
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.KimUiAiPrivilegeDialogFragmentPlaceholderBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.docs.js.JsBridgeWithSelector
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.BaseBridgeable
import com.norvavio.woa.sdk.browser.widget.webview.KWebView

class KAIPrivilegeBrowserFragment(private val url: String) : BaseFragment(), KWebView.Listener {

    companion object {
        const val PARAM_NAME_URL = "url"

        private const val TAG = "KAIPrivilegeBrowserFragment"
        private const val WOA_JS_NAME = "woa"
    }

    /**
     * This is assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: KimUiAiPrivilegeDialogFragmentPlaceholderBinding

    /**
     * This is the same view as vsErrorPage. It stays null until onViewCreated, so an earlier
     * onPageFinished changes nothing.
     */
    private var mErrorView: View? = null

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.noneIndex()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = KimUiAiPrivilegeDialogFragmentPlaceholderBinding.inflate(inflater, container, false)
        // onViewCreated replaces this color with Color.TRANSPARENT.
        mBinding.webView.setBackgroundColor(resources.getColor(R.color.translucent))
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.webView.let {
            // The bridge is added before loadUrl so that scripts on the first page load can reach
            // it.
            initJsapiExtension(it)
        }
        mErrorView = mBinding.vsErrorPage
        mBinding.webView.setListener(this, this)
        mBinding.webView.setBackgroundColor(Color.TRANSPARENT)
        mBinding.webView.background.alpha = 0
        WLog.log(TAG, "onViewCreated url:$url")
        url.let {
            mBinding.webView.loadUrl(it)
        }
    }

    private fun initJsapiExtension(webView: KWebView) {
        // Inside the object expression, `this` is the bridgeable, so the qualified this is needed
        // to reach the fragment.
        val bridgeable = object : BaseBridgeable(this, webView) {
            override fun closeWindow() {
                WLog.log(TAG, "AIBridgeable closeWindow")
                this@KAIPrivilegeBrowserFragment.finishFragment()
            }
        }

        JsBridgeWithSelector(bridgeable).let {
            // Page scripts reach the bridge as window.woa.
            webView.addJavascriptInterface(it, WOA_JS_NAME)
        }
    }

    override fun onPageFinished(url: String?) {
        mErrorView?.visibility = View.GONE
    }

    override fun onPageStarted(url: String, favicon: Bitmap?) {

    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        // A null context means the fragment is detached, so it returns before touching any views.
        if (context == null) {
            return
        }

        // An ERROR_UNKNOWN code with the description "net::ERR_FAILED" is ignored and leaves the
        // current page visible. Any other code or description shows the error layout.
        if (errorCode == ERROR_UNKNOWN && "net::ERR_FAILED" == description) {
            return
        }
        // 显示网络错误页面
        mBinding.vsErrorPage.visibility = View.VISIBLE
        // The refresh icon stays hidden, so the error page shows only the picture and the
        // no-network title, with no retry control.
        mBinding.ivErrorRefresh.visibility = View.GONE
        mBinding.ivErrorPic.setImageResource(R.drawable.pic_network_error)
        mBinding.ivErrorPic.visibility = View.VISIBLE

            mBinding.tvErrorTitle.setText(R.string.public_webview_no_network)
            mBinding.tvErrorTitle.visibility = View.VISIBLE
            mBinding.tvErrorDesc.visibility = View.GONE
    }

    override fun onDownloadRequested(
        url: String,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {

    }

    override fun onExternalPageRequest(url: String) {

    }
}
