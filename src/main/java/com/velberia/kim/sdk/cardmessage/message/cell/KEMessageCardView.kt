/*
 * Renders a card-type chat message inside a message list row and sizes the card to the space the
 * row offers. Binding reads the message's card payload and its config. It then either shows a
 * single not-supported notice or builds a header-plus-elements item list, localized by the current
 * language tag when a translation exists. That list goes to the card view along with the chat,
 * message and assume ids. The width listener registered at construction reads the adaptive flag
 * that binding stores, so a bind sets it before the next width change uses it. Content clicks open
 * the card link, and root clicks on style 4 rows go to a collect detail page.
 */
package com.velberia.kim.sdk.cardmessage.message.cell

import android.app.Activity
import android.content.Context
import android.view.View
import com.velberia.kim.api.collect.KIMISdkCollectService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMCollectFavorite
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.ui.message.list.adapter.KBaseMessageItemView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardViewHolderFactory
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageListCardBinding
import com.velberia.kim.sdk.cardmessage.message.KCardMsgConfig
import com.velberia.kim.sdk.cardmessage.realUrl
import com.velberia.kim.sdk.cardmessage.toCardItem
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WLanguageUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import org.json.JSONObject
import java.util.Locale

class KEMessageCardView(
    val binding: KimUiMessageListCardBinding,
    val config: KIMCfgPageMessageList
) : KIMExpMessageDefaultItemView<KIMCoreCardMessage, CardItem>(binding.root) {
    /**
     * Read by the width listener. It is refreshed from the card config on every full bind of card
     * content and is false when the config gives no value.
     */
    private var mDisableAdaptive: Boolean = false
    /**
     * 64dp in pixels, doubled. At a density of 1 that is 128, so the 'more than three margins'
     * tests below start at widths above 384.
     */
    private var mMargin: Int = WDisplayUtil.dip2px(64F) * 2 //margin size
    /**
     * Upper bound used only when adaptive sizing is disabled.
     */
    private var mDisableAdaptiveMaxWidth: Int = WDisplayUtil.dip2px(300F)

    /**
     * Copied from the bound message and passed to the card view as message extras. They keep the
     * values of the last bind that had card content.
     */
    var chatID: String? = ""
    var msgID: String? = ""
    var assumerId: String = ""

    init {
        // Writes the computed width into the card view's layout params each time the row reports
        // its content constraint.
        setOnContentWidthChangeListener(object : KBaseMessageItemView.OnContentWidthChangeListener {
            override fun onContentWidthChange(constraintWidth: Int) {
                var width = constraintWidth
                val child: View = binding.kCardMessageView
                val layoutParams = child.layoutParams
                // Non-adaptive cards cap at 300dp. The exception is a small screen whose
                // constraint is at most three margins, where the full constraint is kept. For
                // example, at density 1 on a small screen, 350 stays 350 while 500 becomes 300.
                if (mDisableAdaptive) {
                    if (isSmallSize(context)) {
                        if (constraintWidth > mMargin * 3) {
                            width = constraintWidth.coerceAtMost(mDisableAdaptiveMaxWidth)
                        }
                    } else {
                        width = constraintWidth.coerceAtMost(mDisableAdaptiveMaxWidth)
                    }
                } else {
                    width = getCardWidth(child.context, constraintWidth)
                }
                layoutParams.width = width
            }

        })
    }

    /**
     * On a small screen the card loses one margin when the constraint exceeds three margins, else
     * it takes the whole constraint; larger screens use getMaxWidth. Example at density 1 on a
     * small screen: 400 gives 272, and 300 stays 300.
     */
    fun getCardWidth(context: Context, constraintWidth: Int): Int {
        var width = constraintWidth
        val maxWidth = if (isSmallSize(context)) {
            if (width > mMargin * 3) {
                width - mMargin
            } else {
                width
            }
        } else {
            getMaxWidth(width)
        }
        width = width.coerceAtMost(maxWidth)
        return width
    }

    /**
     * Above 500dp the width is the larger of 500dp minus one margin and 65% of the width. At
     * density 1, 1000 gives max(372, 650) = 650, 400 gives 272, and 300 is returned unchanged.
     */
    private fun getMaxWidth(tableViewWidth: Int): Int {
        var width = tableViewWidth
        val dip2px = WDisplayUtil.dip2px(500f)
        if (width > dip2px) {
            width = (dip2px - mMargin).coerceAtLeast((width * 0.65f).toInt())
        } else if (width > mMargin * 3) {
            width = (width - mMargin).coerceAtLeast(0)
        }
        return width
    }

    /**
     * An Activity context is passed straight through; any other context is judged against the full
     * screen width.
     */
    private fun isSmallSize(context: Context): Boolean {
        return if (context is Activity) {
            WMultiScreenUtil.isSmallSize(context)
        } else {
            WMultiScreenUtil.isSmallSize(context, WDisplayUtil.getScreenWidth())
        }
    }

    override fun bindContentData(data: CardItem, diff: KMessageListItemPayloadDiff) {
        // A partial payload update that leaves content untouched keeps the current card items.
        if (diff != null) {
            if (diff.contentChanged.not()) {
                return
            }
        }

        // Listeners are set before any early return, so empty and unsupported cards still receive
        // them.
        binding.kCardMessageView.setListeners(listeners)

        val content = data.item.message.content
        val cardMessage = (content as? KIMCoreCardMessage)

        // Non-card content clears the card view instead of leaving the items of a recycled row.
        if (cardMessage == null) {
            binding.kCardMessageView.setData(emptyList())
            return
        }

        chatID = data.item.message.chatId
        msgID = data.item.message.msgId
        assumerId = data.item.message.assumeId ?: ""

        var cardList = emptyList<KCardItem>()

        this.mDisableAdaptive = cardMessage.getConfig()?.disableAdaptive ?: false

        // The config extra is JSON; its nonSupportClient entry decides whether this client shows
        // only a notice.
        if (cardMessage.getConfig() != null &&
            !cardMessage.getConfig()?.extra.isNullOrEmpty()
        ) {
            val cardMsgConfig = WJsonUtil.fromJson<KCardMsgConfig>(
                cardMessage.getConfig()?.extra, KCardMsgConfig::class.java
            )

            val notSupport = cardMsgConfig?.nonSupportClient

            if (notSupport != null && notSupport.isNotSupport()) {
                // Description lookup order: the translation for the exact language tag, then the
                // plain description, then an empty string.
                var desc = notSupport.describeI18n?.get(locale.toLanguageTag())

                if (desc.isNullOrEmpty()) {
                    desc = notSupport.describe
                }

                cardList = listOf(KCardItem.UnSupportItem(desc ?: ""))
            }

            // Same value as set above for every bind; the width listener reads it.
            this.mDisableAdaptive = cardMessage.getConfig()!!.disableAdaptive

            // The notice replaces all card content and the bind ends here, skipping the header and
            // elements.
            if (notSupport != null && notSupport.isNotSupport()) {
                binding.kCardMessageView.setData(cardList)
                val msgExtParams = KCardViewHolderFactory.MsgExtParams().apply {
                    chatID = this@KEMessageCardView.chatID
                    msgID = this@KEMessageCardView.msgID
                    assumerId = this@KEMessageCardView.assumerId
                }
                binding.kCardMessageView.setMsgExtra(msgExtParams)
                return
            }
        }

        // A translation keyed by the exact language tag, such as en-US, replaces both header and
        // elements. Without one, the untranslated header and element list are used.
        val i18n = cardMessage.getI18n()
        val cardI18n =
            if (i18n != null) {
                i18n[locale.toLanguageTag()]
            } else {
                null
            }
        cardList = if (cardI18n != null) {
            getCardItems(cardI18n!!.header, cardI18n!!.elementList)
        } else {
            getCardItems(cardMessage.getHeader(), cardMessage.getElementList())
        }

        binding.kCardMessageView.setData(cardList)

        val msgExtParams = KCardViewHolderFactory.MsgExtParams().apply {
            chatID = this@KEMessageCardView.chatID
            msgID = this@KEMessageCardView.msgID
            assumerId = this@KEMessageCardView.assumerId
        }
        binding.kCardMessageView.setMsgExtra(msgExtParams)
    }

    /**
     * Resolved once per item view on first access, from the application context.
     */
    val locale: Locale by lazy {
        WLanguageUtil.getCurrentLocale(WAppRuntime.getApplication())
    }

    /**
     * Puts the header first, then each element that toCardItem converts. Elements it maps to null
     * are dropped, so the result may be empty.
     */
    private fun getCardItems(
        header: CardMsg.CardMsgHeader?,
        elementList: List<CardMsg.CardMsgElement>?,
    ): MutableList<KCardItem> {
        val list = mutableListOf<KCardItem>()

        if (header != null) {
            list.add(KCardItem.HeaderItem(data.item.message, header))
        }

        if (elementList != null) {
            val items = elementList.mapNotNull { element ->
                element.toCardItem(data.item.message)
            }

            if (items.isNotEmpty()) {
                list.addAll(items)
            }
        }

        return list
    }

    /**
     * The click is forwarded only when the message holds card content with a link that realUrl
     * resolves to a non-null URL.
     */
    override fun onMessageContentClick(message: KIMCoreMessage) {
        val content = message.content
        val cardMessage = (content as? KIMCoreCardMessage) ?: return
        val link = cardMessage.getLink() ?: return
        val s = link.realUrl()
        if (s == null) return

        listeners?.onLinkClickListener?.onLinkClick(context, message, s)
    }

    override fun onMsgRootViewClick(message: KIMCoreMessage) {
        // style 4 opens the collect detail page
        if (data.item.style == 4) {
            // The favorite data sits in a nested "ext" object of the message's ext JSON. If that
            // object is absent or does not parse, the click does nothing.
            val jsonObject = JSONObject(message.ext).optJSONObject("ext")
            val fromJson = jsonObject?.toString()?.let {
                WJsonUtil.fromJson<KIMCollectFavorite>(it, KIMCollectFavorite::class.java)
            }
            if (fromJson == null) return
            // If no collect service is registered, the lookup yields null and the click is
            // dropped.
            KIM.getService().getLinkUpService(
                KIMISdkCollectService::class.java
            )?.enterCollectDetail(context, message.msgId, message.chatId, message.ext)
        } else {
            super.onMsgRootViewClick(message)
        }
    }

    override fun pressType(): String = "card"

    override fun setBackground(
        context: Context,
        data: MessageItem,
        contentWrapper: View,
        contentView: View,
        isShowQuickReply: Boolean
    ) {
        // The parent's background setup runs first, so the card background set next replaces
        // whatever it put on the content view.
        super.setBackground(context, data, contentWrapper, contentView, isShowQuickReply)
        contentView.background = MessageBackgroundUtil.cardBackground(context, data, config)
    }
}
