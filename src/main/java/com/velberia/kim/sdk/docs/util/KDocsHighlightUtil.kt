/*
 * Appends a security-file icon after highlighted document links in a spannable. It does this for
 * each KHighlightClickSpan whose highlight type is 2 or 6 and whose JSON data has security set.
 * The icon is inserted as placeholder text at the span's end, and a CenterImageSpan covers exactly
 * that text. The placeholder string, icon size and padding are read from resources once, when the
 * object is initialised.
 */
package com.velberia.kim.sdk.docs.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.velberia.kim.kit.ui.span.CenterImageSpan
import com.velberia.kim.kit.ui.span.KHighlightClickSpan
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.hightlight.model.KDocsHighLight
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

object KDocsHighlightUtil {
    private val TAG_PLACEHOLDER: String = WResourcesUtil.getString(R.string.kim_ui_icon_placeholder)
    private val DOC_ICON_SIZE =
        WAppRuntime.getApplication().resources.getDimensionPixelSize(R.dimen.kim_ui_doc_icon_size)
    private val DOC_H_PADDING = WDisplayUtil.dip2px(2f)

    /**
     * 增加文档高亮 icon
     */
    fun addSecurityIcon(stringBuilder: SpannableStringBuilder) {
        // The span array is captured before any insertion. getSpanEnd is queried per span at the
        // time of use, so each end already reflects the icons inserted for earlier spans.
        val clickSpans =
            stringBuilder.getSpans(0, stringBuilder.length, KHighlightClickSpan::class.java)
        if (!clickSpans.isNullOrEmpty()) {
            for (clickSpan in clickSpans) {
                if (clickSpan.highlight != null && (clickSpan.highlight.type == 2 || clickSpan.highlight.type == 6)) {
                    val data =
                        WJsonUtil.fromJson(clickSpan.highlight.data, KDocsHighLight.Data::class.java)
                    if (data != null && data.security) {
                        val end = stringBuilder.getSpanEnd(clickSpan)
                        // A span ending at offset 0 gets no icon.
                        if (end > 0) {
                            val drawable =
                                ContextCompat.getDrawable(
                                    WAppRuntime.getApplication(),
                                    R.drawable.kim_ui_ic_security_file
                                )
                                    ?: return
                            stringBuilder.insert(end, TAG_PLACEHOLDER)
                            drawable.setBounds(0, 0, DOC_ICON_SIZE, DOC_ICON_SIZE)
                            val newImageSpan = CenterImageSpan(drawable)
                            newImageSpan.setPaddingInHorizontal(DOC_H_PADDING)
                            // The image span covers exactly the inserted placeholder.
                            // EXCLUSIVE_EXCLUSIVE keeps text inserted next to it from being drawn
                            // under the icon.
                            stringBuilder.setSpan(
                                newImageSpan,
                                end,
                                end + TAG_PLACEHOLDER.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        }
    }
}
