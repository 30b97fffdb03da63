/*
 * Wires the docs and note features into the KIM host. confMeatsOnBone and confInterceptor return
 * lists that pair host extension types with docs or note implementations, while init installs
 * runtime hooks at start-up. init first sets up a connect-status listener that syncs link
 * templates and AI-supported file types once status is 2 or 3. It then adds an image model loader,
 * chat summary formatters, message post-processing and highlight handlers, the link recognize
 * chain, nine pages, a custom message sender factory and a logout hook. It ends with a config sync
 * and a browser docs callback.
 */
package com.velberia.kim.sdk.docs

import android.app.Application
import android.content.Context
import android.util.Log
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.KIMSdkDocsFileService
import com.velberia.kim.api.docs.KIMSdkDocsRecognizeService
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.callback.OnConnectStatusListener
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.extension.chat.KIMExpChatList
import com.velberia.kim.kit.extension.chat.KIMExpChatStickyBaseCell
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.msg.KExpMsgCellBottomViewService
import com.velberia.kim.kit.extension.msg.KFileIconService
import com.velberia.kim.kit.extension.msg.KIMMessageType
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListLoaderDelegateService
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListScrollToBottomService
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.router.KNativeAppInterceptor
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.autocloud.DocAutoCloudSenderFactory
import com.velberia.kim.sdk.docs.db.KDocsDatabase
import com.velberia.kim.sdk.docs.extension.exp.KEDocInputFactory
import com.velberia.kim.sdk.docs.extension.exp.KEDocsMessageListImpl
import com.velberia.kim.sdk.docs.extension.exp.KEDocsMessageType
import com.velberia.kim.sdk.docs.extension.exp.KEMessageDocAssistantTypeImpl
import com.velberia.kim.sdk.docs.extension.exp.KMessageDocAssistantPostProcessingHandler
import com.velberia.kim.sdk.docs.extension.image.CustomCacheKeyLoader
import com.velberia.kim.sdk.docs.extension.url.KDocUrlInterceptor
import com.velberia.kim.sdk.docs.hightlight.KCardLinkHighlightHandler
import com.velberia.kim.sdk.docs.hightlight.KDocFolderHighlightHandler
import com.velberia.kim.sdk.docs.hightlight.KDocsHighlightHandler
import com.velberia.kim.sdk.docs.hightlight.KTeamHighlightHandler
import com.velberia.kim.sdk.docs.kit.KEChatListDocsImpl
import com.velberia.kim.sdk.docs.kit.KIMDocumentTabActivity
import com.velberia.kim.sdk.docs.kit.chat.KEChatDocsCell
import com.velberia.kim.sdk.docs.kit.chat.KEChatDocsStickyCell
import com.velberia.kim.sdk.docs.kit.message.KAIDocSummaryMenuBySelectionFactory
import com.velberia.kim.sdk.docs.kit.message.KDocsCardSummaryFormatter
import com.velberia.kim.sdk.docs.kit.message.KDocsPostProcessingHandler
import com.velberia.kim.sdk.docs.kit.message.KDocsSummaryFormatter
import com.velberia.kim.sdk.docs.kit.message.KEDocsCardPressTypeProcessorFactory
import com.velberia.kim.sdk.docs.kit.message.KEDocsDownloadMessageMenuFactory
import com.velberia.kim.sdk.docs.kit.message.KEMessageDocAssistantCell
import com.velberia.kim.sdk.docs.kit.message.KEMessageDocFileCell
import com.velberia.kim.sdk.docs.kit.message.KEMessageDocsCardCell
import com.velberia.kim.sdk.docs.kit.message.KExpMsgCellBottomViewServiceImpl
import com.velberia.kim.sdk.docs.kit.message.ai.DocToAISupportHandler
import com.velberia.kim.sdk.docs.kit.open.KIMChatFileListActivity
import com.velberia.kim.sdk.docs.kit.open.KIMChatFileListFragment
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentHomeActivity
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentHomeFragment
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentHomeWebViewActivity
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentHomeWebViewFragment
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentNativeTabActivity
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentNativeTabFragment
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentWebViewTabActivity
import com.velberia.kim.sdk.docs.kit.open.KIMDocumentWebViewTabFragment
import com.velberia.kim.sdk.docs.kit.open.KIMRecentCloudDocsActivity
import com.velberia.kim.sdk.docs.kit.open.KIMRecentCloudDocsFragment
import com.velberia.kim.sdk.docs.kit.temp.KTextWithDocsSummaryFormatter
import com.velberia.kim.sdk.docs.recognize.KDocsRecognizeHandler
import com.velberia.kim.sdk.docs.recognize.KDriveRecognizeHandler
import com.velberia.kim.sdk.docs.recognize.KServerRecognizeHandler
import com.velberia.kim.sdk.docs.recognize.KWebOfficeRecognizeHandler
import com.velberia.kim.sdk.docs.recognize.NoteRecognizeHandler
import com.velberia.kim.sdk.docs.ui.KIMDocumentTabFragment
import com.velberia.kim.sdk.docs.ui.certification.KIMCertificationActivity
import com.velberia.kim.sdk.docs.ui.certification.KIMCertificationFragment
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.KDocsPrepareUtil
import com.velberia.kim.sdk.docs.util.KIMDocsConfigUtils
import com.velberia.kim.sdk.note.extension.KNoteAppInterceptor
import com.velberia.kim.sdk.note.extension.KNoteUrlInterceptor
import com.velberia.kim.sdk.note.ui.KIMNoteHomeActivity
import com.velberia.kim.sdk.note.ui.KIMNoteHomeFragment
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.RecognizeChain
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.model.CustomCacheKeyModel

