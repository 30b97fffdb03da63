/*
 * Connects the browser's BrowserPageExt hooks to an optional KIMExpBrowserPage extension. The
 * extension is fetched from the KIM service. When the bottom menu is built, a Favorite entry is
 * added first. If an extension exists, the items are converted to KIMBrowserMenuItem, the
 * extension may rewrite the list, and the result is converted back. Clicks pass through the
 * extension with a built-in default. That default blocks copy-link and open-in-browser when web
 * sharing is forbidden, and it performs favoriting itself.
 */
package com.velberia.kim.sdk.webapp.extension.browser

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.security.SecurityControlConfig
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.webapp.extension.KIMExpBrowserPage
import com.velberia.kim.sdk.webapp.ui.browser.menu.KIMBrowserMenuItem
import com.velberia.kim.sdk.webapp.util.FavoriteUtil
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.browser.config.BrowserPageExt
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment
import com.norvavio.woa.sdk.browser.widget.dialog.menu.KMenuItem
import com.norvavio.woa.sdk.browser.widget.webview.KWebView

class KBrowserPageExt : BrowserPageExt {
    /**
     * Resolved once per instance: the first registered extension is used, or null when none is
     * registered.
     */
    private val mExp = KIM.getService().getMeatsOnBone(KIMExpBrowserPage::class.java).let {
        if (it.isEmpty()) null else it[0] as KIMExpBrowserPage
    }

    override fun configureTitleBar(bar: CommonTitleBar) {
        super.configureTitleBar(bar)
    }

    override fun onWebViewSetup(webView: KWebView) {
        mExp?.onWebViewSetup(webView)
    }

    override fun onConfigureBottomMenu(
        fragment: KIMBrowserFragment,
        menus: MutableList<KMenuItem>
    ): MutableList<KMenuItem> {
        val webUrl = fragment.webView.url
        // 收藏服务
        if (!(PrivateUtil.isV7 && webUrl?.contains("/kdrive/") == true)) {
            val item = object : KMenuItem {
                override fun iconResId() = R.drawable.kim_ui_ic_menu_favorite
                override fun labelResId() = R.string.favorite
                override fun menuId() = "Favorite"
            }
            menus.add(item)
        }
        if (mExp != null) {
            val items = toPublicItems(menus)
            // The returned list holds new item objects rebuilt from the extension's ids, icons and
            // labels, not the original menu instances.
            return toInternalItems(mExp.updateBrowserPopupMenus(fragment, items))
        }
        return menus
    }

    override fun onBottomMenuClicked(
        fragment: KIMBrowserFragment,
        menuItem: KMenuItem,
        defaultHandler: () -> Unit
    ) {
        // Built as a lambda so that the extension can choose whether to run the built-in
        // behaviour; ids other than those listed fall through to defaultHandler.
        val defaultImpl: () -> Unit = {
            val activity = fragment.activity
            when (menuItem.menuId()) {
                // 禁止网页分享时拦截复制链接和浏览器打开
                "CopyUrl", "Browser" -> {
                    if (SecurityControlConfig.isForbidWebShare()) {
                        WToastUtil.show(R.string.kim_ui_hint_forbid_web_share)
                    } else {
                        defaultHandler()
                    }
                }
                // 收藏
                "Favorite" -> {
                    // Favorite is handled entirely here and never reaches defaultHandler.
                    FavoriteUtil.favoriteUrl(activity, fragment.webView.url)
                }
                else -> {
                    defaultHandler()
                }
            }
        }

        if (mExp != null) {
            mExp.onClickedBrowserMenuItem(fragment, toPublicItem(menuItem), defaultImpl)
        } else {
            defaultImpl()
        }
    }

    private fun toPublicItems(items: List<KMenuItem>): MutableList<KIMBrowserMenuItem> {
        return items.map { toPublicItem(it) }.toMutableList()
    }

    private fun toInternalItems(items: List<KIMBrowserMenuItem>): MutableList<KMenuItem> {
        return items.map { toPrivateItem(it) }.toMutableList()
    }

    /**
     * menuId() is asserted non-null, so converting an item without an id throws
     * NullPointerException.
     */
    private fun toPublicItem(item: KMenuItem) =
        KIMBrowserMenuItem(item.menuId()!!, item.iconResId(), item.labelResId())

    private fun toPrivateItem(item: KIMBrowserMenuItem) = object : KMenuItem {
        override fun menuId() = item.id
        override fun iconResId() = item.iconResId
        override fun labelResId() = item.labelResId
    }
}
