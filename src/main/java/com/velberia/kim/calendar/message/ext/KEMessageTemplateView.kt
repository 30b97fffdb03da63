/*
 * Shows a calendar template message as a list item and passes taps on it to the link listener.
 * Binding picks a card look for style 4, or the default look with the calendar icon and label,
 * then fills the title and up to two detail lines parsed from a JSON body. The background and
 * visibilities are reset on each full bind, so a view bound again keeps no stale look.
 */
package com.velberia.kim.calendar.message.ext

import android.view.View
import android.widget.TextView

import com.velberia.kim.calendar.R
import com.velberia.kim.calendar.databinding.KimUiMessageListTemplateItemBinding
import com.velberia.kim.calendar.message.KTemplateMessage
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog

import org.json.JSONArray

/**
 * 日历模板消息item
 */
class KEMessageTemplateView(val binding: KimUiMessageListTemplateItemBinding) :
    KIMExpMessageDefaultItemView<KTemplateMessage, KTemplateItem>(binding.root) {

    /**
     * Saved at construction so a view given the card background can restore its original one when
     * it is bound to a non-card message.
     */
    private val defaultPanelBackground = binding.panel.background

    override fun bindContentData(data: KTemplateItem, diff: KMessageListItemPayloadDiff) {
        // On these early returns no view is touched, so the previous bind's content stays shown.
        val messageContent = data.item.message.content as? KTemplateMessage ?: return
        val message = messageContent.data ?: return
        if (data.item.style == 4) {
            // 卡片式模板消息
            binding.panel.setBackgroundResource(R.drawable.kim_ui_template_bg_border_card)
            binding.ivCalendar.visibility = View.GONE
            binding.tvLabel.visibility = View.GONE
        } else {
            // 原模板消息
            binding.panel.background = defaultPanelBackground
            binding.ivCalendar.visibility = View.VISIBLE
            binding.tvLabel.visibility = View.VISIBLE
            binding.ivCalendar.setImageResource(R.drawable.kim_ui_template_icon_calendar)
            binding.tvLabel.setText(R.string.kim_ui_template_calendar)
        }
        // Newlines become spaces, and a null or blank title ends up empty, which hides tvTitle.
        val title = message.title?.replace("\n", " ")?.trim().orEmpty()
        setTextViewContent(binding.tvTitle, title)
        setCalendarContentView(binding.tvContent1, binding.tvContent2, message.body)
    }

    override fun pressType(): String {
        return "template"
    }

    /**
     * Nothing happens unless the content is a KTemplateMessage with a non-null href and a link
     * listener is set.
     */
    override fun onMessageContentClick(message: KIMCoreMessage) {
        val messageContent = message.content as? KTemplateMessage ?: return
        val href = messageContent.data?.href ?: return
        listeners?.onLinkClickListener?.onLinkClick(context, message, href)
    }

    /**
     * Hiding leaves the old text in place; only non-null, non-empty content is shown.
     */
    private fun setTextViewContent(textView: TextView, content: String?) {
        if (!content.isNullOrEmpty()) {
            textView.text = content
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    private fun setCalendarContentView(
        time: TextView,
        location: TextView,
        position: String?
    ) {
        // Both lines are hidden first, so a null, empty or unparsable body, or one with no
        // matching key, leaves both lines hidden.
        time.visibility = View.GONE
        location.visibility = View.GONE
        if (!position.isNullOrEmpty()) {
            try {
                val array = JSONArray(position)
                if (array.length() > 0) {
                    for (i in 0 until array.length()) {
                        val obj = array.getJSONObject(i)
                        // A missing key or value, or an entry that is not an object, throws; the
                        // catch ends the loop, and lines set by earlier entries stay visible.
                        val key = obj.getString("key")
                        val value = obj.getString("value")
                        // Eleven spaces follow each newline: for the time key, value "a\nb" yields
                        // "<time label>: a", then a newline, eleven spaces and "b".
                        val addedValue =
                            value.replace("\n", "\n           ")
                        val timeKey = WResourcesUtil.getString(R.string.kim_ui_template_time)
                        val locationKey =
                            WResourcesUtil.getString(R.string.kim_ui_template_location)
                        // If a key repeats, the later entry overwrites the earlier one. A key that
                        // never appears leaves its TextView hidden.
                        if (key == timeKey) {
                            val `val` = String.format("%s: %s", timeKey, addedValue)
                            setTextViewContent(time, `val`)
                        } else if (key == locationKey) {
                            val `val` = String.format("%s: %s", locationKey, addedValue)
                            setTextViewContent(location, `val`)
                        }
                    }
                }
            } catch (e: Exception) {
                WLog.debugErrorLog(
                    "kimcalendar-KEMessageTemplateCell",
                    WExceptionUtils.getStackTrace(e)
                )
            }
        }
    }
}
