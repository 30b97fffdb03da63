/*
 * Base Meat that lets an extension fill the quoted-message view of its messages, with empty hooks
 * for when that view appears, disappears or is recycled.
 */
package com.velberia.kim.kit.extension.msg

import android.view.ViewGroup
import android.widget.ImageView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMExpRefMessageItemView() : Meat {

    /**
     * 配置扩展消息的引用消息展示视图的引用图
     * 配置成功则返回true,否则返回false,上层将走兜底逻辑
     */
    open fun configureRefImage(
        dataItem: MessageItem,
        listeners: KMessageListListenerGroup?,
        imageView: ImageView,
        loadingView: ImageView
    ): Boolean {
        // The default false makes the caller use its fallback for the image and loading views.
        return false
    }

    /**
     * 配置扩展消息的引用消息展示视图的回复展示
     * 配置成功则返回true,否则返回false,上层将走兜底逻辑
     */
    open fun configureReplyContent(
        dataItem: MessageItem,
        listeners: KMessageListListenerGroup?,
        container: ViewGroup
    ): Boolean {
        // Likewise, false here leaves the container to the caller's fallback reply content.
        return false
    }

    /**
     * 扩展消息引用消息View出现监听
     */
    open fun onItemViewAppear() {
    }

    /**
     * 扩展消息引用消息View消失监听
     */
    open fun onItemViewDisappear() {
    }

    /**
     * 扩展消息引用消息View复用监听
     */
    open fun onItemViewRecycled() {
    }
}
