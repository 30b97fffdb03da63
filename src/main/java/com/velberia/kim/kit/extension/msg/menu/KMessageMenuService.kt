package com.velberia.kim.kit.extension.msg.menu

import android.content.Context

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.model.KIMChatMeta
import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

/**
 * 消息气泡菜单服务
 */
interface KMessageMenuService : KIMISdkLinkupService {

    /**
     * 消息气泡菜单项列表, 可通过 [menuItemList] 增删改菜单项, 返回新增删改之后的消息菜单项列表
     *
     * 如果不需要调整菜单项则直接返回原列表
     * @param menuItemList 消息气泡菜单项列表
     * @param chatMessage 消息
     * @param chatMeta 会话元数据
     *
     * @return 处理后的新消息菜单项列表
     */
    fun updateMessageMenuItems(
        menuItemList: List<KIMMessageMenuItem>,
        chatMessage: KIMCoreMessage,
        chatMeta: KIMChatMeta,
    ): List<KIMMessageMenuItem>

    /**
     * 菜单项点击事件, 第三方可以对菜单项点击进行接管[KIMMessageMenuItem]
     * 若是处理了菜单项点击事件则返回true, 否则返回false
     *
     * @param menuItem 消息菜单项; 见 [KIMCopyMenuItem] [KIMReplyMenuItem] [KIMForwardMenuItem]
     * @param chatMessage 消息
     * @param defaultProcess 默认处理逻辑
     *
     * @return 若是自己处理了返回true, 否则需要返回false
     */
    fun onClickedMessageMenuItem(
        context: Context,
        menuItem: KIMMessageMenuItem,
        chatMessage: KIMCoreMessage,
        defaultProcess: () -> Unit,
    ) : Boolean

    /**
     * 消息气泡是否支持快捷回复服务,是否显示快速回复emoji表情控件
     *
     * @param message 消息
     *
     * @return 消息气泡中支持快速回复表情控件返回true, 否则返回false
     */
    fun isSupportQuickReply(message: KIMCoreMessage): Boolean

}
