/*
 * Hosts a web page inside the workbench on top of the shared browser fragment, with the title bar
 * pushed below the status bar and the close entry hidden. initURL stores the previous launch URL
 * as mLastLaunchUrl and calls loadUrl, which loads only when the web view exists and the target
 * differs from that stored value. onResume repeats that check, so a URL set while the web view was
 * missing can load later, but only when mLastLaunchUrl is non-empty. The "more" button opens a
 * popup whose listener refreshes, shares, copies, opens externally or favorites the page's current
 * URL.
 */
package com.velberia.kim.sdk.workbench.app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.util.FavoriteUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil

class KIMWebWorkSpaceFragment: KIMBrowserFragment() {

    /**
     * Holds the launch URL last compared against in loadUrl; while it is empty, onResume does not
     * try to load at all.
     */
    private var mLastLaunchUrl: String = ""


    override fun watermarkGroup(): String = "group_workbench"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top margin equals the status bar height so the title bar is not drawn under it; the
        // cast throws if the title bar's layout params are not MarginLayoutParams.
        mTitleBar.layoutParams = (mTitleBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = WStatusBarUtil.getStatusBarHeight(requireContext())
        }
        mBrowserParams.isCloseVisible = false
    }

    /**
     * Back shows only while the web view has history to go back to; with no web view yet it stays
     * hidden.
     */
    override fun isBackVisible(): Boolean {
        return mKWebView?.canGoBack() ?: false
    }

    override fun onResume() {
        super.onResume()
        // Example: after initURL("A") replaced a previous launch URL "B" while no web view
        // existed, mLastLaunchUrl is "B", so resuming with a web view loads "A"; a later resume
        // finds "A" equal to "A" and does nothing.
        if (mKWebView != null && !TextUtils.isEmpty(mLastLaunchUrl)) {
            loadUrl()
        }
    }

    override fun onMoreClick() {
        // With no "more" view there is nothing to anchor the popup to, so the click is ignored.
        val moreView = findMoreView() ?: return
        val popupMenu = PopupMenu(requireContext(), moreView)

        popupMenu.inflate(R.menu.app_browser_popup)
        popupMenu.setOnMenuItemClickListener(popupMenuListener)

        // 使用MenuPopupHelper 来重写图标
        val popupMenuHelper = MenuPopupHelper(requireContext(), popupMenu.menu as MenuBuilder, moreView)
        // The helper shows the menu inflated into popupMenu, so the listener set above still
        // handles item clicks while icons are not forced on.
        popupMenuHelper.setForceShowIcon(false)
        popupMenuHelper.show()
    }

    /**
     * Placeholders are replaced only in the loaded URL; mLastLaunchUrl keeps the raw mLaunchUrl,
     * so the comparison is always between unreplaced strings.
     */
    private fun loadUrl() {
        if (mKWebView != null && mLastLaunchUrl != mLaunchUrl) {
            mKWebView?.loadUrl(WpsUrlUtil.replacePlaceholder(mLaunchUrl))
            mLastLaunchUrl = mLaunchUrl
        }
    }

    /**
     * Saving the current launch URL first makes a new URL differ and load, while passing the same
     * URL again leaves loadUrl a no-op.
     */
    fun initURL(url: String) {
        mLastLaunchUrl = mLaunchUrl ?: ""
        mLaunchUrl = url
        loadUrl()
    }


    /**
     * The getter builds a fresh listener on each access, and every path through it returns false.
     */
    val popupMenuListener: PopupMenu.OnMenuItemClickListener
        get() = PopupMenu.OnMenuItemClickListener { item: MenuItem ->
            // 检查WebView是否存在
            if (mKWebView == null) {
                return@OnMenuItemClickListener false
            }
            when (item.itemId) {
                R.id.refresh -> {
                    mKWebView?.reload()
                }
                R.id.share -> {
                    // 分享URL
                    mKWebView?.url?.let { WBrowser.docsCallback.shareText(requireActivity(), it) }
                }
                R.id.copy_url -> {
                    // 复制URL到剪切板
                    if (SecurityControlConfig.isForbidWebShare()) {
                        // When the security config forbids web sharing, a hint is shown and
                        // nothing is copied.
                        WToastUtil.show(R.string.hint_forbid_web_share)
                        return@OnMenuItemClickListener false
                    }
                    // The clipboard is taken from the application context rather than from the
                    // fragment's context.
                    val clipboard: ClipboardManager = WAppRuntime.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(null, mKWebView?.url)
                    clipboard.setPrimaryClip(clip)
                    WToastUtil.show(R.string.copy_success)
                }
                R.id.open_with_browser -> {
                    // 使用系统浏览器打开
                    if (SecurityControlConfig.isForbidWebShare()) {
                        // The same security check blocks opening the page outside the app.
                        WToastUtil.show(R.string.hint_forbid_web_share)
                        return@OnMenuItemClickListener false
                    }
                    // Without a current URL there is nothing to open, so the action stops here.
                    val currentUrl = mKWebView?.url ?: return@OnMenuItemClickListener false
                    // ACTION_VIEW with the page URL leaves the choice of app to the system.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(currentUrl)
                        )
                    )
                }
                R.id.favorite -> {
                    FavoriteUtil.favoriteUrl(requireActivity(), mKWebView?.url)
                }

                else -> {
                }
            }
            return@OnMenuItemClickListener false
        }
}
