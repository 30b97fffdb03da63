/*
 * Renders a card message's action area (buttons, dropdowns and links) as one CardActionLayout
 * inside the binding's container. It routes clicks to the message-list listeners, the card event
 * listener and KCardMessageRepository. bindData builds the layout in a posted Runnable so it can
 * read the container's measured width. A pre-draw listener, added on attach and removed on detach,
 * resizes child layouts whenever that width changes. Button loading spinners follow per-action
 * LiveData states kept in the repository, keyed by message id and the button's hashCode.
 */
package com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnPreDrawListener
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velberia.kim.api.cardmessage.KCardActionType
import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.sdk.cardmessage.KCardMessageRepository
import com.velberia.kim.sdk.cardmessage.R
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItem
import com.velberia.kim.sdk.cardmessage.cardview.adapter.KCardItemPayloadDiff
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action.CardActionLayout
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.action.LayoutListener
import com.velberia.kim.sdk.cardmessage.databinding.KimUiMessageCardItemActionsBinding
import com.velberia.kim.sdk.cardmessage.dialog.InputModalDialog
import com.velberia.kim.sdk.cardmessage.dialog.data.DialogInputModal
import com.velberia.kim.sdk.cardmessage.dialog.data.TextModal
import com.velberia.kim.sdk.cardmessage.realUrl
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.appliers.ext.hashCodeString
import java.lang.ref.WeakReference

/**
 * View holder for KCardItem.ActionItem; the binding is inflated into the parent by default but not
 * attached, so the RecyclerView can add it itself.
 */
