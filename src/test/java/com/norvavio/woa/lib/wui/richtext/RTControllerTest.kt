/*
 * Drives an RTController over a plain EditText with only the bold style, and checks the RTBoldSpan
 * ranges after each change. The first test bolds a selection, types at its end, then removes bold
 * from the first two characters. The second turns bold on at a caret, types, turns it off and
 * types again.
 */
package com.norvavio.woa.lib.wui.richtext

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.lib.wui.richtext.spans.RTBoldSpan
import com.norvavio.woa.lib.wui.richtext.style.RTBoldStyle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rich-text editing: a toggled style covers the selection, then the text typed while it is on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RTControllerTest {

    @Test
    fun boldCoversTheSelectionAndTheTextTypedAfterIt() {
        val edit = EditText(ApplicationProvider.getApplicationContext())
        val controller = RTController(edit, listOf(RTBoldStyle()))
        edit.setText("hello world")
        edit.setSelection(0, 5)
        // Selection 0..5 covers hello, so the one span must run exactly from 0 to 5.
        controller.applyStyle("bold", true)
        val spans = edit.text.getSpans(0, edit.text.length, RTBoldSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals(0 to 5, edit.text.getSpanStart(spans[0]) to edit.text.getSpanEnd(spans[0]))

        edit.setSelection(5)
        // Inserting !! at 5, the span's end, extends it to 0..7, because text typed at the end of
        // the span joins it while bold is on.
        edit.text.insert(5, "!!")
        val after = edit.text.getSpans(0, edit.text.length, RTBoldSpan::class.java)
        assertEquals(1, after.size)
        assertEquals(0 to 7, edit.text.getSpanStart(after[0]) to edit.text.getSpanEnd(after[0]))

        edit.setSelection(0, 2)
        // Removing bold from 0..2 trims the single span to 2..7 rather than deleting it.
        controller.applyStyle("bold", false)
        val left = edit.text.getSpans(0, edit.text.length, RTBoldSpan::class.java)
        assertEquals(listOf(2 to 7), left.map { edit.text.getSpanStart(it) to edit.text.getSpanEnd(it) })
    }

    @Test
    fun textTypedAfterBoldIsToggledOffIsPlain() {
        val edit = EditText(ApplicationProvider.getApplicationContext())
        val controller = RTController(edit, listOf(RTBoldStyle()))
        edit.setText("hello")
        edit.setSelection(5)
        // With the caret at 5 and no selection, bold applies to the text typed next.
        controller.applyStyle("bold", true)
        edit.text.insert(5, "!!")
        controller.applyStyle("bold", false)
        // Text typed after bold is turned off stays outside the span: the span keeps 5..7, and "
        // x" at 7..9 is plain.
        edit.text.insert(7, " x")
        val spans = edit.text.getSpans(0, edit.text.length, RTBoldSpan::class.java)
        assertEquals(listOf(5 to 7), spans.map { edit.text.getSpanStart(it) to edit.text.getSpanEnd(it) })
    }
}
