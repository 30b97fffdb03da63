/*
 * Opens the account service's real-name page in a browser fragment and reports the outcome to
 * KCertificationService. initData, called from onCreate, sets the inherited mLaunchUrl and
 * mBrowserParams, with the callback URL encoded into the page's cb parameter. A navigation to
 * exactly that callback URL finishes the fragment and reports true. Every back path (system back,
 * onBack, host back request) reports false instead.
 */
package com.velberia.kim.sdk.docs.ui.certification

import android.os.Bundle
import android.webkit.WebView
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.extension.msg.KCertificationService
import com.velberia.kim.sdk.docs.R
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.web.browser.BrowserParams
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import java.net.URLEncoder

@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_0)
class KIMCertificationFragment:KIMBrowserFragment() {
    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    companion object {

        /**
         * Argument key read in initData; a missing key falls back to true, so the more button
         * shows unless a caller turns it off.
         */
        const val PARAM_IS_MORE_VISIBLE = "isMoreVisible"

        private const val TAG = "KIMCertificationFragment"
        private const val ACCOUNT_CALLBACK_URL = "\$entry(woa)\$/checklogin"
        /**
         * Resolved once, when the companion is initialised; shouldOverrideUrlLoading matches it by
         * exact string equality, so a URL that differs in any character, such as an added query or
         * a trailing slash, falls through to the base class.
         */
        val WOA_CHECK_LOGIN: String = WpsUrlUtil.replacePlaceholder(ACCOUNT_CALLBACK_URL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }


    /**
     * requireArguments() throws if the fragment was created without an arguments bundle, so
     * callers must always set one, even if it lacks PARAM_IS_MORE_VISIBLE.
     */
    protected fun initData() {
        mLaunchUrl =
            WpsServiceEntry.account()
                .baseUrl() + "/v1/realname?cb=" + URLEncoder.encode(
                WpsUrlUtil.replacePlaceholder(
                    ACCOUNT_CALLBACK_URL
                )
            )
        mBrowserParams = BrowserParams()
        mBrowserParams.browserTitle = getString(R.string.kim_ui_certification)
        mBrowserParams.isMoreVisible = requireArguments().getBoolean(PARAM_IS_MORE_VISIBLE, true)
    }

    /**
     * Finishes first, then reports true, and returns true so the WebView does not load the
     * callback URL; if getLinkUpService returns null, the safe call means no result is reported.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        return if (WOA_CHECK_LOGIN == url) {
            finishFragment()
            KIM.getService().getLinkUpService(KCertificationService::class.java)?.result(true)
            true
        } else {
            super.shouldOverrideUrlLoading(webView, url)
        }
    }

    /**
     * Reports false whatever the base class returned, and only after super.onBackPressed() has
     * run.
     */
    override fun onBackPressed(): Boolean {
        val backPressed = super.onBackPressed()
        WLog.log(TAG, "onBackPressed")
        KIM.getService().getLinkUpService(KCertificationService::class.java)?.result(false)
        return backPressed
    }

    /**
     * Same outcome as onRequestHostBack: closes the fragment, reports false and consumes the
     * event.
     */
    override fun onBack(): Boolean {
        WLog.log(TAG, "onBack")
        finishFragment()
        KIM.getService().getLinkUpService(KCertificationService::class.java)?.result(false)
        return true
    }

    override fun onRequestHostBack(): Boolean {
        WLog.log(TAG, "onRequestHostBack")
        finishFragment()
        KIM.getService().getLinkUpService(KCertificationService::class.java)?.result(false)
        return true
    }
}
