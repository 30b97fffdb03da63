/*
 * Makes spans of a given class delete as a whole. The factory attaches a SelectionSpanWatcher to
 * each new Editable, and a key listener, on Backspace down, selects any matching span that ends at
 * the cursor before the default delete runs on that selection. Both overloads replace the
 * EditText's key listener; the second passes non-Backspace events on to the listener given.
 */
package com.norvavio.woa.lib.wui.span

import android.text.Selection
import android.text.Spannable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

object EditSpanHelper {

    fun <T> makeSpanImmutable(editText: EditText, spanClass: Class<T>) {
        val watcher = SelectionSpanWatcher(spanClass)
        val factory = NoCopySpanEditableFactory(watcher)
        editText.setEditableFactory(factory)
        val delKey = View.OnKeyListener { v, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_DEL) {
                return@OnKeyListener false
            }

            if (event.action == KeyEvent.ACTION_DOWN) {
                onDelDown((v as EditText).text, spanClass)
            }

            return@OnKeyListener false
        }
        editText.setOnKeyListener(delKey)
    }

    fun <T> makeSpanImmutable(editText: EditText, spanClass: Class<T>, keyListener: View.OnKeyListener?) {
        val watcher = SelectionSpanWatcher(spanClass)
        val factory = NoCopySpanEditableFactory(watcher)
        editText.setEditableFactory(factory)
        val delKey = View.OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                onDelDown((v as EditText).text, spanClass)
                // Returning false lets the EditText's own handling delete the span that is now
                // selected; the listener passed in never sees Backspace down.
                return@OnKeyListener false
            }
            return@OnKeyListener keyListener?.onKey(v, keyCode, event) ?: false
        }
        editText.setOnKeyListener(delKey)
    }


    private fun <T> onDelDown(text: Spannable, spanClass: Class<T>): Boolean {
        var isSelection = false
        val selStart = Selection.getSelectionStart(text)
        val selEnd = Selection.getSelectionEnd(text)
        // Only the first span whose end equals the selection start is chosen: a span over 5..10
        // with the cursor at 10 becomes the selection 5..10.
        val spans: Array<out Any?> = text.getSpans(selStart, selEnd, spanClass)
        var selSpan: Any? = null
        for (span in spans) {
            if (text.getSpanEnd(span) == selStart) {
                selSpan = span
                break
            }
        }

        if (selSpan != null) {
            if (selStart == selEnd) {
                isSelection = true
            }

            // 光标不可移动至span内
            Selection.setSelection(text, text.getSpanStart(selSpan), text.getSpanEnd(selSpan))
        }

        return isSelection
    }
}
