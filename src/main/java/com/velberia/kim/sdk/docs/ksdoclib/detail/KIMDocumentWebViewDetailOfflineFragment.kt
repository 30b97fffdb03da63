/*
 * Shows a document in a WebView and lets a KDPreviewFunction serve and steer the page where it
 * can. initWebView installs a custom WebViewClient and then builds the preview function from the
 * host activity's intent extras. The client's request, navigation and page-lifecycle callbacks are
 * forwarded to that function. loadUrl first asks it to open the file and falls back to a plain
 * WebView load when it cannot. The function is held in one nullable field that stays null if setup
 * fails and is cleared in onDestroy, so every use of it is null-safe.
 */
package com.velberia.kim.sdk.docs.ksdoclib.detail

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDFileResponse
import cn.norvavio.sdklib.extend.kdContext
import cn.norvavio.sdklib.extend.preview
import cn.norvavio.sdklib.function.preview.IKDBlankCallBack
import cn.norvavio.sdklib.function.preview.KDPreviewConstraints
import cn.norvavio.sdklib.function.preview.KDPreviewFunction
import com.velberia.kim.sdk.docs.IKDBridgeV3CommandDownload
import com.velberia.kim.sdk.docs.IKDBridgeV3CommandGetStatusBar
import com.velberia.kim.sdk.docs.IKDBridgeV3CommandGetTopBar
import com.velberia.kim.sdk.docs.IKDBridgeV3CommandSetStatusBar
import com.velberia.kim.sdk.docs.IKDBridgeV3CommandSetTopBar
import com.velberia.kim.sdk.docs.ui.details.KIMDocumentWebViewDetailFragment
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.web.browser.AbsBrowserFragment
import java.lang.ref.WeakReference

class KIMDocumentWebViewDetailOfflineFragment(url: String?) : KIMDocumentWebViewDetailFragment(url) {

    /**
     * Builds a fresh fragment rather than configuring this one. A null interceptorUrl or
     * needSearch is stored as false, but a null needCache is stored as true.
     */
    fun newInstance(
        interceptorUrl: Boolean?,
        needSearch: Boolean?,
        needCache: Boolean?,
        docFileName: String?,
        launchUrl: String?,
        requestCode: Int,
    ): KIMDocumentWebViewDetailOfflineFragment {
        val bundle = Bundle()
        bundle.putBoolean("need_interceptor_url", interceptorUrl == true)
        bundle.putBoolean("need_search", needSearch == true)
        bundle.putString("doc_file_name", docFileName)
        bundle.putBoolean("need_cache", needCache ?: true)
        bundle.putInt("requestCode", requestCode)
        return KIMDocumentWebViewDetailOfflineFragment(launchUrl).apply {
            arguments = bundle
        }
    }

    val TAG: String = "KIMDocsOfflineFragment"
    /**
     * Set only by webInitFinish. While it is null, the client falls back to default WebView
     * behaviour and loadUrl loads the URL directly.
     */
    private var kdPreviewFunction: KDPreviewFunction? = null

    override fun initWebView() {
        super.initWebView()
        // Replaces any client set by super.initWebView. It must run before webInitFinish, which
        // needs mKWebView already set up.
        mKWebView.webViewClient = createWebClient()
        webInitFinish(mKWebView)
    }

