/*
 * Pages the chats of the robot box by fixing the inbox loader's box type, and stays open so
 * subclasses can extend it.
 */
package com.velberia.kim.kit.ui.chat.paging.loader

import com.velberia.kim.core.api.BoxType
import com.velberia.kim.kit.ui.chat.paging.dispatcher.abs.KBaseChatMergingDispatcher
import com.velberia.kim.kit.ui.chat.paging.loader.abs.KBaseInBoxChatPagingLoader

open class RobotInBoxChatPagingLoader(
    assumerId: String,
    chatMergingDispatcher: KBaseChatMergingDispatcher,
) : KBaseInBoxChatPagingLoader(
    assumerId, boxType = BoxType.ROBOT_BOX,
    chatMergingDispatcher = chatMergingDispatcher,
)
