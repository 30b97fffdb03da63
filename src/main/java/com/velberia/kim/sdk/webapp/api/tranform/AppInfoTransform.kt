package com.velberia.kim.sdk.webapp.api.tranform

import com.velberia.kim.sdk.webapp.api.model.AppInfo
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo

/**
 * The browser's view of an app (the fields WebAppRouter.openApp copies for a web app), from the
 * app info response.
 */
fun AppInfo.toWebAppInfo(): WebAppInfo {
    val webAppInfo = WebAppInfo()
    webAppInfo.appId = appId
    webAppInfo.appType = type
    webAppInfo.appIcon = iconUrl
    webAppInfo.appName = name
    webAppInfo.homePage = homePage?.mobileHomePage
    webAppInfo.appDesc = desc
    webAppInfo.freeAuth = freeAuth
    webAppInfo.version = version
    webAppInfo.partnerApp = partnerApp
    webAppInfo.packageSwitch = packageSwitch
    return webAppInfo
}
