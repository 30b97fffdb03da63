/*
 * Wires a web-app module into the KIM SDK when the application starts. In the browser and main
 * processes it first prepares browser configuration. It then reads the product and environment
 * configs from KIM.kFun to name the embedded browser and to set its unsafe-connection warning, and
 * registers JS API extensions, a cookie callback, core and kit listeners, pages, managers and a
 * chat-list box type. Apart from init, the class returns two configuration tables to its
 * KIMSdkApplication base: confMeatsOnBone maps extension interfaces to this module's
 * implementations, and confInterceptor lists the URL interceptors. A logout listener clears the
 * module's cached data so none survives into the next session.
 */
package com.velberia.kim.sdk.webapp

import android.app.Application
import android.content.Context
import android.webkit.CookieManager
import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.api.webapp.KIMSdkWorkSpaceService
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.extension.chat.KIMExpChatList
import com.velberia.kim.kit.extension.chat.KIMExpChatStickyBaseCell
import com.velberia.kim.kit.extension.config.KIMCfgEnvironment
import com.velberia.kim.kit.extension.config.KIMCfgProduct
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.msg.KExpBottomLeftHoverViewService
import com.velberia.kim.kit.extension.msg.KExpInputTopViewService
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.router.KDefaultLinkHandler
import com.velberia.kim.kit.extension.router.KNativeAppInterceptor
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.velberia.kim.kit.ui.chat.list.adapter.BoxTypes
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.KProcessUtil
import com.velberia.kim.language.KIMExpLanguageCtrl
import com.velberia.kim.sdk.webapp.assistant.ProcessCountListener
import com.velberia.kim.sdk.webapp.data.RobotChatCache
import com.velberia.kim.sdk.webapp.data.TeamSquareRepository
import com.velberia.kim.sdk.webapp.db.WebAppDatabase
import com.velberia.kim.sdk.webapp.email.KEmailInputFactory
import com.velberia.kim.sdk.webapp.email.KEmailManager
import com.velberia.kim.sdk.webapp.email.search.KMainSearchEmailCell
import com.velberia.kim.sdk.webapp.email.search.KMainSearchEmailTab
import com.velberia.kim.sdk.webapp.extension.KEChatListImpl
import com.velberia.kim.sdk.webapp.extension.browser.KBrowserPageExt
import com.velberia.kim.sdk.webapp.extension.chat.KEChatRobotCell
import com.velberia.kim.sdk.webapp.extension.chat.KEChatRobotStickyCell
import com.velberia.kim.sdk.webapp.extension.chat.KEChatTeamSquareCell
import com.velberia.kim.sdk.webapp.extension.interceptor.BrowserConfigureInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KAIPrivilegeInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KAccountInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KActionAppLinkInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KAllAppInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KDefaultLinkHandlerImpl
import com.velberia.kim.sdk.webapp.extension.interceptor.KDownloadInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KHelperDeskInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KHttpUrlInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KNativeAppParserInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KOpenRouterInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KRMeetingDeepLinkInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KSendEmailInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KTeamSquareInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KWebAppInterceptor
import com.velberia.kim.sdk.webapp.extension.interceptor.KWebviewInterceptor
import com.velberia.kim.sdk.webapp.extension.menu.KEAIMessageMenuFactory
import com.velberia.kim.sdk.webapp.extension.message.KBottomLeftHoverViewServiceImpl
import com.velberia.kim.sdk.webapp.extension.message.KERobotMessageList
import com.velberia.kim.sdk.webapp.extension.message.KInputTopViewServiceImpl
import com.velberia.kim.sdk.webapp.extension.search.ai.KAIManager
import com.velberia.kim.sdk.webapp.extension.search.ai.KEMainSearchAICell
import com.velberia.kim.sdk.webapp.extension.search.ai.KMainSearchAITab
import com.velberia.kim.sdk.webapp.extension.span.KLinkHighlightHandler
import com.velberia.kim.sdk.webapp.jsapi.QuickLoginExtension
import com.velberia.kim.sdk.webapp.jsapi.XzJsapiExtension
import com.velberia.kim.sdk.webapp.language.WebAppExpLanguageCtrlImpl
import com.velberia.kim.sdk.webapp.module.KIMKitEmailServiceImpl
import com.velberia.kim.sdk.webapp.module.KIMKitServiceImpl
import com.velberia.kim.sdk.webapp.module.KIMSdkWebAppServiceImpl
import com.velberia.kim.sdk.webapp.module.KIMSdkWorkSpaceServiceImpl
import com.velberia.kim.sdk.webapp.ui.about.KIMAppAboutActivity
import com.velberia.kim.sdk.webapp.ui.about.KIMAppAboutFragment
import com.velberia.kim.sdk.webapp.ui.ai.chathub.KWebInnerActivity
import com.velberia.kim.sdk.webapp.ui.ai.chathub.KWebInnerFragment
import com.velberia.kim.sdk.webapp.ui.browser.KAIPrivilegeBrowserActivity
import com.velberia.kim.sdk.webapp.ui.browser.KAIPrivilegeBrowserFragment
import com.velberia.kim.sdk.webapp.ui.robot.KIMAddAppRobotActivity
import com.velberia.kim.sdk.webapp.ui.robot.KIMAddAppRobotFragment
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebAppActivity
import com.velberia.kim.sdk.webapp.ui.webapp.KIMWebAppFragment
import com.velberia.kim.sdk.webapp.ui.workbench.KIMCommonWorkSpaceActivity
import com.velberia.kim.sdk.webapp.ui.workbench.KIMCommonWorkSpaceFragment
import com.velberia.kim.sdk.webapp.util.CookieUtil
import com.velberia.kim.sdk.webapp.util.KIMBrowserUtil
import com.velberia.kim.sdk.workbench.page.KIMWorkSpaceActivity
import com.velberia.kim.sdk.workbench.page.KIMWorkSpaceFragment
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.BrowserStyle
import com.norvavio.woa.sdk.browser.KIMBrowserConfig
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.callback.WBrowserLifecycleCallback
import com.norvavio.woa.sdk.browser.config.WBrowserConfig
import com.norvavio.woa.sdk.browser.cache.KWebViewManager
import com.norvavio.woa.sdk.browser.task.TaskManageClient
import com.norvavio.woa.sdk.browser.ui.webview.BrowserConfiguration

