package com.norvavio.woa.kimtemp.util

import android.text.style.ImageSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Emoji text: a known emoji name in brackets becomes an image over its own characters; others stay text. */
@RunWith(RobolectricTestRunner::class)
class EmojiConvertUtilTest {

    @Test
    fun knownEmojiNamesBecomeImagesAndOtherBracketsStayText() {
        val text = EmojiConvertUtil.buildEmotionSpannable(RuntimeEnvironment.getApplication(), "好的[微笑]，[没有这个]")

        assertEquals("好的[微笑]，[没有这个]", text.toString())
        val spans = text.getSpans(0, text.length, ImageSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals(2, text.getSpanStart(spans[0]))
        assertEquals(6, text.getSpanEnd(spans[0]))
    }
}
