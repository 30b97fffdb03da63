/*
 * Extends RegUrlSpan so a recognized calendar link also reports, through KCopyReplaceSpan, the
 * replacement text and length that its constructor receives.
 */
package com.velberia.kim.calendar.recognize.span

import com.velberia.kim.kit.ui.span.KCopyReplaceSpan
import com.norvavio.woa.lib.wui.recognize.RegModel
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan

class KCalendarSpan constructor(
    textColor: Int,
    entry: RegModel.RegUrlData,
    val replaceLength: Int,
    val replaceText: String
) : RegUrlSpan(textColor, entry), KCopyReplaceSpan {
    override fun replaceText(): CharSequence {
        return replaceText
    }

    override fun spanLength(): Int {
        return replaceLength
    }
}
