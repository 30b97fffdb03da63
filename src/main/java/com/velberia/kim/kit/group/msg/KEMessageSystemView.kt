/*
 * Renders generic system messages whose text comes from a blocking summary formatter run on the IO
 * dispatcher. When a bind reports changed content, the view formats the text. It then observes
 * group-member data for the operator and up to MAX_TARGET_SIZE targets, reformatting the whole
 * message on each emission. A single job field lets only the latest formatting coroutine write to
 * the view, and recycling cancels it. Service-desk messages get a brand-colored, clickable span on
 * the transfer phrase that sends a task action.
 */
package com.velberia.kim.kit.group.msg

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.api.GroupServiceRequest
import com.velberia.kim.kit.group.databinding.KimUiMessageListItemSystemMessageBinding
import com.velberia.kim.kit.group.msg.model.KSystemTemplateMessage
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.utils.KFastClick
import com.norvavio.woa.lib.utils.WResourcesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.math.min

class KEMessageSystemView(
    val binding: KimUiMessageListItemSystemMessageBinding
) : KIMExpMessageBaseItemView<SystemItem>(binding.root),CoroutineScope by MainScope() {
    private val config = KIM.chatModule.chatMessageListConfig
    /**
     * Holds the formatting coroutine in flight; null when none is running.
     */
    internal var job: Job? = null

    init {
        applyStyle()
    }

    override fun onBindData(data: SystemItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        val diff = getDiff(payloads)
        // Binds whose payload diff shows no content change return here, so they neither reformat
        // nor register further observers.
        if (!diff.contentChanged) {
            return
        }

        // text to display
        val msgContent = data.item.message.content as KSystemTemplateMessage
        updateUIText(data.item.message)

        // observe operator
        KIMGroupMemberManager.instance.getGroupMember(data.item.message.chatId, msgContent.entity?.operator ?: "")
            .observe(this as LifecycleOwner) {
                // The emitted member value is not used; the whole message is reformatted instead.
                updateUIText(data.item.message)
            }

        // observe targets
        msgContent.entity.targets?.let { targets ->
            if (targets.isNotEmpty()) {
                // only the first MAX_TARGET_SIZE targets are observed
                val displayTargets = getDisplayTargets(targets)

                KIMGroupMemberManager.instance.getGroupMemberList(data.item.message.chatId, displayTargets)
                    .observe(this as LifecycleOwner) {
                        updateUIText(data.item.message)
                    }
            }
        }
    }

    /**
     * Cancelling first keeps a late formatting result from writing into a view that has been
     * rebound to another message.
     */
    override fun onRecycled() {
        job?.cancel()
        job = null
        super.onRecycled()
    }

    private fun updateUIText(message: KIMCoreMessage) {
        // When observers fire in quick succession, each call cancels the previous coroutine, so
        // only the newest result reaches the text view.
        job?.cancel()
        job = launch {
            // The blocking formatter runs on IO, and the code after withContext resumes on
            // MainScope's main dispatcher, where touching views is allowed.
            val content = withContext(Dispatchers.IO){  KIM.control.customChatSummaryFormatter.blockingGetFormattedChatSummary(message) }
            if (MessageUtil.isServiceDeskSysMsg(message)) {
                dealWithServiceDeskSysMsg(message, content)
            } else {
                binding.messageTextView.text = content
            }
            job = null
        }
    }

    internal fun dealWithServiceDeskSysMsg(message: KIMCoreMessage, content: String) {
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan set in
        // highlightHelpDeskContent.
        binding.messageTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.messageTextView.text = highlightHelpDeskContent(content) {
            // Returns early when KFastClick.isFastDoubleClick reports a repeat for this msgId
            // within the 3000 ms window.
            if (KFastClick.isFastDoubleClick(message.msgId, 3000L)) {
                return@highlightHelpDeskContent
            }
            onHelpDeskMsgClick(message.assumeId, message.chatId, message.msgId)
        }
    }

    private fun onHelpDeskMsgClick(assumerId: String, chatId: String?, msgId: String?) {
        // Sends a fixed JSON action whose action_type is transfer_custom_service.
        GroupServiceRequest.taskMsgAction(assumerId, chatId, msgId, "{\"action_type\":\"transfer_custom_service\"}")
    }

    private fun highlightHelpDeskContent(content: String, onClick: Runnable): SpannableString {
        val spannable = SpannableString(content)
        val tag = WResourcesUtil.getString(R.string.service_work_transfer_custom_service)
        // Only the first occurrence of the tag is styled; if the tag is absent, the text comes
        // back with no spans.
        val start = content.indexOf(tag)
        if (start < 0) {
            return spannable
        }
        // For example, content "Tap here now" with tag "here" gives start 4 and end 8. end is
        // clamped to the content length.
        val end = min(start + tag.length, content.length)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.run()
            }

            // The empty override suppresses the default link underline and color, so the
            // ForegroundColorSpan below sets the color.
            override fun updateDrawState(ds: TextPaint) {}
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        spannable.setSpan(
            ForegroundColorSpan(
                WResourcesUtil.getColor(R.color.kd_color_text_brand)
            ), start, end,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private fun getDisplayTargets(targets: List<String>): List<String> {
        // subList returns a view over the original list, not a copy; 20 targets yield the first
        // 15.
        return if (targets.size > MAX_TARGET_SIZE) targets.subList(0, MAX_TARGET_SIZE) else targets
    }

    private fun applyStyle() {
        // Built once at construction from the chat module config and applied to the single text
        // view.
        val textStyle = TextStyle(
            config.messageSystemTextFont.textStyle,
            config.messageSystemTextFont.textSize,
            config.messageSystemTextColor
        )
        binding.messageTextView.setTextStyle(textStyle)
    }

    companion object {
        const val MSG_TYPE = "system"
        const val MAX_TARGET_SIZE = 15
    }
}
