/*
 * Renders one email search hit as a list row, and opens the email's link when the row is tapped.
 * onCreated runs once to style the row and set the subject's highlight colour from the search
 * config. onBind then fills in the sender, the subject, the body preview, the attachment icon and
 * the time for each item. The sender's avatar is shown only in the "merge_list" scene. The time is
 * turned from seconds into a short label by formatTime.
 */
package com.velberia.kim.sdk.webapp.email.search

import android.view.View
import androidx.core.content.ContextCompat
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.SearchResultEmailItemBinding
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.wui.util.HighlightKeywordUtil
import com.norvavio.woa.lib.wui.util.SearchUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class KMainSearchEmailItemView(private val binding: SearchResultEmailItemBinding) :
    KIMExpSearchBaseItemView<KSearchEmailResultItem>(binding.root) {

    override fun onCreated() {
        applyConfigStyle(
            root = binding.root,
            titleView = binding.tvSender,
            iconView = binding.ivIcon,
            binding.tvSummary
        )
        // With no infoProvider or no search config, the method returns here and the subject keeps
        // its default highlight colour.
        val searchConfig = infoProvider?.getSearchConfig() ?: return
        binding.tvSubject.keywordHighlightColor =
            ContextCompat.getColor(binding.root.context, searchConfig.resultHighlightColor)
    }

    override fun onBind(data: KSearchEmailResultItem, payloads: List<Any>) {
        if (scene == "merge_list") {
            binding.ivIcon.visible()
            // A missing sender or avatar gives an empty source string, so the loader is left to
            // show the default avatar placeholder.
            val src = data.content.from?.avatar ?: ""
            KImageLoader.load(src, binding.ivIcon, placeholderResId = R.drawable.kim_ui_default_single_avatar)
        } else {
            binding.ivIcon.gone()
        }

        binding.tvSender.setHighlightStr(data.content.from?.name ?: "")

        // A null subject, or a null result from HighlightKeywordUtil, ends as an empty string,
        // which the next statement replaces with the no-subject text.
        val contextText = data.content.subject?.let {
            val origin = SearchUtil.highlight(it, it.length)
            val result = HighlightKeywordUtil.highlight(origin, binding.tvSender.keywordHighlightColor) ?: ""
            result
        } ?: ""
        binding.tvSubject.text = contextText.ifEmpty {
            return@ifEmpty binding.root.context.getString(R.string.search_email_no_subject)
        }


        // A body preview that is null or empty is replaced by the no-content text.
        binding.tvSummary.setHighlightStr(data.content.bodyPreview.let {
            if (it.isNullOrEmpty()) binding.root.context.getString(R.string.search_email_no_content) else it
        })

        // A null hasAttachments is treated the same as false and hides the icon.
        binding.ivAttachment.visibility = if (data.content.hasAttachments == true) View.VISIBLE else View.GONE

        // ctime is in seconds
        binding.tvTime.text = formatTime(data.content.ctime?.let { it * 1000L })
    }

    /**
     * A null link returns at once, so the tap does nothing.
     */
    override fun onItemClicked(itemView: View, item: KSearchEmailResultItem) {
        UrlRouter.with(itemView.context).url(item.content.link ?: return).start(false)
    }

    /**
     * A null or zero time gives an empty label, so an email with no ctime shows no time.
     */
    private fun formatTime(timeMillis: Long?): String {
        if (timeMillis == null || timeMillis == 0L) {
            return ""
        }
        val nowCal = Calendar.getInstance()
        val targetDate = Date(timeMillis)
        val targetCal = Calendar.getInstance()
        targetCal.time = targetDate
        // Years are checked before days so the same day of the year in a different year still gets
        // the full yyyy/MM/dd form; a date earlier this year gets MM/dd, and today gets HH:mm.
        return when {
            nowCal[Calendar.YEAR] != targetCal[Calendar.YEAR] ->
                SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(targetDate)

            nowCal[Calendar.DAY_OF_YEAR] != targetCal[Calendar.DAY_OF_YEAR] ->
                SimpleDateFormat("MM/dd", Locale.getDefault()).format(targetDate)

            else -> SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetDate)
        }
    }
}