class KDocsSdkApplication : KIMSdkApplication() {

    companion object {
        const val TAG = "KDocsSdkApplication"
    }


    /**
     * Each confTo call pairs a host extension type with a docs or note implementation class.
     * Several host types appear more than once: KIMExpMessageBaseCell three times, and
     * KIMMessageType and KIMExpMessageMenuExtFactory twice each. Every pairing is its own entry in
     * the list, so adding a new cell, message type or menu factory means adding another confTo
     * rather than editing an existing one.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        return kConfOf(
            confTo(
                KIMExpChatBaseCell::class.java,
                KEChatDocsCell::class.java
            ),
            confTo(
                KIMExpChatStickyBaseCell::class.java,
                KEChatDocsStickyCell::class.java
            ),
            confTo(
                KIMISdkDocsService::class.java,
                KIMSDKDocsServiceImpl::class.java
            ),
            confTo(
                KIMSdkDocsRecognizeService::class.java,
                KIMSdkDocsRecognizeServiceImpl::class.java
            ),
            confTo(
                KIMSdkDocsFileService::class.java,
                KIMSdkDocsFileServiceImpl::class.java
            ),
            confTo(
                KIMExpInputFactory::class.java,
                KEDocInputFactory::class.java
            ),
            confTo(
                KIMExpMessageList::class.java,
                KEDocsMessageListImpl::class.java
            ),
            confTo(
                KIMExpChatList::class.java,
                KEChatListDocsImpl::class.java
            ),
            confTo(
                KIMExpMessageMenuFactory::class.java,
                KEDocsCardPressTypeProcessorFactory::class.java
            ),
            confTo(
                KIMExpMessageMenuExtFactory::class.java,
                KEDocsDownloadMessageMenuFactory::class.java
            ),
            confTo(
                KIMMessageType::class.java,
                KEDocsMessageType::class.java
            ),
            confTo(
                KIMMessageType::class.java,
                KEMessageDocAssistantTypeImpl::class.java
            ),
            confTo(
                KIMExpMessageBaseCell::class.java,
                KEMessageDocFileCell::class.java
            ),
            confTo(
                KIMExpMessageBaseCell::class.java,
                KEMessageDocsCardCell::class.java
            ),
            confTo(
                KIMExpMessageBaseCell::class.java,
                KEMessageDocAssistantCell::class.java
            ),
            confTo(
                KMessageListLoaderDelegateService::class.java,
                DocAssistantMessageListLoaderServiceImpl::class.java
            ),
            confTo(
                KMessageListScrollToBottomService::class.java,
                DocsReqRoleScrollServiceImpl::class.java
            ),
            confTo(
                KNativeAppInterceptor::class.java,
                KNoteAppInterceptor::class.java
            ),
            confTo(
                KFileIconService::class.java,
                KFileIconServiceImpl::class.java
            ),
            confTo(
                KExpMsgCellBottomViewService::class.java,
                KExpMsgCellBottomViewServiceImpl::class.java
            ),
            confTo(
                KIMExpMessageMenuExtFactory::class.java,
                KAIDocSummaryMenuBySelectionFactory::class.java,
            )
        )
    }

    /**
     * Two URL interceptors go under the same KUrlInterceptor type, docs before note, each as a
     * separate entry.
     */
    override fun confInterceptor(): KConf<KIMInterceptor<out KIMInterceptor.ChainData>> {
        return kConfOf(
            confTo(
                KUrlInterceptor::class.java,
                KDocUrlInterceptor::class.java
            ),
            confTo(
                KUrlInterceptor::class.java,
                KNoteUrlInterceptor::class.java
            )
        )
    }


