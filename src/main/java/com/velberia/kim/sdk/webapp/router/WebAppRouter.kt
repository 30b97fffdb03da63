/*
 * Routes a tap on a workbench app to the right screen and records a "worktable_click" stat event
 * along the way. Robot apps go to RobotRouter. For other apps, a non-http mobile home-page link is
 * first tried through UrlRouter. Only if that link does not start does the business type decide: 0
 * launches a KIMWebApp by app id, and 1 opens the mobile home page as a scheme, or shows a toast
 * saying the app opens on PC. The overload that takes only an app id first fetches AppInfo from
 * AppService and branches on its appType inside the success callback.
 */
package com.velberia.kim.sdk.webapp.router

import android.app.Activity
import android.graphics.Rect
import android.net.Uri
import com.velberia.kim.api.webapp.model.AppHomePage
import com.velberia.kim.api.webapp.model.KIMAppBrief
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.sdk.webapp.api.AppService
import com.velberia.kim.sdk.webapp.api.model.AppInfo
import com.velberia.kim.sdk.webapp.db.model.AppBriefPo
import com.velberia.kim.sdk.webapp.db.model.HomePagePo
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebApp
import com.velberia.kim.sdk.workbench.R
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * App路由
 */
object WebAppRouter {

    fun openApp(activity: Activity?, appBrief: AppBriefPo, from: String? = null) {
        // Returns without doing anything when there is no usable activity; this is the only
        // overload that checks for this.
        if (activity == null || activity.isFinishing) {
            return
        }
        if (appBrief.isRobot()) {
            RobotRouter.goAppRobot(activity, "", appBrief.appId, appBrief.appName)
        } else {
            // Passes appType on as the bussType that picks between web app (0) and home page (1).
            openApp(activity, appBrief.homePage, appBrief.appId, appBrief.appName, appBrief.appType, from)
        }
    }

    fun openApp(activity: Activity?, appBrief: KIMAppBrief, from: String? = null) {
        if (appBrief.isRobot) {
            RobotRouter.goAppRobot(activity, "", appBrief.appId, appBrief.name)
        } else {
            openApp(activity, appBrief.homePage, appBrief.appId, appBrief.name, appBrief.appType, from)
        }
    }

    fun openApp(activity: Activity?, homePage: AppHomePage?, appId: String, name: String, bussType: Int,
        from: String?, rect: Rect? = null) {
        val map: HashMap<String, String> = HashMap()
        map["appid"] = appId
        map["appname"] = name
        // "position" is added only when from is non-null and non-empty, so from = "" produces a
        // map with just appid and appname.
        from?.takeIf { it.isNotEmpty() }?.let { map["position"] = it }
        StatManager.instance().event("worktable_click", map)
        val params = UrlRouter.Params().apply {
            this.from = from
            this.rect = rect
        }
        // A true result means UrlRouter already started an in-app route, so the bussType fallback
        // is skipped; http links and empty urls fall through to it.
        if (!isHomePageOpen(activity, params, homePage?.mobileHomePage)) {
            when (bussType) {
                0 -> {
                    openWebApp(activity, appId, rect)
                }
                1 -> {
                    // Type 1 needs a non-null activity because openHomePage is called with
                    // activity!!.
                    openHomePage(activity!!, homePage)
                }
                else -> {}
            }
        }
    }

