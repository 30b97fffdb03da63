/*
 * Wires the calendar module into the IM SDK at startup. init registers chat-list summary
 * formatters, a logout hook for the calendar database, recognition handlers, a browser cookie hook
 * and the browser calendar callback. confMeatsOnBone separately maps SDK extension interfaces to
 * their calendar implementations. The cookie hook runs whenever the browser sets cookies and tags
 * the calendar web app's base URL with the current language.
 */
package com.velberia.kim.calendar

import android.app.Application
import android.content.Context
import android.webkit.CookieManager
import com.velberia.kim.api.calendar.KIMISdkCalendarService
import com.velberia.kim.calendar.database.KCalendarDatabase
import com.velberia.kim.calendar.impl.KModuleCalendarService
import com.velberia.kim.calendar.message.KCalendarChatSummaryFormatter
import com.velberia.kim.calendar.message.KCalendarTypeImpl
import com.velberia.kim.calendar.message.KECalendarPressProcessorFactory
import com.velberia.kim.calendar.message.KEMessageListCalendar
import com.velberia.kim.calendar.message.KEMessagePressExtCalendarFactory
import com.velberia.kim.calendar.message.KETemplatePressTypeProcessorFactory
import com.velberia.kim.calendar.message.KTemplateSummaryFormatter
import com.velberia.kim.calendar.message.ext.KECalendarFactory
import com.velberia.kim.calendar.message.ext.KEMessageCalendarCell
import com.velberia.kim.calendar.message.ext.KEMessageCalendarParser
import com.velberia.kim.calendar.message.ext.KEMessageTemplateCell
import com.velberia.kim.calendar.recognize.KCalendarRecognizeHandler
import com.velberia.kim.calendar.recognize.KCalendarServerRegexHandler
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.msg.KIMMessageParser
import com.velberia.kim.kit.extension.msg.KIMMessageType
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WLanguageUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.recognize.RecognizeChain
import com.norvavio.woa.lib.wui.recognize.serverregex.RecognizeServerRegexChain
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.callback.WBrowserLifecycleCallback
import com.norvavio.woa.sdk.entry.WpsServiceEntry

class KCalendarSdkApplication : KIMSdkApplication() {
    override fun init(application: Application) {
        //初始化聊天列表摘要类型
        KIM.control.apply {
            addCustomChatSummaryFormatter(KCalendarChatSummaryFormatter())
            addCustomChatSummaryFormatter(KTemplateSummaryFormatter())
            // The listener ignores quitByUser and reason, so any logout calls onLogout on the
            // calendar database singleton obtained from the application context.
            addOnLogoutListener(null, object : Control.OnLogoutListener { override fun onLogout(context: Context, quitByUser: Boolean, reason: String) {
                WLog.log("[KIM], KCalendarSdkApplication onLogout")
                KCalendarDatabase.getInstance(application.applicationContext).onLogout()
            } })
        }
        // Calendar recognition is added both as a root handler of the local chain and to the
        // server-regex chain.
        RecognizeChain.addRootRecognizeHandler(KCalendarRecognizeHandler())
        RecognizeServerRegexChain.addRecognizeHandler(KCalendarServerRegexHandler())

        WBrowser.addLifecyleCallback(object : WBrowserLifecycleCallback {
            override fun onSetCookie(cookieManager: CookieManager?) {
                // A null CookieManager skips setting the cookie.
                setRiliCookie(cookieManager ?: return)
            }
        })
        // Browser pages reach jsShare and sendRili through this callback instance.
        WBrowser.initCalendarCallback(BrowserCalendarCallbackImpl())

    }

    /**
     * Any throwable, for example while reading the locale or the base URL, is logged and not
     * propagated, so a cookie failure does not escape into the browser's cookie setup.
     */
    private fun setRiliCookie(cookieManager: CookieManager) {
        try {
            val application: Application = WAppRuntime.getApplication()
            // toLanguageTag yields a BCP 47 tag, so a Chinese locale for China gives the cookie
            // lang=zh-CN on the calendar base URL.
            val lang: String = WLanguageUtil.getCurrentLocale(application).toLanguageTag()
            cookieManager.setCookie(WpsServiceEntry.riliApp().baseUrl(), "lang=" + lang)
        } catch (e: Throwable) {
            WLog.logError(e.toString())
        }
    }


    /**
     * Each confTo pairs an SDK extension point with its calendar implementation.
     * KIMExpMessageBaseCell and KIMExpMessageMenuFactory each get two entries, one for calendar
     * messages and one for template messages.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        return kConfOf(
            //日程impl实现
            confTo(KIMISdkCalendarService::class.java, KModuleCalendarService::class.java),
            //输入面板-》创建日程 --1
            confTo(KIMExpInputFactory::class.java, KECalendarFactory::class.java),
            //消息列表--》创建日程消息展示cell
            confTo(KIMExpMessageList::class.java, KEMessageListCalendar::class.java),

            // 消息工厂， 单选态长按展示
            confTo(KIMExpMessageMenuFactory::class.java, KECalendarPressProcessorFactory::class.java),

            // 默认长按菜单扩展供， 多选状态长按展示
            confTo(KIMExpMessageMenuExtFactory::class.java, KEMessagePressExtCalendarFactory::class.java),

            //日程消息
            confTo(KIMMessageParser::class.java, KEMessageCalendarParser::class.java),
            confTo(KIMExpMessageBaseCell::class.java, KEMessageCalendarCell::class.java),

            //日程模板
            confTo(KIMExpMessageBaseCell::class.java, KEMessageTemplateCell::class.java),

            // 单选长按扩展， 对模板消息配置新的自定义的长按功能项
            confTo(KIMExpMessageMenuFactory::class.java, KETemplatePressTypeProcessorFactory::class.java),
            confTo(KIMMessageType::class.java, KCalendarTypeImpl::class.java)
        )
    }
}
