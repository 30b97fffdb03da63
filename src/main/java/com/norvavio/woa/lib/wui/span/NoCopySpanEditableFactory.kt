/*
 * Editable factory that adds the given NoCopySpan objects to every Editable it builds.
 */
package com.norvavio.woa.lib.wui.span

import android.text.Editable
import android.text.NoCopySpan
import android.text.SpannableStringBuilder
import android.text.Spanned

class NoCopySpanEditableFactory(private vararg val spans: NoCopySpan) : Editable.Factory() {

    override fun newEditable(source: CharSequence): Editable {
        val spanString = SpannableStringBuilder.valueOf(source)
        // Each span covers the whole text, 0 to source.length, as SPAN_POINT_POINT.
        spans.forEach { span ->
            spanString.setSpan(span, 0, source.length, Spanned.SPAN_POINT_POINT)
        }

        return spanString
    }
}