    private fun createWebClient(): WebViewClient {
        return object : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                val startTime = System.currentTimeMillis()
                // A non-null response is served in place of the network request. The logged time
                // covers only this lookup, not the fallback to super.
                val registerWebOfflineInterceptRequest =
                    kdPreviewFunction?.registerWebOfflineInterceptRequest(request)
                WLog.debugLog(TAG, "shouldInterceptRequest : url = ${request?.url} " +
                        " isOffline = ${registerWebOfflineInterceptRequest != null} " +
                        " times = ${System.currentTimeMillis() - startTime}")
                WLog.log(TAG, "shouldInterceptRequest")
                if (registerWebOfflineInterceptRequest != null) {
                    return registerWebOfflineInterceptRequest
                }
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                WLog.log(TAG, "shouldOverrideUrlLoading")
                // The preview function only observes the request here, and its result is ignored.
                // The return value comes from super, so the WebView still decides whether to
                // navigate.
                if (request != null) kdPreviewFunction?.shouldOverrideUrlLoading(request)
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                WLog.log(TAG, "shouldOverrideUrlLoading url=${url}")
                // In the String overload, the global browser callback may claim the URL. Returning
                // true then stops the WebView from loading it. Null or empty URLs skip the
                // callback.
                if (!url.isNullOrEmpty() &&
                    WBrowser.operationCallback.interceptUrl(context, url, null)
                ) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The fragment's own progress bar is hidden as soon as loading starts.
                mProgressBar.visibility = ProgressBar.GONE
                kdPreviewFunction?.onPageLoadStart(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Focus is requested before the preview function is told the page has finished.
                mKWebView.requestFocus()
                kdPreviewFunction?.onPageLoadFinish(url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }

            override fun  onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // onCanceled also records the host through addIgnoreHost before cancelling. The
                // returned value can settle the error at once: false proceeds and true cancels.
                showUnsafePrompt(error?.url, object : AbsBrowserFragment.UnsafePromoptListener {
                    override fun onContinueAccess() {
                        mKWebView.proceedSslError(handler)
                    }
                    override fun onCanceled() {
                        addIgnoreHost(error?.url)
                        mKWebView.cancelSslError(handler)
                    }
                }).let {
                    if (it == false) {
                        mKWebView.proceedSslError(handler)
                    } else if (it == true) {
                        mKWebView.cancelSslError(handler)
                    }
                }
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                return super.onRenderProcessGone(view, detail)
            }
        }
    }

    private fun webInitFinish(webView: WebView) {
        try {
            // Reads the file data from the activity intent, not from the fragment arguments that
            // newInstance fills. requireActivity throws when the fragment is detached, and the
            // catch below then leaves kdPreviewFunction null.
            val fileFid = requireActivity().intent.getStringExtra("kdFileFid")
            val fileCid = requireActivity().intent.getStringExtra("kdFileCid")
            val fileName = requireActivity().intent.getStringExtra("kdFileName")
            // Falls back to KDFile.Kind.otl when there is no file name or kindBuild yields null.
            val kind = if (fileName != null) KDFile.kindBuild(fileName) else null
            val kdFileBuild = KDFile.build(
                fileFid,
                fileCid,
                mLaunchUrl,
                fileName,
                kind ?: KDFile.Kind.otl
            )
            // Each command is registered under the bridge name it answers. The top-bar and
            // status-bar commands get a WeakReference to this fragment so the preview does not
            // keep it alive.
            kdPreviewFunction =
                kdFileBuild.preview(webView, kdContext(),
                    KDPreviewConstraints.KDPreviewConstraintsBuilder()
                        .setCommands(
                            listOf(
                                IKDBridgeV3CommandDownload(
                                    "file.download.start",
                                    webView),
                                IKDBridgeV3CommandSetTopBar(
                                    "client.screen.setTopbar", WeakReference(this)),
                                IKDBridgeV3CommandGetTopBar(
                                    "client.screen.getTopbar", WeakReference(this)),
                                IKDBridgeV3CommandSetStatusBar(
                                    "client.screen.setStatusbar", WeakReference(this)),
                                IKDBridgeV3CommandGetStatusBar(
                                    "client.screen.getStatusbar", WeakReference(this)))
                        )
                        .setSdkHandlerUrl(true)
                        .setBlankCallBack(object : IKDBlankCallBack {
                            override fun onKDFileCreated(kdFile: KDFile) {
                                WLog.log(TAG, "onKDFileCreated")
                            }
                        }).build())
            // Reached only when preview setup did not throw.
            WLog.log(TAG, "webInitFinish")
        } catch (e: Exception) {
            // This failure is logged without TAG, unlike the other log lines.
            WLog.log("webInitFinish err" + e.message)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Without this forwarding, the preview would not learn that the orientation changed.
        super.onConfigurationChanged(newConfig)
        //页面方向改变，传递给文档处理
        kdPreviewFunction?.onConfigurationChange(newConfig)
    }


    /**
     * There are three outcomes. With a null preview function or an error status, the WebView loads
     * url directly. With any other status, the preview is assumed to have opened the file, and
     * nothing more is loaded. An empty url loads nothing at all.
     */
    override fun loadUrl(url: String) {
        try {
            if (!TextUtils.isEmpty(url)) {
                val openFile = kdPreviewFunction?.openFile()
                if (openFile == null || openFile.statues == KDFileResponse.KDOpenFileResult.error) {
                    mKWebView.loadUrl(url)
                    WLog.log(TAG, "mKWebView loadUrl")
                } else {
                    WLog.log(TAG, "kdPreviewFunction openFile")
                }
            } else {
                WLog.log(TAG, "loadUrl openFile url is isEmpty")
            }
        } catch (e: Exception) {
            // Any exception from openFile also falls back to a direct load.
            mKWebView.loadUrl(url)
            WLog.log(TAG, "mKWebView loadUrl err = ${e.message}")
        }
    }

    /**
     * Overridden with an empty body, so the base class gets no onLoadUrl handling from this
     * fragment.
     */
    override fun onLoadUrl(url: String?) {}

    override fun setTitle(title: String?) {
        // The file extension is stripped from the shown title, and a null title becomes an empty
        // string.
        super.setTitle(DocsUtils.removeFileNameExt(title ?: ""))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropped after super.onDestroy, so any late WebView callbacks find null and do nothing.
        kdPreviewFunction = null
    }
}
