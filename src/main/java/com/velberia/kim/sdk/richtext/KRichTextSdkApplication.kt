/*
 * Wires the rich-text module into the meat framework and into KIM. confMeatsOnBone maps eleven
 * extension interfaces, each to the class registered for it, covering the service, styling,
 * message cells, menus, replies, several message-support hooks and docs parsing. init runs the
 * base initialization, then adds a chat summary formatter and a media transformer through
 * KIM.control.
 */
package com.velberia.kim.sdk.richtext

import android.app.Application

import com.velberia.kim.api.calendar.KIMExpSupportCalendarMsg
import com.velberia.kim.api.collect.KIMExpSupportCollectionMsg
import com.velberia.kim.api.docs.KISdkDocsFileParseExt
import com.velberia.kim.api.richtext.KIMISdkRichTextService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.extension.KIMExpSupportUrgentMsg
import com.velberia.kim.kit.extension.msg.KIMExpRefMessageItemView
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kop.api.todo.service.KIMExpSupportTodoMsg
import com.velberia.kim.sdk.richtext.extension.KIMRichTextMessageImpl
import com.velberia.kim.sdk.richtext.extension.KMsgRichTextStyleFactory
import com.velberia.kim.sdk.richtext.extension.KMsgRichTextStyleFactoryImpl
import com.velberia.kim.sdk.richtext.extension.KRichTextMessageMediaTransformer
import com.velberia.kim.sdk.richtext.extension.KRichTextReplyExpImpl
import com.velberia.kim.sdk.richtext.extension.KSdkDocsFileParseExtImpl
import com.velberia.kim.sdk.richtext.message.KIMRichTextChatSummaryFormatter
import com.velberia.kim.sdk.richtext.message.ext.KRichTextMessageCell
import com.velberia.kim.sdk.richtext.message.ext.KRichTextSupportCalendarMsgImpl
import com.velberia.kim.sdk.richtext.message.ext.KRichTextSupportCollectionMsgImpl
import com.velberia.kim.sdk.richtext.message.ext.KRichTextSupportTodoMsgImpl
import com.velberia.kim.sdk.richtext.message.ext.KRichTextSupportUrgentMsgImpl
import com.velberia.kim.sdk.richtext.message.menu.KIMRichTextPressTypeProcessorFactory
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf

/**
 * @Description 服务注册
 */
class KRichTextSdkApplication : KIMSdkApplication() {

    /**
     * Each confTo takes an interface as key and the class registered for it as value. kConfOf
     * gathers the eleven pairs into the configuration the base class reads.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        return kConfOf(
             confTo(
                 KIMISdkRichTextService::class.java,
                 KIMSdkRichTextServiceImpl::class.java
             )
            ,confTo(
                KMsgRichTextStyleFactory::class.java,
                KMsgRichTextStyleFactoryImpl::class.java
            )
            ,confTo(
                KIMExpMessageBaseCell::class.java,
                KRichTextMessageCell::class.java
            )
            ,confTo(
                KIMExpMessageMenuFactory::class.java,
                KIMRichTextPressTypeProcessorFactory::class.java
            )
            ,confTo(
                KIMExpMessageList::class.java,
                KIMRichTextMessageImpl::class.java
            )
            ,confTo(
                KIMExpRefMessageItemView::class.java,
                KRichTextReplyExpImpl::class.java
            )
            ,confTo(
                KIMExpSupportUrgentMsg::class.java,
                KRichTextSupportUrgentMsgImpl::class.java
            )
            ,confTo(
                KIMExpSupportTodoMsg::class.java,
                KRichTextSupportTodoMsgImpl::class.java
            )
            ,confTo(
                KIMExpSupportCalendarMsg::class.java,
                KRichTextSupportCalendarMsgImpl::class.java
            )
            ,confTo(
                KIMExpSupportCollectionMsg::class.java,
                KRichTextSupportCollectionMsgImpl::class.java
            )
            ,confTo(
                KISdkDocsFileParseExt::class.java,
                KSdkDocsFileParseExtImpl::class.java
            )
        )
    }

    /**
     * The declared reflection exceptions let Java callers of init see IllegalAccessException and
     * InstantiationException as checked.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun init(application: Application) {
        // The base setup runs before the KIM hooks are added. Each call to init adds another
        // formatter and transformer instance, because add is called unconditionally.
        super.init(application)
        KIM.control.apply {
            // The summary formatter and media transformer are new instances built here, so nothing
            // else holds a reference to them.
            addCustomChatSummaryFormatter(KIMRichTextChatSummaryFormatter())
            addCustomMessageMediaTransformer(KRichTextMessageMediaTransformer())
        }
    }
}