class KCardItemActionsViewHolder(
    private val parent: ViewGroup,
    private val listeners: KMessageListListenerGroup?,
    private val cardEventListener: KIMExpCardEventListener?,
    private val binding: KimUiMessageCardItemActionsBinding = KimUiMessageCardItemActionsBinding.inflate(
        parent.inflater,
        parent,
        false
    ),
) : KBaseCardItemViewHolder<KCardItem.ActionItem>(binding.root) {

    /**
     * Non-null only between onAttachedToWindow and removeOnPreDrawListener, so it doubles as the
     * flag for whether a listener is registered on the container's tree observer.
     */
    private var onPreDrawObserver: OnPreDrawListener? = null

    /** The bind runnable posted to the container that may not have run yet. */
    private var pendingBind: Runnable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener reaches the container only through this weak reference; if it has been
        // cleared, the listener lets the frame draw by returning true.
        val weakRefContainer=WeakReference(binding.container)
        onPreDrawObserver = OnPreDrawListener{
            val container=weakRefContainer.get()?:return@OnPreDrawListener true
            val measuredParentW = container.measuredWidth
            val childCount=container.childCount
            // 所有宽度不一致的子布局都刷新，有刷新时本次不绘制
            var drawNow = true
            // Only CardActionLayout children whose recorded parent width differs from the
            // container are refreshed. Example: container measured 720, child built for 680, so
            // refreshUI(720) runs and this frame is skipped so the next pass draws with the new
            // widths.
            for (i in 0..childCount){
                val childView=container.getChildAt(i)
                if(childView is CardActionLayout
                    && childView.getParentViewWidth() != measuredParentW){
                    childView.refreshUI(measuredParentW)
                    drawNow = false
                }
            }
            // Returning false cancels the current draw, which avoids one frame at the stale width.
            drawNow
        }
        binding.container.let {
            // The listener is registered on the container's own tree observer, and
            // removeOnPreDrawListener uses the same observer to remove it.
            it.viewTreeObserver.addOnPreDrawListener(onPreDrawObserver)
            WLog.debugLog(TAG, "onAttachedToWindow, addOnPreDrawListener:${onPreDrawObserver?.hashCodeString()}")
        }
    }

    override fun onDetachedFromWindow(){
        super.onDetachedFromWindow()
        removeOnPreDrawListener()
    }

    /**
     * Clearing the field after removal makes a second detach a no-op instead of a second removal.
     */
    private fun removeOnPreDrawListener() {
        val listener = onPreDrawObserver
        if (listener != null) {
            WLog.debugLog(TAG, "removeOnPreDrawListener ${onPreDrawObserver?.hashCodeString()}")
            binding.container.viewTreeObserver.removeOnPreDrawListener(listener)
            onPreDrawObserver = null
        }
    }

    /**
     * If the action list is null the method returns before touching the container, so the
     * previously bound views stay. Otherwise old views are cleared at once and an earlier unrun
     * Runnable is cancelled, so rapid rebinds add only one layout.
     */
    override fun bindData(data: KCardItem.ActionItem, diff: KCardItemPayloadDiff?) {
        val actions = data.action.actions ?: return
        binding.container.let {
            it.removeAllViews()
            pendingBind?.let { r -> it.removeCallbacks(r) }
            // The layout is built on a later main-loop turn and reads measuredWidth at that
            // moment. If the width later changes, the pre-draw listener resizes the layout.
            pendingBind = Runnable {
                val cardActionLayout = getCardActionLayout(data.action.layout, data.action.style, actions, data.message)
                //处理view宽度
                val measuredParentW = it.measuredWidth
                cardActionLayout.refreshUI(measuredParentW)
                it.addView(cardActionLayout)
            }.also { r -> it.post(r) }
        }
    }

    /**
     * Builds the action layout and passes the boolean message == null to it. Every LayoutListener
     * callback is forwarded to the matching private method of this holder. The layout's tag is the
     * message.
     */
    private fun getCardActionLayout(layout: String?,
                                    mActionStyle: CardMsg.ActionStyle?,
                                    list: List<CardMsg.CardMsgActionElement>,
                                    message: KIMCoreMessage?)=
        CardActionLayout(
            parent.context,
            layout,
            mActionStyle,
            list,
            message == null,
            message,
            object : LayoutListener {
                override fun onButtonClick(v: View, button: CardMsg.CardMsgButton, message: KIMCoreMessage?, loading: ProgressBar) {
                    this@KCardItemActionsViewHolder.clickButton(message, button, loading)
                }
                override fun onDropdownItemClick(v: View, action: CardMsg.CardMsgOperation, message: KIMCoreMessage?) {
                    this@KCardItemActionsViewHolder.clickDropdownItem(action, message)
                }
                override fun onLongClick(v: View): Boolean {
                    return this@KCardItemActionsViewHolder.rootLongClick()
                }
                override fun onActionClick(type: String,
                                           key: String,
                                           value: String,
                                           actionContentHash: Int,
                                           coreMessage: KIMCoreMessage?): LiveData<Pair<Boolean, String>>? {
                    return this@KCardItemActionsViewHolder.onMsgActionClick(type, key, value, actionContentHash, coreMessage)
                }
                override fun loading(coreMessage: KIMCoreMessage?,
                                     actionContentHash: Int,
                                     loading: ProgressBar,
                                     hideView: View?,
                                     observer: Observer<Boolean>?) {
                    this@KCardItemActionsViewHolder.updateActionLoadingState(coreMessage, actionContentHash, loading, hideView, observer)
                }
                override fun onLinkClick(url: String, coreMessage: KIMCoreMessage?) {
                    this@KCardItemActionsViewHolder.onMsgLinkClick(url, coreMessage)
                }
                override fun isUrgentEvent(): Boolean {
                    // Same source_from check that listenDialogIfNeed uses to decide whether to
                    // dismiss dialogs on detach.
                    return this@KCardItemActionsViewHolder.getUserExtra()?.get("source_from") == "source_from_urgent_event"
                }
            }
        ).apply {
            // Fills the container's width, which matches the width handed to refreshUI.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tag = message
        }

    /**
     * A non-empty key sends a "button" action: directly, or after an input dialog if the modal has
     * body lines. No action hash is given, so dropdown items get no loading state. The href link
     * check runs separately, so one item can fire both an action and a link.
     */
    private fun clickDropdownItem(dropdownAction: CardMsg.CardMsgOperation, message: KIMCoreMessage?) {
        dropdownAction.key?.let { key ->
            if (key.isNotEmpty()) {
                val modal: CardMsg.CardMsgModal? = dropdownAction.modal
                val modalBody: MutableList<CardMsg.CardMsgTextarea>? = modal?.body
                if (modal != null && modalBody != null && modalBody.isNotEmpty()) {
                    // A missing header becomes an empty title here, while clickButton falls back
                    // to a string resource.
                    showInputDialog(key, modal.header ?: "", modalBody.getTextModalList(), modal.footer) { msgKey, replyData ->
                        val data = hashMapOf<String, String>("action" to msgKey).apply {
                            putAll(replyData)
                        }
                        onMsgActionClick("button", data, null, this.data.message)
                    }
                } else { // 单击响应, 直接回调用户
                    onMsgActionClick("button", hashMapOf("action" to key), null, message)
                }
            }
        }
        dropdownAction.href?.get("url_val")?.realUrl()?.let {
            if (it.isNotEmpty()) {
                onMsgLinkClick(it, this.data.message)
            }
        }
    }

    /**
     * Each modal textarea becomes one single-line entry of the input dialog.
     */
    private fun List<CardMsg.CardMsgTextarea>.getTextModalList() = map {
        TextModal.SingleLine(it)
    }

    /**
     * button.hashCode() identifies this action in the repository. If its state is already true,
     * the action part is skipped, but the link checks below still run.
     */
    private fun clickButton(message: KIMCoreMessage?, button: CardMsg.CardMsgButton, loading: ProgressBar) {
        button.key?.let { key ->
            if (key.isNotEmpty()) {
                if (isActioning(message, button.hashCode())) return
                val modal: CardMsg.CardMsgModal? = button.modal
                val modalBody: MutableList<CardMsg.CardMsgTextarea>? = modal?.body
                if (modal != null && modalBody != null && modalBody.isNotEmpty()) {
                    val title = modal.header
                        ?: WResourcesUtil.getString(R.string.kim_ui_card_input_dialog_title)
                    // The loading state is bound only after the user commits. Closing the dialog
                    // without submitting starts no action and no spinner.
                    val inputModalDialog = showInputDialog(key, title, modalBody.getTextModalList(), modal.footer) { msgKey, replyData ->
                        val data = hashMapOf<String, String>("action" to msgKey).apply {
                            putAll(replyData)
                        }
                        onMsgActionClick("button", data, button.hashCode(), this.data.message)
                        updateActionLoadingState(this.data.message, button.hashCode(), loading)
                    }
                    // loading is the spinner view; for urgent-event cards, the dialog is dismissed
                    // when that view leaves the window.
                    listenDialogIfNeed(loading, inputModalDialog)
                } else { // 单击响应, 按钮loading, 直接回调用户
                    onMsgActionClick("button", hashMapOf("action" to key), button.hashCode(), message)
                    updateActionLoadingState(message, button.hashCode(), loading)
                }
            }
        }
        // A non-empty href url_val wins: the return skips button.url, so at most one link is
        // opened per click.
        button.href?.get("url_val")?.realUrl()?.let {
            if (it.isNotEmpty()) {
                onMsgLinkClick(it, this.data.message)
                return
            }
        }
        button.url?.let {
            if (it.isNotEmpty()) {
                onMsgLinkClick(it, this.data.message)
            }
        }
    }

    /**
     * Shows the dialog immediately and returns it so the caller can dismiss it later. onCompletion
     * runs only from the submit listener, with the original key and the entered values.
     */
    private fun showInputDialog(
        key: String,
        header: String,
        lineList: List<TextModal.SingleLine>,
        footer: CardMsg.CardMsgModalFooter?,
        onCompletion: (key: String, data: Map<String, String>) -> Unit
    ): Dialog {
         // 触发对话框输入保存, 回调用户
        val dialogModal = DialogInputModal(
            header,
            lineList,
            footer)
        val dialog = InputModalDialog(parent.context, dialogModal)
        dialog.setOnSubmitListener(object : InputModalDialog.OnSubmitListener{
            override fun onCommit(data: Map<String, String>) {
                onCompletion(key, data)
            }
        })
        dialog.show()
        return dialog
    }

    // 是否正在响应中
    private fun isActioning(coreMessage: KIMCoreMessage?, actionContentHash: Int): Boolean{
        // Without a message id nothing can be looked up, so the action is treated as not running.
        val msgId = coreMessage?.msgId ?: return false
        val liveDataLoading = KCardMessageRepository.instance.getActionState(msgId, actionContentHash)
        return liveDataLoading?.value == true
    }

    /**
     * The observer key joins message id and action hash, e.g. "action_42_1234", so each button of
     * each message is observed separately through rebindObserver.
     */
    private fun updateActionLoadingState(coreMessage: KIMCoreMessage?,
                                         actionContentHash: Int,
                                         loading: View,
                                         hideWhenLoading: View? = null,
                                         observer: Observer<Boolean>? = null
    ) {
        val msgId = coreMessage?.msgId ?: return
        val key = "action_${msgId}_$actionContentHash"

        // If the repository has no state for this action, no observer is bound and the spinner is
        // left unchanged.
        val liveDataLoading = KCardMessageRepository.instance.getActionState(msgId, actionContentHash) ?: return
        this.rebindObserver(key, liveDataLoading) {
            // While true, the spinner shows and hideWhenLoading is gone. On false the views swap
            // back and the observer is removed by its key, so a finished action stops being
            // watched.
            if (it){
                visible(loading)
                hideWhenLoading?.let { view ->
                    gone(view)
                }
            }else{
                gone(loading)
                hideWhenLoading?.let { view ->
                    visible(view)
                }
                removeExistObserver(key)
            }
            // The caller's observer, if given, is told every value after the views are updated.
            observer?.onChanged(it)
        }
    }

    /**
     * The message-list listener is called only when a message is present. The card event listener
     * is always called, with null as its third argument.
     */
    private fun onMsgLinkClick(url: String, coreMessage: KIMCoreMessage?) {
        if (coreMessage != null) {
            this@KCardItemActionsViewHolder.listeners?.onLinkClickListener?.onLinkClick(context, coreMessage, url)
        }
        cardEventListener?.onLinkClick(context, url, null)
    }

    /**
     * Map form, used by buttons and dropdowns. The event listener gets a copy with nullable types
     * and an "assumerId" extra (assumeId or ""). The repository call, and so the returned
     * LiveData, happens only when coreMessage is non-null; a null hash becomes 0.
     */
    private fun onMsgActionClick(@KCardActionType type: String,
                                 data: Map<String, String>,
                                 actionContentHash: Int?,
                                 coreMessage: KIMCoreMessage?
    ): LiveData<Pair<Boolean, String>>? {
        cardEventListener?.onActionClick(context, type, HashMap<String?, String?>(data), mapOf<String?, Any?>("assumerId" to (coreMessage?.assumeId ?: "")))
        return coreMessage?.let { KCardMessageRepository.instance.onCardAction(it, type, actionContentHash ?: 0, data)}
    }

    /**
     * Single key/value form, used by the layout's onActionClick callback. It follows the same
     * rules as the map form but hands the repository key and value separately.
     */
    private fun onMsgActionClick(@KCardActionType type: String,
                                 key: String,
                                 value: String,
                                 actionContentHash: Int?,
                                 coreMessage: KIMCoreMessage?
    ):  LiveData<Pair<Boolean, String>>? {
        cardEventListener?.onActionClick(context, type, mapOf(key to value), mapOf("assumerId" to (coreMessage?.assumeId ?: "")))
        return coreMessage?.let{KCardMessageRepository.instance.onCardAction(it, type, actionContentHash ?: 0, key, value)}
    }

    /**
     * 紧急事件卡片，按钮脱离窗口时 dismiss dialog
     */
    private fun listenDialogIfNeed(view: View, dialog: Dialog) {
        // Only urgent-event cards get the listener, and it removes itself on the first detach, so
        // dismiss is tried at most once per dialog.
        if (this@KCardItemActionsViewHolder.getUserExtra()?.get("source_from")
            == "source_from_urgent_event") {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
                override fun onViewAttachedToWindow(v: View) {
                }
                override fun onViewDetachedFromWindow(v: View) {
                    view.removeOnAttachStateChangeListener(this)
                    try {
                        dialog.dismiss()
                    }catch (e:Exception){

                    }
                }
            })
        }
    }

    companion object {
        /**
         * Tag used for the pre-draw listener debug logs.
         */
        const val TAG = "KCardItemActionsViewHolder"
        const val CARD_PREVIEW = 1
        const val STYLE_WARN = "warn"
        const val STYLE_DISABLE = "disable"
        const val STYLE_SECONDARY = "secondary"
    }

}
