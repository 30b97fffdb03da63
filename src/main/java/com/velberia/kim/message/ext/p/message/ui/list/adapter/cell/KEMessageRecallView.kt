/*
 * Renders a recalled-message row in the chat list. At construction the text view gets a link-aware
 * movement method and the configured system text style. Each bind observes the group member who
 * performed the recall, falling back to the sender. Every emission rebuilds the row text on a disk
 * IO dispatcher through getRecallContent, which formats the chat summary and, for the user's own
 * messages that the re-edit listener accepts, appends a TextClick span forwarding taps to that
 * listener. The job field tracks the newest text build, so a later build or recycling cancels the
 * older one.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMChatMessageListConfig
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListItemRecallMessageBinding
import com.velberia.kim.kit.transformer.style.TextStyle
import com.velberia.kim.kit.transformer.style.setTextStyle
import com.velberia.kim.kit.ui.message.list.OnReEditMsgListener
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.message.ext.p.message.utils.KIMLinkClickMovementMethod
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.util.MotionEventTagUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view also acts as its own lifecycle owner: onBindData observes with it, and updateUIText
 * launches in its lifecycleScope.
 */
class KEMessageRecallView(
    val binding: KimUiMessageListItemRecallMessageBinding,
) : KIMExpMessageBaseItemView<RecallItem>(binding.root), CoroutineScope by MainScope() {

    /**
     * Disk IO executor from ThreadManager, wrapped as a dispatcher so the blocking summary
     * formatting stays off the main thread.
     */
    private val ioDispatcher = ThreadManager.getInstance().diskIO().asCoroutineDispatcher()
    /**
     * Text build in flight, or null when none is running; it is reset when a build completes or
     * the row is recycled.
     */
    private var job: Job? = null
    private val config = KIM.chatModule.chatMessageListConfig


    init {
        binding.messageTextView.movementMethod = KIMLinkClickMovementMethod.instance
        // On ACTION_DOWN over a clickable span, the event is tagged through MotionEventTagUtil;
        // returning false never consumes it, so the movement method still receives the tap.
        binding.messageTextView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (KIMLinkClickMovementMethod.isOnClickSpan(binding.messageTextView, event)) {
                    MotionEventTagUtil.setTag(event, -666)
                }
            }
            return@setOnTouchListener false
        }
        // Style is applied once here rather than per bind, since it depends only on the shared
        // config.
        applyStyle()
    }

    override fun onBindData(data: RecallItem, payloads: List<Any>) {
        super.onBindData(data, payloads)
        val lifecycleOwner = this
        val chatId = data.item.message.chatId
        // Null recall info or a null operator falls back to the message sender.
        val recallOptUser = data.item.message.recallInfo()?.recallOptUser ?: data.item.message.senderUid

        // The emitted member value is ignored; each emission, including any initial one, re-reads
        // the message and rebuilds the text.
        KIMGroupMemberManager.getInstance().getGroupMember(chatId, recallOptUser)
            .observe(lifecycleOwner) {
                updateUIText(data.item.message)
            }
    }


    override fun onRecycled() {
        // Cancelling stops a pending build from writing text into a view that is now bound to
        // another item.
        job?.cancel()
        job = null
        super.onRecycled()
    }


    private fun updateUIText(message: KIMCoreMessage) {
        val lifecycleOwner = this
        // With the previous build cancelled first, repeated rebinds or member emissions leave only
        // the latest build to set the text.
        job?.cancel()
        job = lifecycleOwner.lifecycleScope.launch {
            val str = withContext(ioDispatcher) {
                val reEditMsgListener = reEditMsgListener
                // A null listener means re-edit is never offered.
                val format = reEditMsgListener?.canReEdit(message) ?: false
                getRecallContent(message, format)
            }
            // A transparent highlight keeps a tapped span from drawing a background.
            binding.messageTextView.setHighlightColor(
                WResourcesUtil.getColor(
                    android.R.color.transparent
                )
            )
            KIM.control.messageTextTransformer.transformAndApply(binding.messageTextView, str)
            // Reached only on normal completion; a cancelled build never gets here.
            job = null
        }
    }

    /**
     * For a 10-character summary, the text becomes summary plus two spaces plus the tip, and the
     * span covers index 12 to the end, so the spaces stay unclickable. SPAN_EXCLUSIVE_INCLUSIVE
     * lets text appended at the end join the span.
     */
    internal fun getRecallContent(
        message: KIMCoreMessage,
        isCanReEdit: Boolean
    ): SpannableStringBuilder {
        // This call blocks, so callers must run it off the main thread, as updateUIText does.
        val source =
            KIM.control.customChatSummaryFormatter.blockingGetFormattedChatSummary(message)
        val spanBuilder = SpannableStringBuilder(source)
        // Re-edit needs both the listener's approval and the message being the user's own.
        val canReedit = isCanReEdit && message.isMine()

        if (canReedit) {
            val reEditTip = WResourcesUtil.getString(R.string.kim_ui_reedit_msg)
            spanBuilder.append("  ").append(reEditTip)
            spanBuilder.setSpan(
                TextClick(reEditMsgListener, message),
                source.length + 2,
                spanBuilder.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spanBuilder
    }

    /**
     * 撤回消息点击事件
     */
    private class TextClick(listener: OnReEditMsgListener?, message: KIMCoreMessage) :
        ClickableSpan() {

        val listenerRef = listener
        val msgRef = message

        val config = KIM.chatModule.chatMessageListConfig
        var textColor: Int

        init {
            // 初始化文本颜色
            textColor = WResourcesUtil.getColor(config.messageHighlightTextColorReceive)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = textColor
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // With a null listener, the tap does nothing.
            listenerRef?.onReEditMsg(msgRef)
        }
    }

    private fun applyStyle() {
        val textStyle = TextStyle(
            style = config.messageSystemTextFont.textStyle,
            size = config.messageSystemTextFont.textSize,
            color = config.messageSystemTextColor,
        )
        binding.messageTextView.setTextStyle(textStyle)
    }


}
