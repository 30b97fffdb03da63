/*
 * Renders a calendar invitation message as a card in the message list and lets the reader join the
 * shared event from it. bindContentData first makes sure the content is a KCalendarMessage, then
 * fills the title, the body (time and location), the member avatars and the join button from its
 * template data, in that order. chatType is captured at bind time and reused later for click
 * tracking. The join button calls joinCalendar, which observes a repository LiveData once; a
 * conflict error opens a confirm dialog whose accept calls joinCalendar again with ignoreConflict
 * set.
 */
package com.velberia.kim.calendar.message.ext

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.velberia.kim.api.calendar.model.TemplateData
import com.velberia.kim.api.calendar.model.TemplateDataItem
import com.velberia.kim.calendar.R
import com.velberia.kim.calendar.api.model.CalendarConflictResult
import com.velberia.kim.calendar.databinding.KimUiCalenderCardElementBinding
import com.velberia.kim.calendar.message.KCalendarMessage
import com.velberia.kim.calendar.repository.CalendarConflictException
import com.velberia.kim.calendar.repository.KCalendarRepository
import com.velberia.kim.calendar.util.CalendarStatUtil
import com.velberia.kim.calendar.util.KCalendarUtil
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.extension.msg.KIMMessageService
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal.MessageBackgroundUtil
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findFragment
import com.norvavio.woa.lib.wui.widget.KConfirmDialog
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.Pair

