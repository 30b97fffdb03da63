package com.velberia.kim.kit.extension.config

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import com.velberia.kim.expand.R
import com.norvavio.woa.lib.meatframe.KIMFunConfig

/**
 * ====================
 * 消息列表页配置
 * ====================
 *
 */
class KIMCfgPageMessageList : KIMFunConfig() {
    /**
     * 聊天页面背景色
     */
    @ColorRes
    var backgroundColor: Int = R.color.kd_color_background_chat

    /**
     * 显示"loading view"
     */
    @LayoutRes
    var loadingView: Int = R.layout.kim_ui_common_default_loading_view

    /**
     * 显示"空消息列表"
     */
    @LayoutRes
    var emptyView: Int = -1

    /**
     * 我发出的消息气泡
     */
    @ColorRes
    var messageBackgroundColorSender: Int = R.color.kd_color_chat_bubble_blue

    /**
     * 我收到的消息气泡
     */
    @ColorRes
    var messageBackgroundColorReceiver: Int = R.color.kd_color_fill_base

    /**
     * 我发出的消息气泡描边
     */
    @ColorRes
    var messageStrokeColorSender: Int = android.R.color.transparent

    /**
     * 我收到的消息气泡描边
     */
    @ColorRes
    var messageStrokeColorReceiver: Int = R.color.kd_color_line_light

    /**
     * 我发出的消息气泡描边线宽
     */
    var messageStrokeWidthSender: Float = 0.0F

    /**
     * 我收到的消息气泡描边线宽
     */
    var messageStrokeWidthReceiver: Float = 0.0F

    /**
     * 是否在回复时@
     */
    var showAtWhenReply: Boolean = true

    /**
     * 引用消息页面背景色
     */
    @ColorRes
    var messageExcerptBackgroundColor: Int = R.color.kd_color_fill_base

    /**
     * 消息气泡按压效果
     */
    @ColorRes
    var messageCursorColor: Int = R.color.kd_color_public_normal

    /**
     * 消息气泡按中效果
     */
    @ColorRes
    var messageSelectedColor: Int = R.color.kd_color_woa_normal_20

    /**
     * 消息气泡按压效果
     */
    @ColorRes
    var messageCursorColorSelf: Int = R.color.kd_color_public_pressed

    /**
     * 消息气泡按中效果
     */
    @ColorRes
    var messageSelectedColorSelf: Int = R.color.kd_color_state_pressed

    /**
     * 不支持的消息类型是否可选中
     */
    var unsupportedMessageSelectable: Boolean = false

    /**
     * 我发出的消息气泡文字样式
     */
    var messageSenderTextStyle: Int = 0

    /**
     * 我发出的消息气泡文字大小
     */
    @DimenRes
    var messageSenderTextSize: Int = R.dimen.kim_ui_common_text_large

    /**
     * 我发出的消息气泡文字颜色
     */
    @ColorRes
    var messageSenderTextColor: Int = R.color.kd_color_text_white

    /**
     * Link colour inside sent bubbles; it starts at the same resource as messageSenderTextColor,
     * so links in sent text look like the rest of that text until one of the two is changed.
     */
    @ColorRes
    var messageSenderLinkTextColor: Int = R.color.kd_color_text_white

    /**
     * 我收到的消息气泡文字样式
     */
    var messageReceiverTextStyle: Int = 0

    /**
     * 我收到的消息气泡文字大小
     */
    @DimenRes
    var messageReceiverTextSize: Int = R.dimen.kim_ui_common_text_large

    /**
     * 我收到的消息气泡文字颜色
     */
    @ColorRes
    var messageReceiverTextColor: Int = R.color.kd_color_text_primary

    /**
     * Link colour inside received bubbles; unlike the sender side it starts at the brand colour
     * rather than the body text colour, and its name lacks the Text part the sender field has.
     */
    @ColorRes
    var messageReceiverLinkColor: Int = R.color.kd_color_text_brand

    /**
     * 不支持的消息类型，文字样式
     */
    var messageUnsupportedTextStyle: Int = 0

    /**
     * Text size for unsupported messages, as a dimension resource; its small default is below the
     * large size both bubble text sizes start at.
     */
    @DimenRes
    var messageUnsupportedTextSize: Int = R.dimen.kim_ui_common_text_small

    /**
     * Colour of the text shown for unsupported messages.
     */
    @ColorRes
    var messageUnsupportedTextColor: Int = R.color.kim_ui_secondaryLabel

    /**
     * 聊天消息流中时间分割展示背景色 (如"2020年7月28日")
     */
    @ColorRes
    var messageDateSeparatorBackgroundColor: Int = android.R.color.transparent

    /**
     * 聊天消息流中时间分割文字样式 (如"2020年7月28日")
     */
    var messageDateSeparatorTextStyle: Int = 0

    /**
     * Date separator text size; it starts at the same small dimension as unsupported and system
     * message text.
     */
    @DimenRes
    var messageDateSeparatorTextSize: Int = R.dimen.kim_ui_common_text_small

    /**
     * Date separator text colour; it starts at the same tertiary colour as messageSystemTextColor,
     * so setting one leaves the other unchanged.
     */
    @ColorRes
    var messageDateSeparatorTextColor: Int = R.color.kd_color_text_tertiary

    /**
     * 聊天系统消息文字样式 (如"你已加入群聊天")
     */
    var messageSystemTextStyle: Int = 0

    /**
     * System message text size, as a dimension resource.
     */
    @DimenRes
    var messageSystemTextSize: Int = R.dimen.kim_ui_common_text_small

    /**
     * Colour of system message text.
     */
    @ColorRes
    var messageSystemTextColor: Int = R.color.kd_color_text_tertiary

    /**
     *  @我 消息 文字颜色，我发的消息中，@别人的消息颜色
     */
    @ColorRes
    var mineMsgNormalAtColor: Int = R.color.kd_color_text_white

    /**
     *  @我 消息 文字颜色，别人发的消息中，@非我 的消息颜色
     */
    @ColorRes
    var otherMsgNormalAtColor: Int = R.color.kd_color_text_brand

    /**
     *  @我 消息 文字颜色，别人发的消息中，@我 的消息颜色
     */
    @ColorRes
    var otherMsgAtMeTextColor: Int = R.color.kd_color_text_brand

    /**
     *  @我 消息 文字背景颜色，别人发的消息中，@我 的消息背景颜色
     */
    @ColorRes
    var otherMsgAtMeBgColor: Int = R.color.kd_color_woa_normal_20
}
