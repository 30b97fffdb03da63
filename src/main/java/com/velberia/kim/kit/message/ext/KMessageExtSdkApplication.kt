/*
 * Wires the message extension module into the host framework: it names the implementation classes
 * behind the kit's extension interfaces and the URL and type-parser interceptors to register. At
 * init it adds formatters, transformers and listeners to the kit's Control, the core event
 * delegate, the core connection status and the embedded browser. The two conf methods only return
 * declarations built with kConfOf and confTo, while init performs every side effect. Work
 * triggered later (on connect, on send results, on browser navigation) runs through singletons
 * such as KH5WhiteListManager, KVoiceDownloader and MessageExtStat, and registerBoxTypes writes
 * into the global BoxTypes.types.
 */
package com.velberia.kim.kit.message.ext

import android.app.Application
import android.content.Context

import com.velberia.kim.api.calendar.KIMExpSupportCalendarMsg
import com.velberia.kim.api.messageext.KIMDetailPageExtService
import com.velberia.kim.api.messageext.KIMISdkMessageExtService
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.core.api.callback.SendMsgListener
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.extension.KIMExpInputPanel
import com.velberia.kim.kit.attendance.AttendanceObserver
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.extension.chat.KIMExpChatStickyBaseCell
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFactory
import com.velberia.kim.kit.extension.msg.KIMMessageType
import com.velberia.kim.kit.extension.msg.KIMStreamMessageService
import com.velberia.kim.kit.extension.msg.emoji.KIMExpMessageSendStatusFactory
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDetail
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListLoaderDelegateService
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.router.KTypeParserInterceptor
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.message.ext.message.KEMarkdownPressTypeProcessorFactory
import com.velberia.kim.kit.message.ext.message.KEMessageTypeImpl
import com.velberia.kim.kit.message.ext.message.KENewTmpPressTypeProcessorFactory
import com.velberia.kim.kit.message.ext.message.KEStreamMessageServiceImpl
import com.velberia.kim.kit.message.ext.message.KNewTmpNotifySummaryFormatter
import com.velberia.kim.kit.message.ext.message.cell.KEMessageLanFileCell
import com.velberia.kim.kit.message.ext.message.cell.KEMessageMarkdownCell
import com.velberia.kim.kit.message.ext.message.cell.KEMessageNewTmpNotifierCell
import com.velberia.kim.kit.message.ext.message.cell.KEMessagePicLinkCell
import com.velberia.kim.kit.message.ext.message.formatter.KGroupAnnouncementSummaryFormatter
import com.velberia.kim.kit.message.ext.message.formatter.KMarkdownMediaTransformer
import com.velberia.kim.kit.message.ext.message.formatter.KMarkdownSummaryFormatter
import com.velberia.kim.kit.message.ext.message.formatter.KPicLinkSummaryFormatter
import com.velberia.kim.kit.message.ext.util.KAppForegroundObserver
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.transformer.KCustomMessageMediaTransformer
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.kit.ui.chat.list.adapter.BoxTypes
import com.velberia.kim.kit.ui.message.list.KInputPanelActionListener
import com.velberia.kim.kit.ui.message.menu.manager.KContextMenuManagerInter
import com.velberia.kim.kit.ui.message.richtext.adapter.KERichTextItemParser
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KERichTextBaseCell
import com.velberia.kim.kop.api.todo.service.KIMExpSupportTodoMsg
import com.velberia.kim.message.ext.p.chat.cell.KEAssistantBoxCell
import com.velberia.kim.message.ext.p.chat.cell.KEChatDefaultCell
import com.velberia.kim.message.ext.p.chat.cell.KERobotBoxCell
import com.velberia.kim.message.ext.p.chat.cell.KIMCommonCustomBoxCell
import com.velberia.kim.message.ext.p.chat.cell.sticky.KEAssistantStickyBoxCell
import com.velberia.kim.message.ext.p.chat.cell.sticky.KEChatStickyDefaultCell
import com.velberia.kim.message.ext.p.chat.cell.sticky.KEChatStickyExpandCell
import com.velberia.kim.message.ext.p.chat.cell.sticky.KERobotStickyBoxCell
import com.velberia.kim.message.ext.p.chat.cell.sticky.KIMCommonCustomStickyBoxCell
import com.velberia.kim.message.ext.p.input.KEMessageExtInputFactory
import com.velberia.kim.message.ext.p.input.KInputPanelActionProcess
import com.velberia.kim.message.ext.p.input.extension.KEMessageInputPanelImpl
import com.velberia.kim.message.ext.p.input.send.KMessageSenderImpl
import com.velberia.kim.message.ext.p.message.KEMessageExtDetail
import com.velberia.kim.message.ext.p.message.KEMessageExtList
import com.velberia.kim.message.ext.p.message.KEMessageSendStatusFactory
import com.velberia.kim.message.ext.p.message.KExtMessageListLoaderServiceImpl
import com.velberia.kim.message.ext.p.message.KIMDetailPageExtServiceImpl
import com.velberia.kim.message.ext.p.message.KIMSdkMessageExServiceImpl
import com.velberia.kim.message.ext.p.message.KMarkdownMessageFilter
import com.velberia.kim.message.ext.p.message.extension.message.KMergeMessageDetailImpl
import com.velberia.kim.message.ext.p.message.extension.message.KMessageRecalledServiceImpl
import com.velberia.kim.message.ext.p.message.interceptor.KAppLinkTypeParserInterceptor
import com.velberia.kim.message.ext.p.message.interceptor.KChatInterceptor
import com.velberia.kim.message.ext.p.message.interceptor.KHttpTypeParserInterceptor
import com.velberia.kim.message.ext.p.message.interceptor.KSendMsgDeeplinkInterceptor
import com.velberia.kim.message.ext.p.message.interceptor.KSendMsgInCurrentChatDeeplinkInterceptor
import com.velberia.kim.message.ext.p.message.menu.html.HtmlMessageMenuFactory
import com.velberia.kim.message.ext.p.message.menu.html.HtmlSupportCalendarMsgImpl
import com.velberia.kim.message.ext.p.message.menu.html.HtmlSupportTodoMsgImpl
import com.velberia.kim.message.ext.p.message.menu.manager.KContextMenuManager
import com.velberia.kim.message.ext.p.message.menu.multiselect.KEMessageExtMultiSelectFactory
import com.velberia.kim.message.ext.p.message.menu.processor.KECommonPressTypeProcessorFactory
import com.velberia.kim.message.ext.p.message.menu.processor.KEMsgMergePressTypeProcessorFactory
import com.velberia.kim.message.ext.p.message.menu.processor.KEMsgSectionPressTypeProcessorFactory
import com.velberia.kim.message.ext.p.message.menu.processor.KERichTextPressTypeProcessorFactory
import com.velberia.kim.message.ext.p.message.menu.processor.KETextPressTypeProcessorFactory
import com.velberia.kim.message.ext.p.message.menu.processor.KEVoicePressTypeProcessorFactory
import com.velberia.kim.message.ext.p.message.menu.voice.KEHideVoiceTextMessageMenuFactory
import com.velberia.kim.message.ext.p.message.menu.voice.KEVoiceTextMessageMenuFactory
import com.velberia.kim.message.ext.p.message.menu.voice.KEVoiceToTextMessageMenuFactory
import com.velberia.kim.message.ext.p.message.stat.MessageExtStat
import com.velberia.kim.message.ext.p.message.transformer.HtmlMsgContentFormatter
import com.velberia.kim.message.ext.p.message.transformer.KCustomChatSummaryFormatter
import com.velberia.kim.message.ext.p.message.transformer.KMessageMediaTransformer
import com.velberia.kim.message.ext.p.message.transformer.KRichTextMediaTransformer
import com.velberia.kim.message.ext.p.message.transformer.KRichTextMessageSummaryFormatter
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEHtmlMessageTypeImpl
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEMessageFileCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEMessageHtmlCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEMessageImageCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEMessageMergeCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEMessagePlainTextCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEMessageRecallCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEMessageRefCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEMessageRemoteSupportCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEMessageRichTextCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEMessageVideoCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEMessageVoiceCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KERichTextExpressionCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KERichTextFoldTextCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KERichTextGridImageCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KERichTextHtmlCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell.KERichTextLinkCell
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.parser.KERichTextExtItemParser
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.parser.KRichTextFoldTextParser
import com.velberia.kim.message.ext.p.message.audio.KVoiceDownloader
import com.velberia.kim.message.ext.p.web.KCookieDeviceInfoInterceptor
import com.velberia.kim.kit.message.ext.cache.KH5WhiteListManager
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.callback.WBrowserClientCallback
import com.norvavio.woa.sdk.browser.web.browser.AbsBrowserFragment

