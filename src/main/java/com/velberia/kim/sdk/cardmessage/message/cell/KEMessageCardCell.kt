/*
 * Message-list cell for card messages. It inflates the card layout, gives each view a page config
 * resolved once, decides whether a card can be forwarded, and sends a show statistic when a card
 * appears.
 */
package com.velberia.kim.sdk.cardmessage.message.cell

import android.view.ViewGroup
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageListCardBinding
import com.velberia.kim.sdk.cardmessage.hasActions
import com.velberia.kim.sdk.cardmessage.hasAllowPermission
import com.velberia.kim.sdk.cardmessage.util.WStatUtil

class KEMessageCardCell : KIMExpMessageBaseCell<KEMessageCardView, CardItem>() {
    /**
     * Resolved lazily on the first view creation. config!! throws if nothing is registered and the
     * class is abstract.
     */
    private val config: KIMCfgPageMessageList by lazy {
        KIM.service
        // registered config, or a fresh instance when none is registered
        var config = KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        if (config == null && !KIMCfgPageMessageList::class.isAbstract) {
            config = KIMCfgPageMessageList::class.java.newInstance()
        }
        config!!
    }

    override fun onCreateView(parent: ViewGroup): KEMessageCardView {
        val binding = KimUiMessageListCardBinding.inflate(parent.inflater, parent, false)
        return KEMessageCardView(binding, config)
    }

    override fun supportForward(item: KIMExpMessageListItem): Boolean {
        (item as? KIMExpBaseMessageItem<*>)?.item?.message?.let {
            (it.content as? KIMCoreCardMessage)?.let { content ->
                return if (content.getConfig()?.operatorAllowList?.isNullOrEmpty() == false) {
                    content.hasAllowPermission(2) || content.hasAllowPermission(3)
                } else {
                    !content.hasActions()
                }
            }
        }
        return false
    }

    override fun onAppear(view: KEMessageCardView) {
        super.onAppear(view)
        val chatId = view.chatID
        val msgId = view.msgID
        val selfId = view.assumerId
        // No statistic is sent when the chat or message id is null or empty. selfId is not
        // checked.
        if (chatId.isNullOrEmpty() || msgId.isNullOrEmpty()) return
        WStatUtil.cardMsgShow(view, selfId, chatId, msgId)
    }
}
