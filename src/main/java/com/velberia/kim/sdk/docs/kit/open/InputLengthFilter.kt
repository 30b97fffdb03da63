package com.velberia.kim.sdk.docs.kit.open

import android.text.InputFilter
import android.text.Spanned
import com.norvavio.woa.lib.utils.WToastUtil

class InputLengthFilter(private val maxLength: Int, private val hint: String) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        var sourceText: CharSequence = source
        // The result length, less the replaced range, is compared, so the insert is rejected
        // outright rather than trimmed. For example, with maxLength 10, an 8-char field and a 3-char paste, 11 > 10 means nothing is
        // inserted and the hint toast is shown.
        if (dest.toString().length - (dend - dstart) + source.toString().length > maxLength) {
            WToastUtil.show(hint)
            // An empty result drops the whole insertion.
            sourceText = ""
        }
        return sourceText
    }
}