    override fun init(application: Application) {
        // This start-up line is logged through android.util.Log under its own tag, while the
        // logout hook below logs through WLog.
        Log.i("sdkKIMDocsInit", "调用了KDocsSdkApplication初始化")
        DocsUtils.resetFloatRect(true, true)
        // The listener is registered with a null first argument. It keeps a reference to itself
        // through this, which lets change() unregister exactly this object.
        KIMCore.instance().addOnConnectStatusListener(null, object : OnConnectStatusListener {
            override fun change(status: Int) {
                // 连接状态为 2 或 3 时同步一次配置，随后移除监听
                if (status == 2 || status == 3) {
                    // Unregistering before the two syncs means a later status of 2 or 3 does not
                    // start them again, even if a sync throws or takes long.
                    KIMCore.instance().removeOnConnectStatusListener(this)
                    // A new KServerRecognizeHandler is built just for this sync; it is a separate
                    // instance from the one placed at the head of RecognizeChain further down.
                    KServerRecognizeHandler().syncConfLinkTemplates()
                    DocToAISupportHandler().syncSupportFileType()
                }
            }
        })
        // CustomCacheKeyLoader goes into the image loader's table keyed by the CustomCacheKeyModel
        // class, so images requested with that model type are handled by it.
        WImageLoader.registerModelLoaders { loaders ->
            loaders.put(CustomCacheKeyModel::class.java, CustomCacheKeyLoader())
        }

        // Summary formatters, post-processing handlers and highlight handlers are all added on one
        // Control object. Within each kind, the call order alone sets their sequence; for example,
        // the highlight handlers go docs, team, folder, then card link.
        KIM.getControl().run {
            this.addCustomChatSummaryFormatter(KDocsCardSummaryFormatter())
            this.addCustomChatSummaryFormatter(KTextWithDocsSummaryFormatter())
            this.addMessagePostProcessingHandler(KDocsPostProcessingHandler())
            this.addMessagePostProcessingHandler(KMessageDocAssistantPostProcessingHandler())
            this.addMessageHighlightHandler(KDocsHighlightHandler())
            this.addMessageHighlightHandler(KTeamHighlightHandler())
            this.addMessageHighlightHandler(KDocFolderHighlightHandler())
            this.addMessageHighlightHandler(KCardLinkHighlightHandler())

            // KDocsSummaryFormatter is added after the card and text-with-docs formatters, making
            // it the third summary formatter added.
            this.addCustomChatSummaryFormatter(KDocsSummaryFormatter())
        }

        // KServerRecognizeHandler is added as the head handler, while every other recognize
        // handler below is added as a root handler.
        RecognizeChain.addHeadRecognizeHandler(KServerRecognizeHandler())
        // Only this root handler gets an explicit second argument of 1; the later root handlers
        // use the one-argument form.
        RecognizeChain.addRootRecognizeHandler(KDocsRecognizeHandler(), 1)
        // The drive handler is only added when PrivateUtil.isV7 is true. In other builds, those
        // links are left to the remaining handlers.
        if (PrivateUtil.isV7) {
            RecognizeChain.addRootRecognizeHandler(KDriveRecognizeHandler())
        }
        // The web office and note handlers are added in every build, after the optional drive
        // handler.
        RecognizeChain.addRootRecognizeHandler(KWebOfficeRecognizeHandler())
        RecognizeChain.addRootRecognizeHandler(NoteRecognizeHandler())

        // Each registerPage call ties a page name, taken from the fragment class through
        // getPageName, to that fragment and the activity that hosts it; nine pages are registered
        // in this block.
        KIM.getService().run {
            registerPage(
                KIMDocumentTabFragment::class.java.getPageName(), KIMDocumentTabFragment::class.java, KIMDocumentTabActivity::class.java
            )

            registerPage(
                KIMDocumentNativeTabFragment::class.java.getPageName(),
                KIMDocumentNativeTabFragment::class.java,
                KIMDocumentNativeTabActivity::class.java
            )

            registerPage(
                KIMDocumentWebViewTabFragment::class.java.getPageName(),
                KIMDocumentWebViewTabFragment::class.java,
                KIMDocumentWebViewTabActivity::class.java
            )

            registerPage(
                KIMDocumentHomeWebViewFragment::class.java.getPageName(), KIMDocumentHomeWebViewFragment::class.java,
                KIMDocumentHomeWebViewActivity::class.java
            )

            registerPage(
                KIMDocumentHomeFragment::class.java.getPageName(), KIMDocumentHomeFragment::class.java,
                KIMDocumentHomeActivity::class.java
            )

            registerPage(
                KIMChatFileListFragment::class.java.getPageName(), KIMChatFileListFragment::class.java,
                KIMChatFileListActivity::class.java
            )

            // The note home page is registered in the same block as the docs pages.
            registerPage(
                KIMNoteHomeFragment::class.java.getPageName(), KIMNoteHomeFragment::class.java,
                KIMNoteHomeActivity::class.java
            )

            registerPage(
                KIMCertificationFragment::class.java.getPageName(), KIMCertificationFragment::class.java,
                KIMCertificationActivity::class.java
            )

            registerPage(
                KIMRecentCloudDocsFragment::class.java.getPageName(), KIMRecentCloudDocsFragment::class.java,
                KIMRecentCloudDocsActivity::class.java
            )
        }


        // DocAutoCloudSenderFactory is added to the core's custom message sender factories.
        KIMCore.instance().addCustomMessageSenderFactory(
            DocAutoCloudSenderFactory()
        )

        // Unlike the connect listener, this logout listener is not removed anywhere in this code,
        // so it runs on each logout that Control reports.
        KIM.getControl().addOnLogoutListener(null, object : Control.OnLogoutListener {
            override fun onLogout(context: Context, quitByUser: Boolean, reason: String) {
                WLog.log("[KIM], KDocSdkApplication, onLogout")
                // The listener captures the application passed to init and ignores the callback's
                // own context. The database instance is looked up at logout time rather than held
                // in a field.
                KDocsDatabase.getInstance(application.applicationContext).onLogout()
            }
        })

        // These last three calls run only after all handlers, pages and listeners above are in
        // place.
        KDocsPrepareUtil.startSyncFPSDKConf()

        // This call receives the Application object itself, not its applicationContext.
        KIMDocsConfigUtils.init(application)

        WBrowser.initDocsCallback(BrowserDocsCallbackImpl())
    }


}
