/*
 * Handles URL chain entries of type 0 that carry an app_id query parameter by looking the app up
 * and opening it as a web app, with the in-app browser as the fallback. intercept first lets the
 * rest of the chain run. Only when that returns a state that still allows going on does it check
 * app_id. When app_id is present, it starts the asynchronous AppService lookup and ends the chain
 * at once, so the screen opens later from a callback. The success path and the fallback path both
 * call processFinishAfterStart after starting their screen.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.utils.KSecurityUtil
import com.velberia.kim.sdk.webapp.api.AppService
import com.velberia.kim.sdk.webapp.api.model.AppInfo
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebApp
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KHttpUrlInterceptor : KUrlInterceptor() {

    companion object {
        private const val KEY_APP_ID = "app_id"
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        if (chain.data.type != 0) {
            return chain.doNext(chain.data)
        }

        // Later interceptors get the data first; if any of them stops the chain, that state is
        // returned unchanged and no app lookup happens.
        val preState = chain.doNext(chain.data)
        if (!preState.goNext) {
            return preState
        }

        val id = WUrlUtil.getQueryParameter(chain.data.uri, KEY_APP_ID)
        return if (id.isNullOrEmpty()) {
            chain.doNext(chain.data)
        } else {
            openAppOrWeb(chain.data, id)
            chain.end(chain.data)
        }
    }

    private fun openAppOrWeb(cd: KUrlChainData, appId: String) {
        AppService.INSTANCE.getAppInfo(appId, null).subscribe(object : WResult.Callback<AppInfo> {
            override fun onSuccess(data: AppInfo) {
                val app = KIMWebApp.from(cd.context)
                val info = WebAppInfo()
                info.appId = data.appId
                info.appType = data.type
                info.appIcon = data.iconUrl
                info.appName = data.name
                info.homePage = data.homePage.mobileHomePage
                info.appDesc = data.desc
                info.freeAuth = data.freeAuth
                info.version = data.version
                info.partnerApp = data.partnerApp
                info.packageSwitch = data.packageSwitch

                // The web app starts at the original link, not at the mobile home page copied into
                // info.
                app.setWebAppInfo(info).start(cd.uri.toString())
                processFinishAfterStart(cd)
            }

            // Any lookup failure degrades to opening the link as a plain web page.
            override fun onFailure(error: WCommonError) {
                openWeb(cd)
            }
        })
    }

    fun openWeb(cd: KUrlChainData) {
        val link = cd.uri.toString()
        // Links that fail the security check are not opened; the user gets a dialog for the link
        // instead, and processFinishAfterStart still runs afterwards.
        if (KSecurityUtil.isSecurityUrl(link)) {
            KimBrowser.from(cd.context).singleTaskStack().start(cd.uri.toString())
        } else {
            KSecurityUtil.showSecurityDialog(cd.context, link)
        }
        processFinishAfterStart(cd)
    }
}
