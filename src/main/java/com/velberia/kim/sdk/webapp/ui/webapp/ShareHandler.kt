/*
 * Asks the web page for its share content, then shares it or reports failure once per request.
 * onShareMessage clears mHasShare, schedules a timeout and runs a script in the WebView. The page
 * answers through the JavaScript object registered in init under callbackGroupName. Whichever
 * comes first, the reply or the timeout, sets mHasShare back to true, so the other finds isShare
 * false and does nothing. Both the WebView and the Fragment are held weakly, and each path checks
 * that the fragment is still attached before acting.
 */
package com.velberia.kim.sdk.webapp.ui.webapp

import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.BusinessBridge
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.invoke.share.ShareMessageInvParam
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo
import com.norvavio.woa.sdk.browser.web.browser.JavaScriptCmd

import java.lang.ref.Reference
import java.lang.ref.WeakReference

class ShareHandler(fragment: Fragment, webView: WebView, webappInfo: WebAppInfo) {

    interface ShareCallback {
        fun onShareFailed()
    }

    private var mDefaultHandler: Runnable? = null

    /**
     * True means no request is pending; starting at true makes a reply that arrives before any
     * onShareMessage call do nothing.
     */
    private var mHasShare = true
    private var mShareCallback: ShareCallback? = null
    private val mWebViewRef: Reference<WebView>
    private val mFragmentRef: Reference<Fragment>

    fun onShareMessage() {

        mHasShare = false

        mDefaultHandler = Runnable {
            if (!isShare()) {
                return@Runnable
            }
            mHasShare = true
            mShareCallback?.onShareFailed()
        }

        val webView = mWebViewRef.get()
        if (webView != null) {
            // A page that never answers through the bridge gets the default share after this wait.
            webView.postDelayed(mDefaultHandler, SHARE_MESSAGE_TIMEOUT)
            webView.evaluateJavascript(
                JavaScriptCmd.getShareMessageContent(),
                null
            )
        }
    }

    /**
     * Returns true only while a request is pending and the fragment is still reachable, added, not
     * detached and not being removed.
     */
    private fun isShare(): Boolean {
        val fragment = mFragmentRef.get()
        if (fragment == null || !fragment.isAdded || fragment.isDetached || fragment.isRemoving) {
            return false
        }
        return !mHasShare
    }

    fun setShareCallback(mShareCallback: ShareCallback) {
        this.mShareCallback = mShareCallback
    }


    init {
        mWebViewRef = WeakReference(webView)
        mFragmentRef = WeakReference(fragment)
        // The page sees this object under callbackGroupName and answers by calling its invoke
        // method with a JSON message.
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            operator fun invoke(message: String?) {
                // Methods marked @JavascriptInterface run on a WebView background thread, so the
                // handling is posted to the WebView's UI thread.
                val webView = mWebViewRef.get() ?: return
                webView.post(Runnable {
                    if (!isShare()) {
                        return@Runnable
                    }
                    val fragment = mFragmentRef.get() ?: return@Runnable
                    val activity: FragmentActivity = fragment.activity ?: return@Runnable
                    mHasShare = true
                    // Drops the queued timeout; even if it ran, mHasShare being true would make it
                    // return early.
                    if (mDefaultHandler != null) {
                        webView.removeCallbacks(mDefaultHandler)
                    }
                    // A message that does not parse into ShareMessageInvParam is reported through
                    // the callback as a failure instead of being shared.
                    val param = WJsonUtil.fromJson(message, ShareMessageInvParam::class.java)
                    if (param != null) {
                        BusinessBridge.shareMessage(activity, param, webappInfo, null)
                    } else {
                        if (mShareCallback != null) {
                            mShareCallback!!.onShareFailed()
                        }
                    }
                })
            }
        }, callbackGroupName)
    }

    companion object {
        const val callbackGroupName = "ksoxz_share_callback"
        /**
         * Milliseconds the page has to answer before the timeout runnable fires.
         */
        private const val SHARE_MESSAGE_TIMEOUT = 2000L
    }
}