/**
 * Keeps no fields of its own; all state it touches lives in static singletons such as KIM,
 * WBrowser, WBrowserConfig and BoxTypes, so its effects are global to the process.
 */
class WebAppSdkApplication : KIMSdkApplication() {

    /**
     * Only the first two blocks check which process is running; every step from the service touch
     * onward runs in any process where the base class calls init.
     */
    override fun init(application: Application) {
        // In the browser process TaskManageClient is initialised from the application before
        // browser configuration is set up.
        if (KIMBrowserUtil.isBrowserProcess()) {
            TaskManageClient.getInstance().init(application)
            BrowserConfiguration.initConfiguration()
        }
        // The main process needs browser configuration as well, since pages that use the browser
        // are registered and opened from there.
        if (KProcessUtil.isMainProcess(application) || KIMBrowserUtil.isBrowserProcess()) {
            BrowserConfiguration.initConfiguration()
        }
        // touch the service before reading the function configs
        KIM.service
        // configMaps is keyed by config class. If no KIMCfgProduct entry exists, or the entry is
        // of another type, a fresh instance is made by reflection, but only when the class is not
        // abstract; otherwise product is null and setAppName receives null. Class.newInstance
        // throws if no accessible no-arg constructor exists.
        val product = KIM.kFun.configMaps[KIMCfgProduct::class.java] as? KIMCfgProduct
            ?: if (!KIMCfgProduct::class.isAbstract) KIMCfgProduct::class.java.newInstance() else null
        WBrowserConfig.setAppName(product?.productName)
        initBrowserStyle()
        // Touched again before the second config read, following the same pattern as before the
        // product lookup.
        KIM.service
        val environment = KIM.kFun.configMaps[KIMCfgEnvironment::class.java] as? KIMCfgEnvironment
            ?: if (!KIMCfgEnvironment::class.isAbstract) KIMCfgEnvironment::class.java.newInstance() else null
        // The warning flag is the inverse of allowUnsafeHttps. For example, allowUnsafeHttps =
        // true gives isUnsafeWarningEnable = false, while a missing environment or a false flag
        // falls back to false and gives true, so warnings stay on by default.
        KIMBrowserConfig.isUnsafeWarningEnable = !(environment?.allowUnsafeHttps ?: false)
        // Browser style is set before this call and JS API extensions are registered after it;
        // BrowserOperationCallbackImpl is the operation callback handed to WBrowser.
        WBrowser.init(BrowserOperationCallbackImpl())
        WBrowser.registJsapiExtension(XzJsapiExtension())
        WBrowser.registJsapiExtension(QuickLoginExtension())
        // Each time the browser reports onSetCookie, the login cookie is written through
        // CookieUtil. The CookieManager argument is ignored, so the cookie does not depend on
        // whether it is null.
        WBrowser.addLifecyleCallback(object : WBrowserLifecycleCallback {
            override fun onSetCookie(cookieManager: CookieManager?) {
                CookieUtil.setLoginCookie()
            }
        })
        // Registers listeners for transparent server messages and for logout; see the two methods
        // below.
        initCoreListener()
        initKitListener()
        // Adds KLinkHighlightHandler to the message highlight handlers held by KIM.control.
        KIM.control.addMessageHighlightHandler(KLinkHighlightHandler())
        initPage()
        // Must run during init so that any chat list built later reads the updated BoxTypes entry.
        registerTeamSquareBoxType()
        // Both managers are created and initialised here, and neither reference is kept after init
        // returns.
        val emailManager = KEmailManager()
        emailManager.init(application)
        val kAIManager = KAIManager()
        kAIManager.init(application)
        // Loads locally stored AI meta info into RobotChatCache as the last step of init.
        RobotChatCache.loadLocalAIMetaInfo()
    }

