/*
 * Deprecated chat-list page configuration that holds Android resource IDs for item backgrounds,
 * title text, separators and sticky-fold items, plus feature toggles and optional custom view
 * classes. Each Int resource field defaults to a resource from this module, so an override must
 * also be a valid resource ID of the matching type.
 */
package com.velberia.kim.kit.api.extension

import com.velberia.kim.expand.R
import com.norvavio.woa.lib.meatframe.KIMFunConfig

/// 跟页面相关的功能配置
@Deprecated(
    "已废弃",
    ReplaceWith("KIMChatListConfig")
)
class KIMCfgPageChatList: KIMFunConfig() {
    public var chatBackgroundDrawable: Int = R.drawable.kim_ui_chat_list_selector_item_background
    public var chatStickBackgroundDrawable: Int = R.drawable.kim_ui_chat_list_selector_item_background_highlight
    public var chatSelectedBackgroundDrawable: Int =
        R.drawable.kim_ui_chat_list_selector_item_background_selected
    public var chatTitleTextSize: Int = R.dimen.kim_ui_chat_list_item_title
    public var chatTitleTextColor: Int = R.color.kd_color_text_primary
    public var chatTitleTextStyle: Int = 0
    public var chatSeparatorStartPadding: Int =
        R.dimen.kim_ui_chat_list_separator_start_padding
    public var chatSeparatorEndPadding: Int =
        R.dimen.kim_ui_chat_list_separator_end_padding
    /**
     * Nullable, unlike the other drawable fields, so a separator drawable can be left unset.
     */
    public var chatSeparatorDrawable: Int? = R.drawable.kim_ui_common_shape_divider

    /// 是否显示会话列表的Tips信息
    public var isChatListTipsEnabled: Boolean = true

    /// 是否禁用chatlist的 更新动画
    public var disableChatListAnimation: Boolean = true

    /// 是否显示更多选项里面的全部免打扰菜单
    public var showUnDisturbMenu: Boolean = false
    /**
     * Optional KIMChatListStickView implementation class; null means none is supplied.
     */
    public var stickView:Class<out KIMChatListStickView>?=null
    public var listHeadView:Class<out KIMListViewHeader>?=null
    public var chatFoldStickySelectedBackgroundDrawable: Int = R.drawable.kim_ui_chat_fold_sticky_selector_item_background_selected
    public var chatFlodStickyBackgroundDrawable:Int = R.drawable.kim_ui_chat_fold_sticky_selector_item_background
}