class KEMessageCalendarView constructor(
    private val parent: ViewGroup, val binding: KimUiCalenderCardElementBinding,
    val config: KIMCfgPageMessageList) : KIMExpMessageDefaultItemView<KCalendarMessage, CalendarItem>(binding.root) {

    /**
     * Overwritten on every bind and read by onMessageContentClick, so it always reflects the most
     * recently bound item.
     */
    private var chatType: Int = 0

    override fun bindContentData(data: CalendarItem, diff: KMessageListItemPayloadDiff) {
        chatType = data.item.chatType
        // Raw content is handed to the message service for transformation; the safe cast below
        // then decides whether anything is drawn at all.
        if (data.item.message.content !is KCalendarMessage) {
            KIM.getService().getLinkUpService(KIMMessageService::class.java)
                ?.transformCustomMessage(data.item.message)
        }
        (data.item.message.content as? KCalendarMessage)?.let {
            // Without template data the method returns before any view is touched, so a reused
            // holder keeps the previous item's title, body and button.
            val templateData = it.templateData ?: return
            updateTitle(templateData)
            updateBody(templateData)
            updateAvatars(templateData)
            updateStatus(data, templateData)
        }
    }

    /**
     * 背景色
     */
    override fun setBackground(
        context: Context,
        data: MessageItem,
        contentWrapper: View,
        contentView: View,
        isShowQuickReply: Boolean
    ) {
        super.setBackground(context, data, contentWrapper, contentView, isShowQuickReply)
        // Replaces whatever background super set on the content view with the card background
        // built from the item and the list config.
        contentView.background = MessageBackgroundUtil.cardBackground(context, data, config)
    }

    /**
     * 卡片内容最大宽度
     */
    override fun constraintMaxWidth(): Int {
        return WDisplayUtil.dip2px(245F)
    }

    fun updateTitle(templateData: TemplateData) {
        // Newlines are turned into spaces so a multi-line title reads as one run of text.
        val title = templateData.title.replace("\n", " ")
        binding.tvTitle.text = title
    }

    fun updateBody(templateData: TemplateData) {
        // Both fields are cleared first because the holder is reused and the group visibility
        // below is decided purely by whether each text ended up empty.
        binding.tvSummaryTime.text = ""
        binding.tvSummaryLocation.text = ""
        // With both timestamps non-zero, the formatted date range wins (plus the summary on a
        // second line) and body items only supply the location; if either is 0, e.g. startTime =
        // 0, both time and location come from body items instead.
        if (templateData.startTime != 0L && templateData.endTime != 0L) {
            val dateString = KCalendarUtil.getCalendarDateFormatStr(
                templateData.startTime,
                templateData.endTime,
                templateData.actionType
            )
            val summary = if (!TextUtils.isEmpty(templateData.summary)) {
                dateString + "\n${templateData.summary}"
            } else {
                dateString
            }
            binding.tvSummaryTime.text = summary
            templateData.getBodyItems()?.let { updateLocationItem(it) }
        } else {
            templateData.getBodyItems()?.let {
                updateTimeItem(it)
                updateLocationItem(it)
            }
        }

        // A group is shown only when its text is non-empty; e.g. no location item leaves
        // tvSummaryLocation at "" and hides groupLocation.
        val groupTime = binding.groupTime
        if (binding.tvSummaryTime.text.isNotEmpty()) {
            groupTime.visible()
        } else {
            groupTime.gone()
        }
        val groupLocation = binding.groupLocation
        if (binding.tvSummaryLocation.text.isNotEmpty()) {
            groupLocation.visible()
        } else {
            groupLocation.gone()
        }
    }

    //通过type获取时间
    private fun updateTimeItem(items: List<TemplateDataItem>) {
        // The key match is only a fallback when no item has type 0; a matched item with a null
        // value yields "", which hides the time group.
        val item = items.firstOrNull { it.type == 0 }
            ?: items.firstOrNull { it.key == timeKey }   //兼容unknown处理
        item?.let { binding.tvSummaryTime.text = item.value ?: "" }
    }

    //通过type获取地点
    private fun updateLocationItem(items: List<TemplateDataItem>) {
        // Same lookup with type 1 and the location key; if nothing matches, the text cleared in
        // updateBody is left empty.
        val item = items.firstOrNull { it.type == 1 }
            ?: items.firstOrNull { it.key == locationKey }   //兼容unknown处理
        val location = binding.tvSummaryLocation
        if(item != null) {
            location.text = item.value ?: ""
        }
    }

    fun updateAvatars(templateData: TemplateData) {
        if (templateData.members?.isNotEmpty() == true) {
            binding.flUsers.visible()
            binding.tvUserCount.visible()
            // The total field is preferred; when it is null or empty the member list size is used,
            // e.g. three members and no total gives "3".
            val memberNum = if (!templateData.total.isNullOrEmpty()) {
                templateData.total
            } else {
                templateData.members?.size.toString()
            }
            binding.tvUserCount.text = context.getString(
                R.string.kim_ui_calendar_joined_count_text, memberNum
            )
            // Child image views at positions below count are shown and loaded, the rest are
            // hidden; e.g. count 2 with four children shows the first two.
            val count = templateData.members?.size ?: 0
            binding.flUsers.children.forEachIndexed { index, view ->
                val imageView = view as? ImageView ?: return
                if (count > index) {
                    imageView.visible()
                    // Loading is tied to the fragment found from the parent view; a null avatar is
                    // passed on as an empty string.
                    val fragment = parent.findFragment()
                    KImageLoader.load(
                        fragment, templateData.members?.get(index)?.avatar ?: "", imageView
                    )
                } else {
                    imageView.gone()
                }
            }
        } else {
            binding.flUsers.gone()
            binding.tvUserCount.gone()
        }
    }

    fun updateStatus(data: CalendarItem, templateData: TemplateData) {
        // The button is hidden for the user's own messages, items without a shareId, and styles 2,
        // 3 and 4; no status text or click handler is set in that case.
        if (data.item.style == 4 || data.item.isMine ||
            templateData.shareId.isNullOrEmpty() ||
            data.item.style == 2 || data.item.style == 3){
            binding.tvStatus.gone()
            return
        }
        binding.tvStatus.visible()
        // Statuses 1 and 3 enable the button with join text; 0, 2 and 4 disable it with joined,
        // rejected or invalid text; any other value keeps the previous text and enabled state from
        // the reused holder.
        when (templateData.status) {
            0 -> {
                binding.tvStatus.isEnabled = false
                binding.tvStatus.setText(R.string.kim_ui_calendar_already_joined)
            }
            1 -> {
                binding.tvStatus.isEnabled = true
                binding.tvStatus.setText(R.string.kim_ui_calendar_join)
            }
            2 -> {
                binding.tvStatus.isEnabled = false
                binding.tvStatus.setText(R.string.message_call_reject)
            }
            3 -> {
                binding.tvStatus.isEnabled = true
                binding.tvStatus.setText(R.string.kim_ui_calendar_join)
            }
            4 -> {
                binding.tvStatus.isEnabled = false
                binding.tvStatus.setText(R.string.kim_ui_calendar_invalid)
            }
        }
        // The click goes through the debounce helper and joins with the shareId of the currently
        // bound template data.
        WClickDebounceUtil.debounce(binding.tvStatus) {
            templateData.shareId?.let { joinCalendar(it) }
        }
    }

    override fun onMessageContentClick(message: KIMCoreMessage) {
        val content = (message.content as? KCalendarMessage)?.templateData ?: return
        // A non-empty deeplink is preferred; otherwise a web app URL is built from href.
        val schemeUrl = if (TextUtils.isEmpty(content.deeplink)) {
            "ksoxz://xz.norvavio.cn/webapp?app_id=calendar&url=${content.href}"
        } else {
            content.deeplink
        }
        // Tracking fires only when a URL exists, and the link listener may be absent, in which
        // case the click does nothing further.
        schemeUrl?.let {
            CalendarStatUtil.trackingClickScheduleMsg(chatType)
            listeners?.onLinkClickListener?.onLinkClick(context, message, it)
        }
    }

    fun joinCalendar(shareId: String, ignoreConflict: Boolean = false) {
        // Falls back to this item view as lifecycle owner when the root has no view-tree owner.
        val lifecycleOwner = binding.root.findViewTreeLifecycleOwner() ?: this@KEMessageCalendarView
        val result: LiveData<Pair<CommonResult?, Throwable?>> =
            KCalendarRepository.instance
                .joinCalendar(shareId, ignoreConflict)
        val observer = object : Observer<Pair<CommonResult?, Throwable?>> {
            override fun onChanged(value: Pair<CommonResult?, Throwable?>?) {
                // Only the error half of the pair is inspected; a success (null throwable) shows
                // nothing.
                value?.second?.let { throwable ->
                    if (throwable is CalendarConflictException) {
                        // A conflict asks the user before retrying instead of showing a toast.
                        calendarConflictConfirm(shareId, throwable.event)
                    } else if (throwable is WCommonError) {
                        WToastUtil.show(throwable.localString)
                    } else if (throwable is ConnectException ||
                        throwable is UnknownHostException ||
                        throwable is SocketTimeoutException
                    ) {
                        // Connection, DNS and timeout failures share one network message; any
                        // other throwable gets the generic failure text.
                        WToastUtil.show(R.string.wui_network_fail)
                    } else {
                        WToastUtil.show(R.string.kim_ui_calendar_operate_failed)
                    }
                }
                // Removing itself after the first emission makes each call one-shot, and each new
                // join registers a fresh observer.
                result.removeObserver(this)
            }
        }
        result.observe(lifecycleOwner, observer)
    }

    private fun calendarConflictConfirm(shareId: String, event: CalendarConflictResult.Data.ConflictEvent) {
        // The dialog needs an Activity context that is not finishing; otherwise the conflict is
        // dropped without feedback.
        val activity = context as? Activity ?: return
        if (activity.isFinishing) return
        val dialog = KConfirmDialog(activity)
        dialog.setTitle(activity.getString(R.string.kim_ui_calendar_conflict_title))
        // Shows the conflicting event's summary and time on two lines.
        val msg = "${event.summary}\n${event.time}"
        dialog.setMessage(msg)
        dialog.setMessageColor(WResourcesUtil.getColor(R.color.kd_color_text_primary))
        dialog.setMessageTextSize(14F)
        dialog.setNegativeText(R.string.wui_common_dialog_btn_cancel)
        dialog.setPositiveText(R.string.kim_ui_calendar_action_accept)
        dialog.setPositiveColor(R.color.kd_color_text_brand)
        dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                // Retries the same shareId with ignoreConflict = true; the negative button has no
                // handler here, so cancelling just closes the dialog.
                joinCalendar(shareId, true)
            }
        })
        dialog.show()
    }

    override fun pressType(): String {
        return "calendar_press"
    }

    companion object {
        const val KIM_CALENDAR_CARD = "kim_calendar_card"
    }

    /**
     * Resolved from string resources when the view is created; both serve only as key fallbacks in
     * the time and location lookups.
     */
    private val locationKey = WResourcesUtil.getString(R.string.kim_ui_calendar_location_key)
    private val timeKey = WResourcesUtil.getString(R.string.kim_ui_calendar_time_title)
}
