/*
 * Extension points for the message list page, each a no-op or a pass-through by default, plus a
 * per-message filter through IMessageFilter. The hooks cover title bar and input panel setup, a
 * suspend callback for title state changes, an optional order-message updater, message
 * post-processing, list arguments, quick-reply decisions and lifecycle events.
 */
package com.velberia.kim.kit.extension.msg.list

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.input.InputPanel
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListFragmentInter
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.woa.lib.meatframe.Meat

/**
 *  消息列表
 */
abstract class KIMExpMessageList : Meat, IMessageFilter {
    open fun configureTitleBar(
        chatType: Int,
        chatId: String,
        titleBar: KCommonTitleBarView
    ) {
        // The three-argument form forwards with an empty assumerId, so overriding only the
        // four-argument form covers both forms.
        configureTitleBar(
            "",
            chatType,
            chatId,
            titleBar
        )
    }

    /**
     * Called, in the page's coroutine scope, after the message page's title type changed; nothing by default.
     */
    open suspend fun onTitlebarConfigStateChanged(assumerId: String, chatId: String, state: Int) {
    }

    /**
     * Null by default, meaning no order-message updater is supplied.
     */
    open fun orderMessageUpdater(): IOrderMessageUpdater? {
        return null
    }

    open fun configureTitleBar(
        assumerId: String,
        chatType: Int,
        chatId: String,
        titleBar: KCommonTitleBarView
    ) {
    }

    open fun configureBottomInputView(
        lifecycleOwner: LifecycleOwner,
        chatType: Int,
        chatId: String,
        hasDraft: Boolean,
        context: Context,
        inputPanel: InputPanel,
    ) {

    }

    /**
     * Returns the given list unchanged by default.
     */
    open fun processMessages(messages: List<KIMCoreMessage>): List<KIMCoreMessage> {
        return messages
    }

    /**
     * 处理KMessageListArgs中预留的参数
     */
    open fun handleMessageListArguments(
        kimCoreChat: KIMCoreChat?,
        messageFragmentInter: KMessageListFragmentInter
    ) {
    }

    open fun supportQuickReply(message: KIMCoreMessage): Boolean {
        return false
    }

    open fun isShowQuickReply(message: KIMCoreMessage): Boolean {
        // True only when the message has a non-empty quickReply item list and supportQuickReply
        // also returns true. A null quickReply or a null item list counts as empty, and because
        // supportQuickReply defaults to false, the result is false by default.
        return !(message.quickReply?.items?.isEmpty() ?: true) && supportQuickReply(message)
    }

    /**
     * Delegates to IMessageFilter's default, which hides no message.
     */
    override fun filter(message: KIMCoreMessage): Boolean {
        return super.filter(message)
    }

    /**
     * 生命周期回调
     */
    open fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event, chatId: String) {

    }
}
