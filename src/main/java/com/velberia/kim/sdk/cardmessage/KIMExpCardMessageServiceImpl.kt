/*
 * Turns a card's UI JSON into a ready-to-show KCardMessageView. It parses the JSON into a CardMsg,
 * picks the localized variant for the current locale, and flattens an optional header plus the
 * elements into a KCardItem list. It then hands the list, the extra map and the listener to the
 * view.
 */
package com.velberia.kim.sdk.cardmessage

import android.app.Activity
import android.view.View

import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.api.cardmessage.KIMExpCardMessageService
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.sdk.cardmessage.cardview.KCardMessageView
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.util.BusinessUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WLanguageUtil

class KIMExpCardMessageServiceImpl: KIMExpCardMessageService {
    override fun generateCardView(
        context: Activity,
        uiJson: String,
        listener: KIMExpCardEventListener?,
        extra: Map<String?, Any?>?
    ): View? {
        BusinessUtil.json2CardMsg(uiJson)?.run {
            // i18n is looked up by the locale's BCP 47 language tag, such as "zh-CN". It stays
            // null when the message has no i18n map or no entry for that tag.
            val i18n = i18n?.let {
                val application = WAppRuntime.getApplication()
                val currentLocale = WLanguageUtil.getCurrentLocale(application)
                it[currentLocale?.toLanguageTag()]
            }

            val cardList = arrayListOf<KCardItem>()

            // A matching i18n entry replaces the top-level header and elements entirely, even if
            // that entry has no header of its own.
            val elementList : List<CardMsg.CardMsgElement>?= if (i18n != null){
                i18n.header?.let {
                    cardList.add(KCardItem.HeaderItem(header = it))
                }
                i18n.elementList
            } else {
                header?.let {
                    cardList.add(KCardItem.HeaderItem(header = header))
                }
                elementList
            }

            // Elements whose toCardItem returns null are dropped. For example, three elements
            // where one maps to null give the header plus two items.
            elementList?.map {
                it.toCardItem(null)
            }?.filterNotNull()?.apply {
                if (isNotEmpty()) cardList.addAll(this)
            }
            val view = KCardMessageView(context)
            view.setData(cardList)
            view.setExtra(extra)
            view.setListener(listener)
            return view
        } ?: run {
            return null
        }

    }
}
