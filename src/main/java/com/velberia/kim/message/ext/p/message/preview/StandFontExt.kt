package com.velberia.kim.message.ext.p.message.preview

import android.view.View
import android.view.ViewGroup
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

/**
 * Scales the view's current padding to the chosen font size, on the sides that are true only.
 */
internal fun View.standFontDpPadding(start: Boolean, top: Boolean, end: Boolean, bottom: Boolean) {
    setPaddingRelative(
        scaled(paddingStart, start),
        scaled(paddingTop, top),
        scaled(paddingEnd, end),
        scaled(paddingBottom, bottom)
    )
}

/**
 * Scales the view's current margins to the chosen font size, on the sides that are true only.
 */
internal fun View.standFontDpMargin(start: Boolean, top: Boolean, end: Boolean, bottom: Boolean) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = scaled(params.marginStart, start)
    params.topMargin = scaled(params.topMargin, top)
    params.marginEnd = scaled(params.marginEnd, end)
    params.bottomMargin = scaled(params.bottomMargin, bottom)
    layoutParams = params
}

private fun scaled(px: Int, on: Boolean): Int =
    if (on) KIMSdkDisplayUtils.standFontDpSize(px, false) else px