    /**
     * Registers seven pages with KIM.service. Each key is the page name derived from the fragment
     * class, paired with the fragment and the activity that hosts it. Adding a page means adding
     * one line in this same three-part form.
     */
    private fun initPage() {
        KIM.service.registerPage(KIMAppAboutFragment::class.java.getPageName(), KIMAppAboutFragment::class.java, KIMAppAboutActivity::class.java)
        KIM.service.registerPage(KIMAddAppRobotFragment::class.java.getPageName(), KIMAddAppRobotFragment::class.java, KIMAddAppRobotActivity::class.java)
        KIM.service.registerPage(KAIPrivilegeBrowserFragment::class.java.getPageName(), KAIPrivilegeBrowserFragment::class.java, KAIPrivilegeBrowserActivity::class.java)
        KIM.service.registerPage(KWebInnerFragment::class.java.getPageName(), KWebInnerFragment::class.java, KWebInnerActivity::class.java)
        KIM.service.registerPage(KIMWorkSpaceFragment::class.java.getPageName(), KIMWorkSpaceFragment::class.java, KIMWorkSpaceActivity::class.java)
        KIM.service.registerPage(KIMCommonWorkSpaceFragment::class.java.getPageName(), KIMCommonWorkSpaceFragment::class.java, KIMCommonWorkSpaceActivity::class.java)
        KIM.service.registerPage(KIMWebAppFragment::class.java.getPageName(), KIMWebAppFragment::class.java, KIMWebAppActivity::class.java)
    }

    /**
     * Each getter reads UIConfigCompat on every access rather than copying the value once, so the
     * browser picks up the current title-bar colours and status-bar mode whenever it asks. After
     * the style is set, KBrowserPageExt is added as a browser page extension.
     */
    private fun initBrowserStyle() {
        WBrowser.setBrowserStyle(object : BrowserStyle {
            override val statusBarMode: Int?
                get() = UIConfigCompat.titleBarStatusBarStyle

            override val titleBarBackground: Int?
                get() = UIConfigCompat.titleBarBackground


            override val titleBarTitleTextColor: Int?
                get() = UIConfigCompat.titleBarTitleColor

            override val titleBarIconColor: Int?
                get() = UIConfigCompat.titleBarIconColor

            override val titleBarActionTextColor: Int?
                get() = UIConfigCompat.titleBarButtonTextColor
        })
        WBrowserConfig.addBrowserPageExt(KBrowserPageExt())
    }