/**
 * A KIMSdkApplication subclass whose three overrides are the module's entry points. It holds no
 * instance state, so everything it sets up lives in the objects it registers with.
 */
class KMessageExtSdkApplication : KIMSdkApplication() {
    companion object {
        /**
         * Used as the WLog tag for the debug line written on every successful send.
         */
        const val TAG = "KMessageExtSdkApplication"
    }

    /**
     * Returns interface-to-implementation pairs, each built by confTo(interface, implementation).
     * Keys repeat. KIMExpMessageMenuFactory, KIMExpChatBaseCell, KIMExpChatStickyBaseCell,
     * KIMExpMessageBaseCell and KERichTextBaseCell each get several implementations.
     * KIMExpMessageList, KIMExpMessageDetail, KIMMessageType, KERichTextItemParser and
     * KIMExpMessageMenuExtFactory get two each. Nothing in this file merges or ranks duplicates.
     * To add a message cell or menu factory, append another pair rather than replacing an existing
     * one.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        // Both sides are Class objects, not instances, so this method creates nothing itself.
        // Whatever consumes the KConf decides when and how the listed implementations are built.
        return kConfOf(
            confTo(KIMISdkMessageExtService::class.java, KIMSdkMessageExServiceImpl::class.java),
            confTo(KIMExpMessageMenuFactory::class.java, KETextPressTypeProcessorFactory::class.java),
            confTo(KIMExpMessageMenuFactory::class.java, KEVoicePressTypeProcessorFactory::class.java),
            confTo(KIMExpMessageMenuFactory::class.java, KECommonPressTypeProcessorFactory::class.java),
            confTo(KIMExpMessageMenuFactory::class.java, KEMsgSectionPressTypeProcessorFactory::class.java),
            confTo(KIMExpMessageMenuFactory::class.java, KERichTextPressTypeProcessorFactory::class.java),
            confTo(KIMExpMessageMenuFactory::class.java, KEMarkdownPressTypeProcessorFactory::class.java),
            confTo(KIMExpMessageMenuFactory::class.java, KEMsgMergePressTypeProcessorFactory::class.java),
            confTo(KContextMenuManagerInter::class.java, KContextMenuManager::class.java),
            confTo(KIMExpMessageList::class.java, KEMessageExtList::class.java),
            confTo(KIMExpMessageDetail::class.java, KEMessageExtDetail::class.java),
            confTo(KIMMessageType::class.java, KEMessageTypeImpl::class.java),
            confTo(KERichTextItemParser::class.java, KRichTextFoldTextParser::class.java),
            confTo(KERichTextBaseCell::class.java, KERichTextFoldTextCell::class.java),
            confTo(KIMExpChatBaseCell::class.java, KEChatDefaultCell::class.java),
            confTo(KIMExpChatBaseCell::class.java, KEAssistantBoxCell::class.java),
            confTo(KIMExpChatBaseCell::class.java, KERobotBoxCell::class.java),
            confTo(KIMExpChatBaseCell::class.java, KIMCommonCustomBoxCell::class.java),
            confTo(KIMExpChatStickyBaseCell::class.java, KEAssistantStickyBoxCell::class.java),
            confTo(KIMExpChatStickyBaseCell::class.java, KERobotStickyBoxCell::class.java),
            confTo(KIMExpChatStickyBaseCell::class.java, KEChatStickyDefaultCell::class.java),
            confTo(KIMExpChatStickyBaseCell::class.java, KEChatStickyExpandCell::class.java),
            confTo(KIMExpChatStickyBaseCell::class.java, KIMCommonCustomStickyBoxCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageMarkdownCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessagePicLinkCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessagePlainTextCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageMergeCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageImageCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageVideoCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageFileCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageRecallCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageRichTextCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageRefCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageVoiceCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageLanFileCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageNewTmpNotifierCell::class.java),
            confTo(KIMExpMessageSendStatusFactory::class.java, KEMessageSendStatusFactory::class.java),
            confTo(KIMExpInputFactory::class.java, KEMessageExtInputFactory::class.java),
            confTo(KIMExpInputPanel::class.java, KEMessageInputPanelImpl::class.java),
            confTo(KIMExpMessageDetail::class.java, KMergeMessageDetailImpl::class.java),
            confTo(KERichTextItemParser::class.java, KERichTextExtItemParser::class.java),
            confTo(KERichTextBaseCell::class.java, KERichTextExpressionCell::class.java),
            confTo(KERichTextBaseCell::class.java, KERichTextLinkCell::class.java),
            confTo(KERichTextBaseCell::class.java, KERichTextHtmlCell::class.java),
            confTo(KERichTextBaseCell::class.java, KERichTextGridImageCell::class.java),
            confTo(KIMExpMessageMenuFactory::class.java, KENewTmpPressTypeProcessorFactory::class.java),
            confTo(KMessageListLoaderDelegateService::class.java, KExtMessageListLoaderServiceImpl::class.java),
            confTo(KIMExpMultiSelectFactory::class.java, KEMessageExtMultiSelectFactory::class.java),
            confTo(KIMKitLinkupService.MessageRecalledService::class.java, KMessageRecalledServiceImpl::class.java),
            confTo(KIMDetailPageExtService::class.java, KIMDetailPageExtServiceImpl::class.java),
            confTo(KIMExpMessageMenuExtFactory::class.java, KEVoiceToTextMessageMenuFactory::class.java),
            confTo(KIMExpMessageMenuFactory::class.java, KEVoiceTextMessageMenuFactory::class.java),
            confTo(KIMExpMessageMenuExtFactory::class.java, KEHideVoiceTextMessageMenuFactory::class.java),
            confTo(KIMExpMessageMenuFactory::class.java, HtmlMessageMenuFactory::class.java),
            confTo(KIMExpSupportTodoMsg::class.java, HtmlSupportTodoMsgImpl::class.java),
            confTo(KIMExpSupportCalendarMsg::class.java, HtmlSupportCalendarMsgImpl::class.java),
            confTo(KIMMessageType::class.java, KEHtmlMessageTypeImpl::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageHtmlCell::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageRemoteSupportCell::class.java),
            confTo(KIMStreamMessageService::class.java, KEStreamMessageServiceImpl::class.java),
            confTo(KIMExpMessageList::class.java, KMarkdownMessageFilter::class.java)
        )
    }

    /**
     * Declares interceptors for two extension points. KTypeParserInterceptor gets the HTTP and
     * app-link type parsers. KUrlInterceptor gets the chat, send-message deeplink,
     * send-in-current-chat deeplink and cookie/device-info interceptors. The return type accepts
     * interceptors over any ChainData subtype, which lets both kinds share one KConf.
     */
    override fun confInterceptor(): KConf<KIMInterceptor<out KIMInterceptor.ChainData>> {
        return kConfOf(
            confTo(KTypeParserInterceptor::class.java, KHttpTypeParserInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KChatInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KSendMsgDeeplinkInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KSendMsgInCurrentChatDeeplinkInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KCookieDeviceInfoInterceptor::class.java),
            confTo(KTypeParserInterceptor::class.java, KAppLinkTypeParserInterceptor::class.java)
        )
    }

