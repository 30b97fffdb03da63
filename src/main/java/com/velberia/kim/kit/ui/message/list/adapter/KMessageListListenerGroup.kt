package com.velberia.kim.kit.ui.message.list.adapter

import com.velberia.kim.kit.ui.message.list.ImageVideoClickListener
import com.velberia.kim.kit.ui.message.list.LinkClickListener
import com.velberia.kim.kit.ui.message.list.MessageClickListener
import com.velberia.kim.kit.ui.message.list.MessageLongClickListener
import com.velberia.kim.kit.ui.message.list.OnCancelClickListener
import com.velberia.kim.kit.ui.message.list.OnEmotionClickListener
import com.velberia.kim.kit.ui.message.list.OnItemSelectedListener
import com.velberia.kim.kit.ui.message.list.OnPhoneClickListener
import com.velberia.kim.kit.ui.message.list.OnRetryClickListener
import com.velberia.kim.kit.ui.message.list.OnStickyTagViewClickedListener
import com.velberia.kim.kit.ui.message.list.OnUnreadStatusClickedListener
import com.velberia.kim.kit.ui.message.list.UserClickListener
import com.velberia.kim.kit.ui.message.list.UserLongClickListener

/**
 * 列表展示监听
 */
interface KMessageListListenerGroup {
    // 条目选中
    val onItemSelectedListener: OnItemSelectedListener?
    // 头像
    val userClickListener: UserClickListener?
    val userLongClickListener: UserLongClickListener?
    // 链接
    val onLinkClickListener: LinkClickListener?
    // 图片视频
    val imageVideoClickListener: ImageVideoClickListener?
    // 重试
    val onRetryClickListener: OnRetryClickListener?
    // 引用消息图片视频
    val referencedImageVideoClickListener: ImageVideoClickListener?
    // 已读未读状态
    val onUnreadStatusClickedListener: OnUnreadStatusClickedListener?
    // 电话号码
    val onPhoneClickedListener: OnPhoneClickListener?
    val onStickyTagViewClickedListener: OnStickyTagViewClickedListener?
    val messageClickListener: MessageClickListener?
    val onCancelClickListener: OnCancelClickListener?
    val onEmotionClickListener: OnEmotionClickListener?
    val messageLongClickListener: MessageLongClickListener?
}
