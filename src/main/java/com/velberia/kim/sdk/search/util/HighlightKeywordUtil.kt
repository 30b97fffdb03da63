/*
 * Turns search-result markup into styled text and builds message summaries. highlight swaps em
 * tags for a colored font tag and parses the string as HTML. appendLabel then adds an inline image
 * after text that is a SpannableStringBuilder. isPanelSendDoc and getDiscussMsgSummary read or
 * rewrite search message content.
 */
package com.velberia.kim.sdk.search.util

import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.kit.ui.span.CenterImageSpan
import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.msgtransform.model.msg.YunFileMsg

object HighlightKeywordUtil {
    fun highlight(src: String, color: Int): Spanned {
        var src = src
        // The mask drops the alpha byte so %06X always yields six hex digits, e.g. 0xFF3366FF
        // becomes "#3366FF".
        src = src.replace("<em>", String.format("<font color=\"#%06X\">", color and 0xffffff))
        // Closing em tags become closing font tags so each colored run ends where the highlight
        // ended; any other HTML in src is parsed as well.
        return Html.fromHtml(src.replace("</em>", "</font>"))
    }

    fun appendLabel(spanned: Spanned, resId: Int): Spanned {
        // Only a SpannableStringBuilder can be changed in place; any other Spanned comes back
        // unchanged, without the label.
        val spannableString = spanned as? SpannableStringBuilder ?: return spanned
        val length = spannableString.length
        val space = " "
        // The appended space is the one character the image span covers, the range from length to
        // length + 1.
        spannableString.insert(length, space)
        // The !! throws if resId does not resolve to a drawable.
        val drawable = ContextCompat.getDrawable(WAppRuntime.getApplication(), resId)!!
        // Bounds are set from the drawable's minimum size, which is the size the span draws it at.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        val imageSpan = CenterImageSpan(drawable)
        imageSpan.setPaddingInHorizontal(WDisplayUtil.dip2px(2f))
        spannableString.setSpan(imageSpan, length, length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * True only for type 6 items whose JSON content parses as YunFileMsg with fileSource equal to
     * 1; unparseable content gives false.
     */
    fun isPanelSendDoc(item: SearchMessage): Boolean {
        return if (item.type == 6) {
            val yunFileMsgInClue =
                WJsonUtil.fromJson(item.content, YunFileMsg::class.java) ?: return false
            yunFileMsgInClue.fileSource != null && yunFileMsgInClue.fileSource == 1L
        } else {
            false
        }
    }

    /**
     * A null summary gives an empty string. A leading "[files]" label is stripped first so it is
     * not doubled, e.g. "[Files]report.docx" becomes "[Files]" plus the invite text built around
     * "report.docx".
     */
    fun getDiscussMsgSummary(normalDocSummary: String?): String {
        if (normalDocSummary == null) {
            return ""
        }
        val fileStatus = "[" + WResourcesUtil.getString(R.string.search_win_files) + "]"
        var summary: String = normalDocSummary
        if (normalDocSummary.startsWith(fileStatus)) {
            summary = normalDocSummary.replaceFirst(fileStatus, "")
        }
        return fileStatus + WResourcesUtil.getString(
            R.string.kdocs_invite_you_discuss_file,
            summary
        )
    }
}