    /**
     * The only parameter use is handing the Application to KAppForegroundObserver and
     * AttendanceObserver at the end. Every other step registers a callback that runs later. Calls
     * are made in this order: Control registrations, box types, browser and connection hooks,
     * send-result listener, observers.
     */
    override fun init(application: Application) {
        // apply makes the Control returned by KIM.getControl() the receiver, so every unqualified
        // add* call in the block goes to that one Control object.
        KIM.getControl().apply {
            //注册输入框事件监听
            addInputPanelActionListener(KInputPanelActionProcess.instance)
            // 注册一些自定义消息的会话列表摘要文字格式化器
            addCustomChatSummaryFormatter(KNewTmpNotifySummaryFormatter())
            addCustomChatSummaryFormatter(KMarkdownSummaryFormatter())
            addCustomChatSummaryFormatter(KPicLinkSummaryFormatter())
            addCustomChatSummaryFormatter(KRichTextMessageSummaryFormatter())
            // KCustomChatSummaryFormatter is registered as its shared instance, while the other
            // formatters are fresh objects. Any state that instance holds is therefore shared with
            // every other place that uses it.
            addCustomChatSummaryFormatter(KCustomChatSummaryFormatter.instance)
            addCustomChatSummaryFormatter(HtmlMsgContentFormatter())
            // 注册一些自定义消息的媒体转换器
            addCustomMessageMediaTransformer(KRichTextMediaTransformer())
            addCustomMessageMediaTransformer(KMarkdownMediaTransformer())
            addCustomMessageMediaTransformer(KMessageMediaTransformer())
            // The first argument is null, and the listener is an anonymous object with no stored
            // reference. This class therefore has no handle to remove it later.
            addOnConnectedListener(null, object : Control.OnConnectedListener {
                override fun onConnected(context: Context) {
                    // Runs on every onConnected callback, not just the first. listenMessage on the
                    // KVoiceDownloader singleton is therefore invoked again after each connection
                    // event.
                    KVoiceDownloader.instance.listenMessage()
                }
            })
            // This formatter is added after the transformers and the connect listener. That makes
            // it the last summary formatter registered, after HtmlMsgContentFormatter. Position
            // matters only if the Control consults formatters in registration order.
            addCustomChatSummaryFormatter(KGroupAnnouncementSummaryFormatter())
        }
        // Independent of the Control registrations above. It only writes two entries into the
        // global BoxTypes.types.
        registerBoxTypes()
        // Hooks core connection changes and browser navigation to the device-info whitelist
        // manager. After this returns, whitelist refreshes and injection checks happen from those
        // callbacks, not from init.
        h5WhiteListObserve()

        //为了上报发送状态的自定义动作
        KIMCoreEventDelegate.addSendMsgListener(null, object : SendMsgListener {
            // onAttached, onProgress, onMediaUploaded and onCanceled are left empty. Only the
            // final success and error outcomes reach MessageExtStat, so a cancelled send is never
            // counted either way.
            override fun onAttached(coreMessage: KIMCoreMessage) {
            }

            override fun onProgress(message: KIMCoreMessage, progress: Int) {
            }

            override fun onMediaUploaded(
                message: KIMCoreMessage,
                filePath: String,
                store: String,
                storeKey: String
            ) {
            }

            // The log string, including the full WJsonUtil serialization of the message, is built
            // before debugLog is called. That serialization therefore runs on every successful
            // send, whatever the log level.
            override fun onSuss(coreMessage: KIMCoreMessage) {
                WLog.debugLog(TAG, "coreMessage=${WJsonUtil.toJson(coreMessage)}")
                // The second argument marks the outcome: true here and false in onError.
                // MessageExtStat.handleSendStatus is the single sink for both results.
                MessageExtStat.handleSendStatus(coreMessage, true)
            }

            override fun onError(coreMessage: KIMCoreMessage, errorCode: ErrorCode) {
                // The failure is recorded before the error is handled. The statistic is therefore
                // already reported if KMessageSenderImpl.handleCommonError throws.
                MessageExtStat.handleSendStatus(coreMessage, false)
                // also only passes errorCode into the block as it and discards the result. The
                // effect equals calling handleCommonError(errorCode) directly.
                errorCode.also {
                    KMessageSenderImpl.handleCommonError(it)
                }
            }

            override fun onCanceled(coreMessage: KIMCoreMessage) {
            }

        })

        // Both observers receive the same Application instance that init was given, after all
        // listeners above are in place.
        KAppForegroundObserver.getInstance().observe(application)
        AttendanceObserver.instance.start(application)
    }

