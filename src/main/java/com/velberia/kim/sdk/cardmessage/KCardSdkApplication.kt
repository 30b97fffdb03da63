/*
 * Registers the card-message plugin with the host framework. init adds a chat summary formatter
 * and a message media transformer to the KIM control object. confMeatsOnBone pairs four
 * extension-point interfaces with their card implementations: menu factory, message cell, card
 * service and message-list filter. confInterceptor adds one URL interceptor that handles
 * deeplinks.
 */
package com.velberia.kim.sdk.cardmessage

import android.app.Application

import com.velberia.kim.api.cardmessage.KIMExpCardMessageService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.sdk.cardmessage.extension.KSendMsgDeeplinkInterceptor
import com.velberia.kim.sdk.cardmessage.message.KCardChatSummaryFormatter
import com.velberia.kim.sdk.cardmessage.message.KCardMessageMediaTransformer
import com.velberia.kim.sdk.cardmessage.message.KECardPressTypeProcessorFactory
import com.velberia.kim.sdk.cardmessage.message.cell.KEMessageCardCell
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf

class KCardSdkApplication: KIMSdkApplication() {
    override fun init(application: Application) {
        // run makes the KIM control object the receiver, so both add calls register on that same
        // object.
        KIM.getControl().run {
            addCustomChatSummaryFormatter(KCardChatSummaryFormatter())
            addCustomMessageMediaTransformer(KCardMessageMediaTransformer())

        }
    }

    override fun confMeatsOnBone(): KConf<Meat> {
        // Each confTo pairs an extension interface class with the implementation class registered
        // for it, and kConfOf collects the pairs into one KConf.
        return kConfOf(
            confTo(KIMExpMessageMenuFactory::class.java, KECardPressTypeProcessorFactory::class.java), //卡片消息菜单
            confTo(KIMExpMessageBaseCell::class.java, KEMessageCardCell::class.java),//注册卡片消息cell
            confTo(KIMExpCardMessageService::class.java, KIMExpCardMessageServiceImpl::class.java),//注册卡片消息服务
            confTo(KIMExpMessageList::class.java, KCardMessageFilter::class.java),// 注册消息过滤器
        )
    }

    override fun confInterceptor(): KConf<KIMInterceptor<out KIMInterceptor.ChainData>> {
        // Only the KUrlInterceptor slot is filled, with a single deeplink interceptor.
        return kConfOf(
            confTo(KUrlInterceptor::class.java, KSendMsgDeeplinkInterceptor::class.java),
        )
    }

}
