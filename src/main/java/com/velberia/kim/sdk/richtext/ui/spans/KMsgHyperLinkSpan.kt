/*
 * Colours hyperlink text with the `textColor` of the given link data and keeps that data in a
 * public, reassignable property. Its click handler always returns false.
 */
package com.velberia.kim.sdk.richtext.ui.spans

import android.text.style.ForegroundColorSpan
import android.view.View
import com.velberia.kim.sdk.richtext.ui.style.KMsgRTHyperLinkStyle
import com.norvavio.woa.lib.wui.richtext.spans.IRTClickableSpan
import com.norvavio.woa.lib.wui.richtext.spans.IRTSpan

/**
 * 超链接接span
 *
 */
class KMsgHyperLinkSpan(var hyperLinkData: KMsgRTHyperLinkStyle.InsertHyperLinkData) : ForegroundColorSpan(
    hyperLinkData.textColor
), IRTSpan, IRTClickableSpan {

    override fun onRTClick(view: View): Boolean {
        return false
    }

    override fun destory() {
        super.destory()
    }
}
