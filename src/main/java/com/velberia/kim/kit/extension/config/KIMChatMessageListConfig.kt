/*
 * Holds the look settings for the message list, seeded from a KIMCfgPageMessageList fetched from
 * KIM.kFun.configMaps or created reflectively, the same lookup the chat-list config uses. Colors
 * and fonts for message text, date separators, system text, mentions, links, sender names and
 * replies are kept as separate send and receive properties where they differ. Every value is read
 * once at construction into a mutable var, and callers then overwrite these vars directly.
 */
package com.velberia.kim.kit.extension.config

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.velberia.kim.expand.R
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.model.KIMFont
import com.velberia.kim.kit.utils.KDateUtil
import com.norvavio.woa.lib.meatframe.KIMFunConfig

class KIMChatMessageListConfig {

    // Registered page config, or a new instance when none is registered and the class is concrete
    private val config: KIMCfgPageMessageList = run {
        KIM.getService()
        var funConfig: KIMFunConfig? = KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
        if (funConfig == null && !KIMCfgPageMessageList::class.isAbstract) {
            funConfig = KIMCfgPageMessageList::class.java.newInstance()
        }
        // This throws if no config is registered and the class is abstract, so building this
        // object fails.
        funConfig!! as KIMCfgPageMessageList
    }

    @ColorInt
    var messageListBackgroundColor = config.backgroundColor

    @ColorInt
    var messageBackgroundColorSend = config.messageBackgroundColorSender

    @ColorInt
    var messageBackgroundColorReceive = config.messageBackgroundColorReceiver

    @ColorInt
    var messageTextColorSend = config.messageSenderTextColor

    @ColorInt
    var messageTextColorReceive = config.messageReceiverTextColor

    /**
     * Text size and style come from the page config, so a registered config can change message
     * fonts per direction.
     */
    var messageTextFontSend = KIMFont(
        config.messageSenderTextSize,
        config.messageSenderTextStyle
    )

    var messageTextFontReceive = KIMFont(
        config.messageReceiverTextSize,
        config.messageReceiverTextStyle
    )

    @ColorInt
    var messageTimeTextColor = config.messageDateSeparatorTextColor
    var messageTimeTextFont = KIMFont(
        config.messageDateSeparatorTextSize, config.messageDateSeparatorTextStyle
    )
    /**
     * This is the same date helper the chat list uses, but it passes false instead of true.
     */
    var messageTimeTextFormatter: (Long) -> String = { time ->
        KDateUtil.formatMsgTime(time, false)
    }

    @ColorInt
    var messageSystemTextColor = config.messageSystemTextColor
    var messageSystemTextFont = KIMFont(
        config.messageSystemTextSize, config.messageSystemTextStyle
    )

    @ColorInt
    var messageAtTextColorSend = config.mineMsgNormalAtColor

    @ColorInt
    var messageAtTextColorReceive = config.otherMsgNormalAtColor
    /**
     * Unlike the send and receive text fonts, the mention font ignores the page config and uses a
     * fixed dimension with 0 as its second argument.
     */
    var messageAtTextFont = KIMFont(R.dimen.kim_ui_common_text_large, 0)

    @ColorInt
    var messageAtMeTextBackgroundColor = config.otherMsgAtMeBgColor

    @ColorInt
    var messageHighlightTextColorSend = config.messageSenderLinkTextColor

    @ColorInt
    var messageHighlightTextColorReceive = config.messageReceiverLinkColor

    @ColorRes
    var messageSenderNameColor = R.color.kd_color_text_tertiary
    var messageSenderNameFont = KIMFont(R.dimen.kim_ui_common_text_tiny, 0)

    @ColorRes
    var messageSenderWorkStatusTextColor = R.color.kd_color_text_tertiary
    var messageSenderWorkStatusTextFont = KIMFont(R.dimen.kim_ui_common_text_tiny, 0)

    var messageReplyTextFont: KIMFont = KIMFont(R.dimen.kim_ui_common_text_semi_medium, 0)

    @ColorRes
    var messageReplyTextColorSend: Int = R.color.kd_color_text_white_70

    @ColorRes
    var messageReplyTextColorReceive: Int = R.color.kd_color_text_tertiary

    @ColorRes
    var messageReplyLineColorSend: Int = R.color.kd_color_icon_white_40

    @ColorRes
    var messageReplyLineColorReceive: Int = R.color.kd_color_line_medium
}
