/*
 * Adds urgent-message support to the host SDK. confMeatsOnBone binds four extension points to
 * urgent implementations: the message-list filter, the urgent service, the read cell and the
 * press-menu factory. init first runs the base init, then registers two pages, a summary formatter
 * and a post-processing handler. It then adds logout and foreground listeners, creates the shared
 * event observer and sets up the top-view manager with the floating view factory. Both listeners
 * reach UI state that init creates afterwards, so events that arrive before init finishes find
 * nothing to act on.
 */
package com.velberia.kim.sdk.urgentmessage

import android.app.Application
import android.content.Context
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.sdk.urgentmessage.msg.menu.KEMessagePressExtUrgentFactory
import com.velberia.kim.sdk.urgentmessage.msg.read.ui.KEMessageUrgentReadCell
import com.velberia.kim.sdk.urgentmessage.msg.read.ui.KUrgentMessageFilter
import com.velberia.kim.sdk.urgentmessage.msg.read.ui.KUrgentMsgPostProcessingHandler
import com.velberia.kim.sdk.urgentmessage.msg.read.ui.KUrgentMsgSummaryFormatter
import com.velberia.kim.sdk.urgentmessage.suspend.service.UrgentDataObserver
import com.velberia.kim.sdk.urgentmessage.ui.create.CreateUrgentMessageFragment
import com.velberia.kim.sdk.urgentmessage.ui.create.KCreateUrgentMessageActivity
import com.velberia.kim.sdk.urgentmessage.ui.relation.KUrgentMessageRelationActivity
import com.velberia.kim.sdk.urgentmessage.ui.relation.UrgentMessageRelationFragment
import com.velberia.kim.sdk.urgentmessage.urgentevent.UrgentEventDataObserver
import com.velberia.kim.sdk.urgentmessage.urgentevent.UrgentFloatingViewFactory
import com.velberia.kim.sdk.urgentmessage.urgentevent.windowview.ActivityWindowTopViewManager
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

class KUrgentMsgApplication : KIMSdkApplication() {
    companion object {
        const val TAG = "KUrgentMsgApplication"
        /**
         * Held in the companion so that the foreground listener can reach it; it stays null until
         * init assigns it near the end.
         */
        var urgentEventDataObserver: UrgentEventDataObserver? = null
    }

    private var mIsUrgentServiceStarted = false
    private var mDataObserver: UrgentDataObserver? = null

    /**
     * Each confTo pairs an extension-point type with the urgent-message class that supplies it,
     * and kConfOf collects the four pairs into one configuration.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        return kConfOf(
            confTo(KIMExpMessageList::class.java, KUrgentMessageFilter::class.java),
            // 加急消息服务实现
            confTo(
                KIMKitLinkupService.UrgentMsgService::class.java,
                SdkUrgentMsgService::class.java
            ),
            // 加急消息UI
            confTo(
                KIMExpMessageBaseCell::class.java,
                KEMessageUrgentReadCell::class.java
            ),
            // 发送加急的额外messagePress menu 事件
            confTo(
                KIMExpMessageMenuExtFactory::class.java,
                KEMessagePressExtUrgentFactory::class.java
            ),
        )
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun init(application: Application) {
        WLog.debugLog(TAG,TAG + "," + WAppRuntime.getProcessName())
        // The base init runs before any page, formatter or listener below is registered.
        super.init(application)
        // Each page is registered under the page name derived from its fragment class, together
        // with the activity that hosts it.
        KIM.getService().registerPage(
            CreateUrgentMessageFragment::class.java.getPageName(),
            CreateUrgentMessageFragment::class.java,
            KCreateUrgentMessageActivity::class.java
        )
        KIM.getService().registerPage(
            UrgentMessageRelationFragment::class.java.getPageName(),
            UrgentMessageRelationFragment::class.java,
            KUrgentMessageRelationActivity::class.java
        )
        val control = KIM.getControl()
        control.addCustomChatSummaryFormatter(KUrgentMsgSummaryFormatter())
        control.addMessagePostProcessingHandler(KUrgentMsgPostProcessingHandler())
        control.addOnUserLogoutListener(null,object : Control.OnUserLogoutListener {
            override fun onLogout(context: Context, reason: ErrorCode) {
                WLog.log(TAG, "addOnUserLogoutListener ,reason=$reason")
                // Removal is posted to the main thread instead of running inline in the logout
                // callback.
                ThreadManager.getInstance().mainThread().execute {
                    // Unregisters the view factory stored under this type key, so the top-view
                    // manager no longer holds it after logout.
                    ActivityWindowTopViewManager.unapplyViewFactory("topview_type_urgent_float")
                }
            }

        })

        control.addOnAppForegroundStatusChangedListener(null, object :
            Control.OnAppForegroundStatusChangedListener {
            override fun onMoveToForeground() {
                WLog.debugLog(TAG,"onMoveToForeground")
                // The safe call makes this a no-op if the app comes to the foreground before the
                // observer is assigned below.
                urgentEventDataObserver?.check()
            }

            override fun onMoveToBackground() {
            }

        })
        // The observer is initialised inside apply before it is published to the companion field,
        // so the listener never sees an uninitialised instance.
        urgentEventDataObserver = UrgentEventDataObserver().apply {
            init()
        }

        // The manager is initialised with the application before the floating factory is
        // registered, and the logout listener later removes that factory.
        ActivityWindowTopViewManager.init(application)
        ActivityWindowTopViewManager.registerViewFactory(UrgentFloatingViewFactory())
    }
}