    fun openApp(activity: Activity?, assumerId: String, appId: String, from: String?, rect: Rect? = null) {
        // Nothing is routed until AppService answers; the stat event is sent only on success,
        // using the name returned by the server.
        AppService.INSTANCE.getAppInfo(appId, null).subscribe(object : WResult.Callback<AppInfo> {
            override fun onSuccess(result: AppInfo) {
                openStat(appId, result.name, from)
                when (result.appType) {
                    0 -> {
                        // Copies the fetched metadata into a WebAppInfo so the web app starts with
                        // full details, whereas openWebApp passes only the id.
                        val app = KIMWebApp.from(activity)
                        val webAppInfo = WebAppInfo()
                        webAppInfo.appId = result.appId
                        webAppInfo.appType = result.type
                        webAppInfo.appIcon = result.iconUrl
                        webAppInfo.appName = result.name
                        webAppInfo.homePage = result.homePage.mobileHomePage
                        webAppInfo.appDesc = result.desc
                        webAppInfo.freeAuth = result.freeAuth
                        webAppInfo.version = result.version
                        webAppInfo.partnerApp = result.partnerApp
                        webAppInfo.packageSwitch = result.packageSwitch
                        app.setWebAppInfo(webAppInfo).start()
                    }
                    1 -> {
                        openHomePage(activity!!, result.homePage)
                    }
                    else -> {}
                }
            }

            override fun onFailure(wCommonError: WCommonError) {
                WLog.log("router openApp fail!!!")
                // Errors marked "unknown" show the generic network_error string; all other errors
                // show the error's own localized message.
                if (wCommonError.isError("unknown")) {
                    WToastUtil.show(R.string.network_error)
                } else {
                    WToastUtil.show(wCommonError.localString)
                }
            }
        })
    }

    /**
     * Same flow as the AppHomePage overload, but it reads mobileUrl and pcUrl from HomePagePo and
     * forwards from to the scheme open.
     */
    fun openApp(activity: Activity?, homePage: HomePagePo?, appId: String, name: String, bussType: Int, from: String?, rect: Rect? = null) {
        openStat(appId, name, from)
        val params = UrlRouter.Params().apply {
            this.from = from
            this.rect = rect
        }
        if (!isHomePageOpen(activity, params, homePage?.mobileUrl)) {
            when (bussType) {
                0 -> {
                    openWebApp(activity, appId, rect)
                }
                1 -> {
                    openHomePage(activity!!, homePage, from)
                }
                else -> {}
            }
        }
    }

    private fun isHomePageOpen(activity: Activity?, params: UrlRouter.Params, mobileUrl: String?): Boolean {
        // Only non-empty urls that WUrlUtil.isHttpUrl rejects are treated as in-app routes;
        // startWithResult then reports whether the router actually started something.
        if (!mobileUrl.isNullOrEmpty() && !WUrlUtil.isHttpUrl(mobileUrl)) {
            val uri = Uri.parse(mobileUrl)
            return UrlRouter.with(activity).uri(uri).setParams(params).startWithResult()
        }
        return false
    }

    /**
     * Sends the same event that the AppHomePage overload of openApp builds inline.
     */
    private fun openStat(appId: String, name: String, from: String?) {
        val map: HashMap<String, String> = HashMap()
        map["appid"] = appId
        map["appname"] = name
        from?.takeIf { it.isNotEmpty() }?.let { map["position"] = it }
        StatManager.instance().event("worktable_click", map)
    }

    fun openWebApp(activity: Activity?, appId: String, rect: Rect?) {
        val app = KIMWebApp.from(activity).setAppId(appId)
        // The floating end position is set only when a rect is supplied.
        if (rect != null) {
            app.setFloatEndPosition(rect)
        }
        app.start()
    }

    @JvmOverloads
    fun openScheme(activity: Activity, url: String, from: String? = null) {
        UrlRouter.with(activity).url(url).setParams(UrlRouter.Params().apply {
            this.from = from
        }).start()
    }

    fun openHomePage(activity: Activity?, homePage: AppHomePage?) {
        if (homePage == null) return
        // With no mobile page, the open_by_pc toast appears only if a PC page exists; otherwise
        // nothing happens.
        if (homePage.mobileHomePage.isNullOrEmpty()) {
            if (!homePage.pcHomePage.isNullOrEmpty()) {
                WToastUtil.show(R.string.open_by_pc)
            }
        } else {
            openScheme(activity!!, homePage.mobileHomePage!!)
        }
    }

    fun openHomePage(activity: Activity?, homePage: HomePagePo?, from: String? = null) {
        homePage ?: return
        val url = homePage.mobileUrl
        // Applies the same rules as the AppHomePage version, written as early returns, and
        // additionally forwards from.
        if (url.isNullOrEmpty() && !homePage.pcUrl.isNullOrEmpty()) {
            WToastUtil.show(R.string.open_by_pc)
            return
        }
        if (url.isNullOrEmpty()) return
        openScheme(activity!!, url!!, from)
    }
}
