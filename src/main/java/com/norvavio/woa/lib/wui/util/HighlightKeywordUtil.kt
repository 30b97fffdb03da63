/*
 * Turns text whose keywords are wrapped in <em> tags into coloured Spanned text, and can append an
 * image label after such text.
 */
package com.norvavio.woa.lib.wui.util

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.widget.span.CenterImageSpan

object HighlightKeywordUtil {

    fun highlight(src: String, color: Int): Spanned {
        // Spaces become &nbsp; so Html keeps runs of spaces. Alpha is masked off the colour, e.g.
        // 0xFFFF0000 becomes "#FF0000".
        val temp = src.replace(" ", "&nbsp;").replace("<em>", "<font color=\"" +
                String.format("#%06X", 0xFFFFFF and color) + "\">").replace("</em>", "</font>")
        // From API 24, HighlightTagHandler strips every style except foreground colour; older
        // versions keep whatever Html produces.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(temp, 0, null, HighlightTagHandler())
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(temp)
        }
    }

    fun appendLabel(spanned: Spanned, resId: Int): Spanned {
        if (spanned !is SpannableStringBuilder) {
            return spanned
        }
        // The space inserted at index end is the character the image span covers, from end to end
        // + 1.
        val end = spanned.length
        spanned.insert(end, " ")
        // Density is switched only while the drawable is loaded and sized, then restored, so its
        // minimum width and height are taken under the configured density.
        KIMSdkDisplayUtils.configureDensityDpi(WAppRuntime.getApplication())
        val drawable = ContextCompat.getDrawable(WAppRuntime.getApplication(), resId)!!
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        KIMSdkDisplayUtils.restoreDensityDpi(WAppRuntime.getApplication())
        val imageSpan = CenterImageSpan(drawable)
        imageSpan.setPaddingInHorizontal(WDisplayUtil.dip2px(2f))
        spanned.setSpan(imageSpan, end, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanned
    }
}
