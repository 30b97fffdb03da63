package com.norvavio.woa.lib.ocr.util

import android.icu.text.BreakIterator
import java.util.Locale

object BreakIteratorUtil {

    /**
     * Splits a paragraph into sentences with the default locale's sentence rules, e.g.
     * "Hi there. Bye." gives ["Hi there. ", "Bye."].
     */
    @JvmStatic
    fun breakSentence(paragraph: String?): ArrayList<String> {
        val result = ArrayList<String>()
        if (paragraph.isNullOrEmpty()) return result
        val iterator = BreakIterator.getSentenceInstance(Locale.getDefault())
        iterator.setText(paragraph)
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            result.add(paragraph.substring(start, end))
            start = end
            end = iterator.next()
        }
        return result
    }
}
