/*
 * Shows a rich-text message inside the reply reference container of another message, and drives
 * the embedded view's lifecycle from the list item's callbacks. configureReplyContent handles only
 * kim-customize messages of the rich-text type, and only when KIMMessageService is available; the
 * parent handles everything else. One MsgRichTextMessageItemView is created lazily and reused
 * across binds until onItemViewRecycled clears it. Its LifecycleRegistry moves to CREATED on bind
 * unless it is already STARTED. It moves to STARTED on appear, back to CREATED on disappear, and
 * to DESTROYED on recycle.
 */
package com.velberia.kim.sdk.richtext.extension

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.KIMExpRefMessageItemView
import com.velberia.kim.kit.extension.msg.KIMMessageService
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListListenerGroup
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.message.ext.KRichTextMessageCell
import com.velberia.kim.sdk.richtext.message.ext.MsgRichTextItem
import com.velberia.kim.sdk.richtext.message.ext.MsgRichTextMessageItemView
import com.norvavio.woa.lib.wlog.WLog

class KRichTextReplyExpImpl: KIMExpRefMessageItemView() {

    /**
     * The cached view is null before the first bind and after recycling. Either case makes the
     * next bind create a new view through KRichTextMessageCell.
     */
    private var richTextItemView: MsgRichTextMessageItemView? = null

    override fun configureReplyContent(
        data: MessageItem,
        listeners: KMessageListListenerGroup?,
        refContentContainer: ViewGroup
    ): Boolean {
        if(data.message.msgType == "kim-customize"){
            val content = data.message.content as? KIMCoreCustomizeMessage?:return super.configureReplyContent(data,listeners, refContentContainer)
            if(content.customizeType!= KMsgRTConstants.KIM_RICH_TEXT_TYPE)return super.configureReplyContent(data,listeners, refContentContainer)
            var expService = KIM.getService()
                .getLinkUpService(KIMMessageService::class.java)
                ?: return super.configureReplyContent(data,listeners, refContentContainer)
            // The service transforms the custom message before anything is bound to the view.
            expService.transformCustomMessage(data.message)
            val richTextItemView = richTextItemView ?: KRichTextMessageCell()
                .onCreateView(refContentContainer).also {
                    this.richTextItemView = it
                }
            richTextItemView.listeners = listeners
            // The container is emptied, and the cached view is detached from any earlier parent,
            // before it is added. An Android View can have only one parent, and adding a view that
            // is still attached throws.
            refContentContainer.removeAllViews()
            val itemView = richTextItemView.mBinding.root
            (itemView.parent as? ViewGroup)?.removeView(itemView)
            refContentContainer.addView(
                itemView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            //绑定基础数据
            val itemData = MsgRichTextItem()
            itemData.item = data
            // The lifecycle state is set before bindContentData, so the view is at least CREATED
            // when its data arrives.
            onViewBind(itemData)
            richTextItemView.bindContentData(itemData, KMessageListItemPayloadDiff(false, true, false, false, false, false, false))
            // True is returned only after the rich-text view has been added and bound.
            return true
        }
        return super.configureReplyContent(data,listeners, refContentContainer)
    }

    /**
     * This method only moves the state forward. A lifecycle that is not a LifecycleRegistry makes
     * the as? cast yield null, so the view is left as it is.
     */
    private fun onViewBind(item: MsgRichTextItem) {
        WLog.debugLog(javaClass.simpleName, "${this.hashCode()} onViewBind:${richTextItemView}")
        richTextItemView?.apply {
            // 已处于 STARTED 时不再回退到 CREATED
            if ((lifecycle as? LifecycleRegistry)?.currentState == Lifecycle.State.STARTED) {
                return@apply
            }
            (lifecycle as? LifecycleRegistry)?.currentState = Lifecycle.State.CREATED
        }
    }


    override fun onItemViewAppear() {
        WLog.debugLog(
            javaClass.simpleName,
            "${this.hashCode()} onItemViewAppear:${richTextItemView}"
        )
        richTextItemView?.apply {
            (lifecycle as? LifecycleRegistry)?.currentState = Lifecycle.State.STARTED
            // The state is raised to STARTED before onAppear, so lifecycle observers are already
            // active when the view reacts to appearing.
            onAppear()
        }
    }

    override fun onItemViewDisappear() {
        WLog.debugLog(
            javaClass.simpleName,
            "${this.hashCode()} onItemViewDisappear:${richTextItemView}"
        )
        richTextItemView?.apply {
            (lifecycle as? LifecycleRegistry)?.currentState = Lifecycle.State.CREATED
            // Going back to CREATED before onDisappear stops observers that only run while
            // STARTED.
            onDisappear()
        }
    }

    override fun onItemViewRecycled() {
        WLog.debugLog(
            javaClass.simpleName,
            "${this.hashCode()} onItemViewRecycled:${richTextItemView}"
        )
        richTextItemView?.apply {
            (lifecycle as LifecycleRegistry).currentState = Lifecycle.State.DESTROYED
            onRecycled()
            // The cache is cleared after DESTROYED, so the destroyed view is never bound again.
            // The next configureReplyContent builds a new one.
            this@KRichTextReplyExpImpl.richTextItemView = null
        }
    }
}