    //H5注入deviceInfo相关
    private fun h5WhiteListObserve() {
        // This status listener goes to KIMCore directly, not to the kit Control. As with the other
        // listeners, null is the first argument and no reference is kept for removal.
        KIMCore.instance().addOnConnectStatusListener(
            null,
            object : OnConnectStatusListener {
                override fun change(state: Int) {
                    // Only state values 2 and 3 trigger a whitelist refresh; every other value is
                    // ignored. A repeated 2 or 3 refreshes the whitelist again, because no
                    // previous state is remembered.
                    if (state == 2 || state == 3) {
                        KH5WhiteListManager.getInstance().updateInjectDeviceInfoWhiteList()
                    }
                }
            })

        // The same whitelist check runs from two browser callbacks. One navigation that reaches
        // both shouldOverrideUrlLoading and onLoadUrl is checked twice.
        WBrowser.addClientCallback(object : WBrowserClientCallback {
            override fun shouldOverrideUrlLoading(
                fragment: AbsBrowserFragment?,
                url: String?,
                openWindow: Boolean
            ) {
                // getInstance() is evaluated as the receiver first. Then url ?: return leaves the
                // callback on a null URL, so checkAndInjectDeviceInfo only ever receives a
                // non-null string. fragment and openWindow are unused.
                KH5WhiteListManager.getInstance()
                    .checkAndInjectDeviceInfo(url ?: return)
            }

            override fun onLoadUrl(url: String?) {
                // Same order and null guard as shouldOverrideUrlLoading. A null URL returns after
                // getInstance() but before any check or injection.
                KH5WhiteListManager.getInstance()
                    .checkAndInjectDeviceInfo(url ?: return)
            }
        })
    }

    /**
     * Each key is mapped to itself in the shared BoxTypes.types: 4 to 4 and 10 to 10. Putting the
     * same key and value again leaves the entry as it was, so repeated calls do not change the
     * result.
     */
    private fun registerBoxTypes() {
        BoxTypes.types.put(4, 4)
        BoxTypes.types.put(10, 10)
    }
}
