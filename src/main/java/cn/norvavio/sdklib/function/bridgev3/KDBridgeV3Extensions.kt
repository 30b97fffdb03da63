/*
 * Extension functions that fill a KDJsBridgeV3Function with bridge commands once and then expose
 * the bridge under a name. initV3, initV3FromWebUrl and initTrackV3 all check and set the same
 * isInit flag before registering anything. Whichever of them runs first on an instance is the only
 * one that takes effect; later calls just log and return. initV3 and initV3FromWebUrl share the
 * navigation-bar, keyboard, clipboard and screen commands and can add the public page commands
 * through initPublishApi. initTrackV3 registers only page-load tracking commands, and in every
 * variant registerBridge3 is the last call, after all registrations.
 */
package cn.norvavio.sdklib.function.bridgev3

import cn.norvavio.sdklib.analytics.analyticsCollector
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.apidefault.JsSdkClipboardClear
import cn.norvavio.sdklib.bridge.apidefault.JsSdkClipboardFormats
import cn.norvavio.sdklib.bridge.apidefault.JsSdkClipboardRead
import cn.norvavio.sdklib.bridge.apidefault.JsSdkClipboardWrite
import cn.norvavio.sdklib.bridge.apidefault.client.JsSdkKeyboardHide
import cn.norvavio.sdklib.bridge.apidefault.client.JsSdkKeyboardShow
import cn.norvavio.sdklib.bridge.apidefault.client.JsSdkScreenGetOrientation
import cn.norvavio.sdklib.bridge.apidefault.client.JsSdkScreenGetStatusBar
import cn.norvavio.sdklib.bridge.apidefault.client.JsSdkScreenGetTopBar
import cn.norvavio.sdklib.bridge.apidefault.client.JsSdkScreenSetOrientation
import cn.norvavio.sdklib.bridge.apidefault.client.JsSdkScreenSetStatusBar
import cn.norvavio.sdklib.bridge.apidefault.client.JsSdkScreenSetTopBar
import cn.norvavio.sdklib.bridge.apidefault.fileconfigdata.KDJsGetPreloadFileDataCommand
import cn.norvavio.sdklib.bridge.apidefault.keyboard.KDGetHardKeyboardStatusCommand
import cn.norvavio.sdklib.bridge.apidefault.keyboard.KDUpdateIMEInsertionMarkerLocationCommand
import cn.norvavio.sdklib.bridge.apidefault.navigationbar.KDGetNavigationBarCommand
import cn.norvavio.sdklib.bridge.apidefault.navigationbar.KDNavigationBarCommand
import cn.norvavio.sdklib.bridge.docsapi.KDDocsFileCreateCommand
import cn.norvavio.sdklib.bridge.docsapi.KDDocsFileDeleteCommand
import cn.norvavio.sdklib.bridge.docsapi.KDDocsFileDownloadCommand
import cn.norvavio.sdklib.bridge.docsapi.KDDocsFileInfoCreate
import cn.norvavio.sdklib.bridge.docsapi.KDDocsFileReadCommand
import cn.norvavio.sdklib.bridge.docsapi.KDDocsFileUploadCommand
import cn.norvavio.sdklib.bridge.docsapi.KDDocsFileWriteCommand
import cn.norvavio.sdklib.bridge.docsapi.KDDocsInfoCreateCommand
import cn.norvavio.sdklib.bridge.docsapi.KDDocsInfoDeleteCommand
import cn.norvavio.sdklib.bridge.docsapi.KDDocsInfoSelectCommand
import cn.norvavio.sdklib.bridge.docsapi.KDDocsInfoUpdateCommand
import cn.norvavio.sdklib.bridge.docsapi.KDDocsSwitchCommand
import cn.norvavio.sdklib.bridge.docsapi.KDDocsZipCommand
import cn.norvavio.sdklib.bridge.eventdefault.KDNavigationClickEvent
import cn.norvavio.sdklib.bridge.publicpage.IKDJsEventPost
import cn.norvavio.sdklib.bridge.publicpage.KDPublicAjaxCancelApi
import cn.norvavio.sdklib.bridge.publicpage.KDPublicAjaxSyncApi
import cn.norvavio.sdklib.bridge.publicpage.KDPublicCacheSaveApi
import cn.norvavio.sdklib.bridge.publicpage.KDPublicClientCloseApi
import cn.norvavio.sdklib.bridge.publicpage.KDPublicClientRouteApi
import cn.norvavio.sdklib.bridge.publicpage.KDPublicClientRouteAsyncApi
import cn.norvavio.sdklib.bridge.publicpage.KDPublicEnvApi
import cn.norvavio.sdklib.bridge.publicpage.KDPublicPageApiConfig
import cn.norvavio.sdklib.bridge.publicpage.KDPublicPostEventApi
import cn.norvavio.sdklib.bridge.publicpage.KDPublicRestoreSaveApi
import cn.norvavio.sdklib.bridge.publicpage.KDPublicShareApi
import cn.norvavio.sdklib.bridge.publicpage.KDPublicSharePlatformApi
import cn.norvavio.sdklib.compose.webtrack.v3command.KDPageLoadOnAppReadyCommand
import cn.norvavio.sdklib.compose.webtrack.v3command.KDPageLoadOnDomContentLoaderCommand
import cn.norvavio.sdklib.compose.webtrack.v3command.KDPageLoadOnRenderCommand
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.data.KDWebUrl
import cn.norvavio.sdklib.function.preview.IKDBlankCallBack
import cn.norvavio.sdklib.navigationbar.IKDNavigationBarIntf

