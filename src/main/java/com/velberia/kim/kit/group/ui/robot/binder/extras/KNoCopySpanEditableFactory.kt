/*
 * Wraps incoming text in a SpannableStringBuilder and attaches every constructor-supplied span
 * across its full length.
 */
package com.velberia.kim.kit.group.ui.robot.binder.extras

import android.text.Editable
import android.text.NoCopySpan
import android.text.SpannableStringBuilder

class KNoCopySpanEditableFactory(vararg spans: NoCopySpan?) : Editable.Factory() {
    private val mSpans: Array<out NoCopySpan?> = spans

    override fun newEditable(source: CharSequence): Editable {
        val spannable = SpannableStringBuilder.valueOf(source)
        if (mSpans.isNotEmpty()) {
            for (span in mSpans) {
                // INCLUSIVE_INCLUSIVE from 0 to source.length makes each span also cover text
                // later inserted at either end.
                spannable.setSpan(span, 0, source.length, Editable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        return spannable
    }

}