    /**
     * Each confTo pairs an extension interface with the implementation supplied by this module.
     * Several interfaces appear more than once: KNativeAppInterceptor three times, and
     * KIMExpChatBaseCell, KIMExpSearchTab and KIMExpSearchBaseCell twice each. The IEmailService
     * entry names KIMKitLinkupService from com.velberia.kim.kit.api, not the imported one from
     * kit.service.
     */
    override fun confMeatsOnBone(): KConf<Meat>? {
        return kConfOf(
            confTo(KIMISdkWebAppService::class.java, KIMSdkWebAppServiceImpl::class.java),
            confTo(KIMExpMessageList::class.java, KERobotMessageList::class.java),
            confTo(KIMExpChatList::class.java, KEChatListImpl::class.java),
            confTo(KIMExpChatBaseCell::class.java, KEChatTeamSquareCell::class.java),
            confTo(KIMExpChatBaseCell::class.java, KEChatRobotCell::class.java),
            confTo(KIMExpChatStickyBaseCell::class.java, KEChatRobotStickyCell::class.java),
            confTo(KIMKitLinkupService.WebAppService::class.java, KIMKitServiceImpl::class.java),
            confTo(KIMSdkWorkSpaceService::class.java, KIMSdkWorkSpaceServiceImpl::class.java),
            confTo(KIMExpLanguageCtrl::class.java, WebAppExpLanguageCtrlImpl::class.java),
            confTo(KNativeAppInterceptor::class.java, KHelperDeskInterceptor::class.java),
            confTo(KNativeAppInterceptor::class.java, KTeamSquareInterceptor::class.java),
            confTo(KNativeAppInterceptor::class.java, KAllAppInterceptor::class.java),
            confTo(KDefaultLinkHandler::class.java, KDefaultLinkHandlerImpl::class.java),
            confTo(KIMExpSearchTab::class.java, KMainSearchEmailTab::class.java),
            confTo(KIMExpSearchBaseCell::class.java, KMainSearchEmailCell::class.java),
            confTo(KIMExpInputFactory::class.java, KEmailInputFactory::class.java),
            confTo(KIMExpSearchBaseCell::class.java, KEMainSearchAICell::class.java),
            confTo(KIMExpSearchTab::class.java, KMainSearchAITab::class.java),
            confTo(KIMExpMessageMenuExtFactory::class.java, KEAIMessageMenuFactory::class.java),
            confTo(KExpBottomLeftHoverViewService::class.java, KBottomLeftHoverViewServiceImpl::class.java),
            confTo(com.velberia.kim.kit.api.KIMKitLinkupService.IEmailService::class.java, KIMKitEmailServiceImpl::class.java),
            confTo(KExpInputTopViewService::class.java, KInputTopViewServiceImpl::class.java)
        )
    }

    /**
     * Registers twelve implementations, all under the single KUrlInterceptor type, covering web
     * apps, app links, native app parsing, routing, accounts, plain HTTP, browser configuration,
     * webviews, meeting deep links, AI privilege, downloads and sending email.
     */
    override fun confInterceptor(): KConf<KIMInterceptor<out KIMInterceptor.ChainData>>? {
        return kConfOf(
            confTo(KUrlInterceptor::class.java, KWebAppInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KActionAppLinkInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KNativeAppParserInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KOpenRouterInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KAccountInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KHttpUrlInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, BrowserConfigureInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KWebviewInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KRMeetingDeepLinkInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KAIPrivilegeInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KDownloadInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KSendEmailInterceptor::class.java)
        )
    }

    /**
     * 监听服务端消息
     */
    private fun initCoreListener() {
        // Adds a new ProcessCountListener as a transparent-message listener on the KIMCore
        // instance, passing null as the first argument.
        KIMCore.instance().addOnReceiveTransparentMessageListener(null, ProcessCountListener())
    }

    /**
     * 监听退出登陆等
     */
    private fun initKitListener() {
        // Registered with null as the first argument. The listener ignores quitByUser and reason,
        // so the same cleanup runs for every logout.
        KIM.control.addOnLogoutListener(null, object : Control.OnLogoutListener {
            // Cleanup runs in this order: the team-square repository, then the web-app database,
            // then every cached WebView held by KWebViewManager.
            override fun onLogout(context: Context, quitByUser: Boolean, reason: String) {
                WLog.log("[KIM], WebAppSdkApplication onLogout")
                TeamSquareRepository.instance().clear()
                WebAppDatabase.clear()
                KWebViewManager.clearAll() // 退出登录清除一下缓存
            }
        })
    }

    /**
     * Writes 1 at index 1 of the shared BoxTypes.types table; the change is global and is not
     * undone on logout.
     */
    private fun registerTeamSquareBoxType() {
        //会话列表底部 团队广场
        BoxTypes.types[1] = 1
    }
}