/**
 * Full setup for a bridge bound to a document. kdFile feeds the analytics event, the navigation
 * bar command, the preload data command and the docs switch command. Commands supplied by the
 * caller are registered after the navigation-bar ones and before the built-ins.
 */
fun KDJsBridgeV3Function.initV3(
    kdNavigationBarIntf: IKDNavigationBarIntf? = null,
    kdFile: KDFile,
    commands: List<IKDBridgeV3Command>?,
    onIKDBlankCallBack: IKDBlankCallBack? = null,
    registerPublishedApi: Boolean,
    postEvents: List<IKDJsEventPost>?
) {
    // The flag is set before any registration. A second call on this instance, even through
    // initV3FromWebUrl or initTrackV3, registers nothing and does not send the analytics event
    // again.
    if (isInit) {
        logD("KDJsBridgeV3Function", "bridgeV3 is init")
        return
    }
    isInit = true
    analyticsCollector.sendEvent {
        it.fileInitV3(kdFile)
    }
    // With a null interface the navigation bar commands and the click-event handler are skipped.
    // JsSdkScreenSetTopBar and JsSdkScreenGetTopBar below are still registered and receive the
    // null.
    kdNavigationBarIntf?.let {
        registerCommand(KDNavigationBarCommand(jsService.callbackService, it, kdFile))
        registerCommand(KDGetNavigationBarCommand(it))
        registerEventTimeoutHandlerFactory(
            "event.client.navigationBar.onClick",
            KDNavigationClickEvent(jsInit)
        )
    }
    // A null list is skipped; the commands are registered in list order.
    commands?.forEach {
        registerCommand(it)
    }

    registerCommand(KDGetHardKeyboardStatusCommand())
    registerCommand(KDUpdateIMEInsertionMarkerLocationCommand())

    registerCommandOrExits(JsSdkClipboardRead())
    registerCommandOrExits(JsSdkClipboardWrite())
    registerCommandOrExits(JsSdkClipboardClear())
    registerCommandOrExits(JsSdkClipboardFormats())
    registerCommandOrExits(JsSdkScreenSetOrientation())
    registerCommandOrExits(JsSdkScreenGetOrientation())
    registerCommandOrExits(JsSdkScreenSetTopBar(kdNavigationBarIntf))
    registerCommandOrExits(JsSdkScreenGetTopBar(kdNavigationBarIntf))
    registerCommandOrExits(JsSdkScreenSetStatusBar())
    registerCommandOrExits(JsSdkScreenGetStatusBar())
    registerCommandOrExits(JsSdkKeyboardShow())
    registerCommandOrExits(JsSdkKeyboardHide())

    registerCommandOrExits(KDJsGetPreloadFileDataCommand(kdFile))
    //创建和保存文档接口
    registerCommandOrExits(KDDocsFileCreateCommand())
    registerCommandOrExits(KDDocsFileReadCommand())
    registerCommandOrExits(KDDocsFileWriteCommand())
    registerCommandOrExits(KDDocsFileDeleteCommand())
    registerCommandOrExits(KDDocsInfoCreateCommand())
    registerCommandOrExits(KDDocsInfoSelectCommand())
    registerCommandOrExits(KDDocsInfoUpdateCommand())
    registerCommandOrExits(KDDocsInfoDeleteCommand())
    registerCommandOrExits(KDDocsSwitchCommand(kdFile))
    registerCommandOrExits(KDDocsFileDownloadCommand())
    registerCommandOrExits(KDDocsFileUploadCommand())
    registerCommandOrExits(KDDocsZipCommand())

    // onIKDBlankCallBack may be null and is passed on unchanged.
    registerCommandOrExits(KDDocsFileInfoCreate(onIKDBlankCallBack))

    // postEvents is only used here, so it is ignored when registerPublishedApi is false.
    if (registerPublishedApi) {
        initPublishApi(postEvents)
    }

    // Registered last so that every command above is in place first. initV3FromWebUrl uses the
    // same name, while initTrackV3 uses "preload".
    registerBridge3("wps_web_query")
}

