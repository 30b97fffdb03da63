/*
 * A length-limiting input filter that also trims leading whitespace when text is inserted at the
 * start of the field. It reports through a listener whenever the length cap cuts the input.
 */
package com.velberia.kim.kit.group.avatar

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import com.norvavio.woa.lib.wlog.WLog

class ExceedInputFilter(max: Int) : InputFilter.LengthFilter(max) {
    override fun filter(source: CharSequence,
                        start: Int,
                        end: Int,
                        dest: Spanned,
                        dstart: Int,
                        dend: Int): CharSequence? {
        WLog.debugLog("source=$source,start=$start,end=$end,dest=$dest,dstart=$dstart,dend=$dend")
        var newSource = source
        // The trimming applies only when inserting at position 0, so whitespace typed later in the
        // text passes through.
        if (dstart == 0) {
            val temp = source.toString().trim()
            if (TextUtils.isEmpty(temp)) {
                // Whitespace-only input at the start is silently dropped, and the listener is not
                // notified.
                return ""
            }
            // Drop leading whitespace; the appended char keeps trailing whitespace counted
            val realInputCharCount = ("$source" + "a").trim().length - 1
            newSource = source.subSequence(source.length - realInputCharCount, source.length)
        }
        val text = super.filter(newSource, start, end, dest, dstart, dend)
        // LengthFilter returns null to accept the input unchanged, "" when nothing fits, and a
        // shorter sequence when the input is cut, so the last two cases count as exceeding the
        // limit.
        if (mOnTextExceedListener != null && ("" == text || text != null && text.length != newSource.length)) {
            mOnTextExceedListener!!.onTextExceed()
        }
        return text
    }

    /**
     * The listener is null until setListener is called, and while it is null, exceeding input is
     * still cut but nobody is told.
     */
    private var mOnTextExceedListener: OnTextExceedListener? = null
    fun setListener(l: OnTextExceedListener?) {
        mOnTextExceedListener = l
    }

    interface OnTextExceedListener {
        fun onTextExceed()
    }
}
