/*
 * Base view holder for message list rows. onBindData stores the bound item, and only after that
 * call can data be read; before it, data throws and isDataInitialized returns false. The adapter,
 * the chat info provider, the listeners and the handlers are fields that the owner sets from
 * outside. getDiff merges the diff payloads that arrive with a bind into one diff. A highlight
 * animation started on the row is cancelled when the row is recycled.
 */
package com.velberia.kim.kit.extension.msg.list

import android.animation.ValueAnimator
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.internal.animateHighlight
import com.velberia.kim.kit.extension.KIMExpItemView
import com.velberia.kim.kit.extension.msg.stick.StickService
import com.velberia.kim.kit.ui.message.list.JumpToMessageHandler
import com.velberia.kim.kit.ui.message.list.OnReEditMsgListener
import com.velberia.kim.kit.ui.message.list.OnUrgentReadListener
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem
import com.velberia.kim.kit.ui.message.list.adapter.KMessageChatInfoProvider
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup

abstract class KIMExpMessageBaseItemView<T : KIMExpMessageListItem>(itemView: View) :
    KIMExpItemView<T>(itemView) {
    companion object {
        /**
         * Diff with all seven flags set. getDiff uses it when a bind carries no diff payload, so
         * the whole row is refreshed.
         */
        val FULL_MESSAGE_LIST_ITEM_PAYLOAD_DIFF = KMessageListItemPayloadDiff(
            true,
            true,
            true,
            true,
            true,
            true,
            true
        )

        /**
         * All-false diff that serves as the starting value of the fold in getDiff.
         */
        val EMPTY_MESSAGE_LIST_ITEM_PAYLOAD_DIFF = KMessageListItemPayloadDiff(
            false,
            false,
            false,
            false,
            false,
            false,
            false
        )

        // 只有状态改变
        val MESSAGE_ITEM_STATUS_PAYLOAD_DIFF = KMessageListItemPayloadDiff(
            false,
            false,
            true,
            false,
            false,
            false,
            false
        )

        // 消息内容改变
        val MESSAGE_ITEM_CONTENT_PAYLOAD_DIFF = KMessageListItemPayloadDiff(
            false,
            true,
            false,
            false,
            false,
            true,
            true
        )
    }

    /**
     * Backing field for data; it stays null until the first onBindData call.
     */
    private var _data: T? = null
    private var highlightAnimation: ValueAnimator? = null
    /**
     * Stays at -1 until a caller assigns a position.
     */
    var adapterPosition: Int = -1

    var chatInfoProvider: KMessageChatInfoProvider? = null
    var bindingAdapter: RecyclerView.Adapter<*>? = null
    var listeners: KMessageListListenerGroup? = null
    var jumpToMessageHandler: JumpToMessageHandler? = null
    var reEditMsgListener: OnReEditMsgListener? = null
    var onUrgentReadListener: OnUrgentReadListener? = null
    val context: Context = itemView.context
    /**
     * Throws UninitializedPropertyAccessException until onBindData has run; call isDataInitialized
     * first when that is not certain.
     */
    val data: T
        get() {
            return _data
                ?: throw UninitializedPropertyAccessException("lateinit property data has not been initialized")
        }
    var isInterruptItemTouch: Boolean = false

    //消息子view 统一管理置顶，其他功能公用
    protected val stickService: StickService? by lazy {
        // Resolved on first access and then reused for the rest of this holder's life.
        KIM.getService().getLinkUpService(StickService::class.java)
    }

    /**
     * Subclasses that override this must call super, or data stays unreadable.
     */
    override fun onBindData(data: T, payloads: List<Any>) {
        this._data = data
    }

    override fun onRecycled() {
        super.onRecycled()
        // Stops a running highlight so that it does not carry over onto the recycled row, which
        // will show another item.
        cancelHighlightAnimation()
    }

    /**
     * 高亮动画
     */
    fun startHighlightAnimation() {
        // Keeps the returned animator so that onRecycled can cancel it.
        highlightAnimation = itemView.animateHighlight()
    }

    private fun cancelHighlightAnimation() {
        highlightAnimation?.cancel()
        highlightAnimation = null
    }

    /**
     * For example, payloads [STATUS, CONTENT] fold to EMPTY plus STATUS plus CONTENT. Payloads
     * with no KMessageListItemPayloadDiff, an empty list included, give EMPTY plus FULL. Payload
     * objects of any other type are ignored.
     */
    fun getDiff(payloads: List<Any>): KMessageListItemPayloadDiff {
        val customDiff = payloads
            .filterIsInstance<KMessageListItemPayloadDiff>()
            .takeIf { it.isNotEmpty() }
        return (customDiff ?: listOf(FULL_MESSAGE_LIST_ITEM_PAYLOAD_DIFF))
            .fold(EMPTY_MESSAGE_LIST_ITEM_PAYLOAD_DIFF, KMessageListItemPayloadDiff::plus)
    }

    protected fun isDataInitialized(): Boolean {
        return _data != null
    }
}