/**
 * Setup for a plain web page without a KDFile. Compared with initV3 it sends no analytics event
 * and registers neither the preload file data command nor the docs commands. The public page
 * commands are always registered here.
 */
fun KDJsBridgeV3Function.initV3FromWebUrl(
    kdNavigationBarIntf: IKDNavigationBarIntf? = null,
    kdWebUrl: KDWebUrl,
    commands: List<IKDBridgeV3Command>?,
    postEvents: List<IKDJsEventPost>?
) {
    if (isInit) {
        logD("KDJsBridgeV3Function", "bridgeV3 is init")
        return
    }
    isInit = true
    kdNavigationBarIntf?.let {
        // A KDFile is built from the page URL with kind unknown, only so the navigation bar
        // command has a file. It is created only when a navigation bar interface is given.
        val file = KDFile(url = kdWebUrl.url, fileKind = KDFile.Kind.unknown)
        registerCommand(KDNavigationBarCommand(jsService.callbackService, it, file))
        registerCommand(KDGetNavigationBarCommand(it))
        registerEventTimeoutHandlerFactory(
            "event.client.navigationBar.onClick",
            KDNavigationClickEvent(jsInit)
        )
    }
    commands?.forEach {
        registerCommand(it)
    }

    registerCommand(KDGetHardKeyboardStatusCommand())
    registerCommand(KDUpdateIMEInsertionMarkerLocationCommand())

    registerCommandOrExits(JsSdkClipboardRead())
    registerCommandOrExits(JsSdkClipboardWrite())
    registerCommandOrExits(JsSdkClipboardClear())
    registerCommandOrExits(JsSdkClipboardFormats())
    registerCommandOrExits(JsSdkScreenSetOrientation())
    registerCommandOrExits(JsSdkScreenGetOrientation())
    registerCommandOrExits(JsSdkScreenSetTopBar(kdNavigationBarIntf))
    registerCommandOrExits(JsSdkScreenGetTopBar(kdNavigationBarIntf))
    registerCommandOrExits(JsSdkScreenSetStatusBar())
    registerCommandOrExits(JsSdkScreenGetStatusBar())
    registerCommandOrExits(JsSdkKeyboardShow())
    registerCommandOrExits(JsSdkKeyboardHide())

    // Unlike initV3, there is no flag here, so the public page commands are always added.
    initPublishApi(postEvents)

    registerBridge3("wps_web_query")
}

/**
 * Tracking-only setup: the three page-load commands are each bound to kdFile and the bridge is
 * registered as "preload". Because it shares isInit, calling it on an instance already set up by
 * initV3 or initV3FromWebUrl does nothing.
 */
fun KDJsBridgeV3Function.initTrackV3(kdFile: KDFile) {
    if (isInit) {
        logD("KDJsBridgeV3Function", "bridgeV3 is init")
        return
    }
    isInit = true

    //onRENDER /onAppReady/domcontentload
    registerCommand(KDPageLoadOnRenderCommand(kdFile))
    registerCommand(KDPageLoadOnAppReadyCommand(kdFile))
    registerCommand(KDPageLoadOnDomContentLoaderCommand(kdFile))

    registerBridge3("preload")
}

/**
 * One config object is shared by most of the public page commands, so they see the same
 * jsPostEvents and whatever state the config holds. KDPublicClientRouteApi gets only
 * config.navigationService. This function does not check isInit, so calling it directly registers
 * the commands whether or not the instance was set up before.
 */
fun KDJsBridgeV3Function.initPublishApi(jsPostEvents: List<IKDJsEventPost>?) {
    val config = KDPublicPageApiConfig(jsPostEvents = jsPostEvents)
    registerCommandOrExits(KDPublicEnvApi(config))
    registerCommandOrExits(KDPublicCacheSaveApi())
    registerCommandOrExits(KDPublicRestoreSaveApi())
    registerCommandOrExits(KDPublicPostEventApi(config))
    registerCommandOrExits(KDPublicClientRouteApi(config.navigationService))
    registerCommandOrExits(KDPublicClientCloseApi(config))
    registerCommandOrExits(KDPublicAjaxSyncApi(config))
    registerCommandOrExits(KDPublicAjaxCancelApi(config))

    registerCommandOrExits(KDPublicClientRouteAsyncApi(config))

    registerCommandOrExits(KDPublicShareApi(config))
    registerCommandOrExits(KDPublicSharePlatformApi(config))
}
