/*
 * Renders a group-name-change system message as one styled line of text. onBindData sets the text
 * and sets it again each time the operator's member info arrives. Each update formats the summary
 * on the disk IO dispatcher and writes it on the main scope, cancelling any pending update first
 * so an older summary cannot overwrite a newer one. onRecycled cancels whatever update is still
 * pending.
 */
package com.velberia.kim.kit.group.msg

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.group.databinding.KimUiMessageListItemSystemMessageBinding
import com.velberia.kim.kit.group.msg.model.KSystemGroupNameChangedMessage
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.norvavio.woa.lib.utils.ThreadManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KEMessageRenameView(val binding: KimUiMessageListItemSystemMessageBinding) :
    KIMExpMessageBaseItemView<RenameItem>(binding.root), CoroutineScope by MainScope() {

    private var job: Job? = null
    /**
     * Background dispatcher for the blocking summary formatter, so the formatting stays off the
     * main thread.
     */
    private val ioDispatcher = ThreadManager.getInstance().diskIO().asCoroutineDispatcher()

    private val newConfig = KIM.chatModule.chatMessageListConfig

    companion object {
        const val MSG_TYPE = "rename"
    }

    init {
        applyStyle()
    }

    override fun onBindData(data: RenameItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        // Rebinds whose payloads do not change the content skip both the text refresh and the
        // member lookup.
        if (!getDiff(payloads).contentChanged) return

        // This is a hard cast: content of any other type throws ClassCastException here.
        val item = data.item.message.content as KSystemGroupNameChangedMessage

        updateUIText(data.item.message)

        // 操作者成员信息加载后刷新文案
        KIMGroupMemberManager.getInstance().getGroupMember(data.item.message.chatId, item.entity.operator).observe(this) {
            // Formats the summary again so it reflects the operator's member info once it has
            // loaded.
            updateUIText(data.item.message)
        }
    }

    override fun onRecycled() {
        job?.cancel()
        job = null
        super.onRecycled()
    }


    private fun updateUIText(kMessage: KIMCoreMessage) {
        job?.cancel()
        job = launch {
            val summary = withContext(ioDispatcher) {
                KIM.control
                    .customChatSummaryFormatter
                    .blockingGetFormattedChatSummary(kMessage)
            }
            binding.messageTextView.text = summary

            job = null
        }
    }

    private fun applyStyle() {
        binding.messageTextView.setTextStyle(
            TextStyle(
                newConfig.messageSystemTextFont.textStyle,
                newConfig.messageSystemTextFont.textSize,
                newConfig.messageSystemTextColor
            )
        )
    }
}
