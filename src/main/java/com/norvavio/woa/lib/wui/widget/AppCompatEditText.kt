/*
 * Adds arrow-key text selection to the AppCompat edit text whenever a hardware keyboard is not
 * reported hidden; when it is hidden, every override simply defers to the superclass. onKeyDown
 * moves the selection end by one character for Shift+Left/Right, or to the same horizontal
 * position on the adjacent line for Shift+Up/Down. dispatchKeyEvent consumes arrow presses that
 * cannot move the caret any further, and onKeyPreIme collapses a selection that touches offset 0
 * when plain Left is pressed. The lastSelectEndIndex field carries the selection end across calls,
 * so a vertical move that has jumped to the start or end of the text can return to its original
 * column.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.KeyEvent
import com.norvavio.woa.lib.wlog.WLog

open class AppCompatEditText : androidx.appcompat.widget.AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     *  此坐标包括 selectEnd的意思，方便计算
     */
    private var lastSelectEndIndex = -1

    /**
     * Only Shift combined with an arrow key is handled here, and it returns true without calling
     * super. Every other key clears lastSelectEndIndex and falls through to super.onKeyDown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            return super.onKeyDown(keyCode, event)
        }
        // Any exception thrown while working out the selection is swallowed, so the key continues
        // on to the reset and super call below.
        try {
            //同时按下SHIFT和方向键（上下左右）选取文字
            if (event.isShiftPressed) {
                WLog.debugLog("[SendMsgEditText] onKeyDown, selectionStart: $selectionStart, selectionEnd: $selectionEnd")
                val selectStart = selectionStart
                val selectEnd = run {
                    val result = lastSelectEndIndex
                    if (result < 0) selectionEnd else result
                }
                when (keyCode) {
                    // Left and Right step from the live selectionEnd, not from the remembered
                    // value, and they clear the memory. As a result, a later vertical move starts
                    // from where the selection end actually is.
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        //左
                        if (selectionEnd > 0) setSelection(selectStart, selectionEnd - 1)
                        lastSelectEndIndex = -1
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // The line is looked up from selectEnd, which may be the remembered offset
                        // rather than the visible selection end.
                        val line = layout.getLineForOffset(selectEnd)
                        //上
                        if (line > 0) {
                            val hPos = layout.getPrimaryHorizontal(selectEnd)
                            //避免selectionStart边移动边缩小
                            val index = layout.getOffsetForHorizontal(line - 1, hPos)
                            setSelection(selectStart, index)
                            lastSelectEndIndex = -1
                        } else if (line == 0) {
                            //表示已经在第0行了，临时记录lastSelectEnd值
                            lastSelectEndIndex = selectEnd
                            //移动到最前面
                            setSelection(selectStart, 0)
                        }
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        //下
                        val line = layout.getLineForOffset(selectEnd)
                        // The last line has index lineCount - 1. Pressing Down there extends the
                        // selection to the text length and remembers the old end, which mirrors
                        // the line-0 case for Up.
                        if (line < layout.lineCount - 1) {
                            val hPos = layout.getPrimaryHorizontal(selectEnd)
                            //避免selectionStart边移动边缩小
                            val index = layout.getOffsetForHorizontal(line + 1, hPos)
                            setSelection(selectStart, index)
                            lastSelectEndIndex = -1
                        } else if (line == layout.lineCount - 1) {
                            //表示已经在按后一行了，临时记录lastSelectEnd值
                            lastSelectEndIndex = selectEnd
                            //移动到最后面
                            text?.let {
                                setSelection(selectStart, it.length)
                            }
                        }
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        //右
                        if (text != null && selectionEnd < text!!.length) setSelection(
                            selectStart,
                            selectionEnd + 1
                        )
                        lastSelectEndIndex = -1
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // 避免直接崩溃
        }
        // The memory is reset here for unhandled keys and after a swallowed exception.
        lastSelectEndIndex = -1
        return super.onKeyDown(keyCode, event)
    }

    /**
     * On ACTION_DOWN, arrow keys that would not move the caret return true, so the default
     * handling never sees them. This covers Left with the caret at 0, Right with the caret at the
     * end, Up on the first line and Down on the last line. Up and Down are consumed only when
     * there is no selection, as defined by the hasSelection override below.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            return super.dispatchKeyEvent(event)
        }
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            val startIndex = selectionStart
            val endIndex = selectionEnd
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (startIndex == 0 && endIndex == 0)  return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (text != null && startIndex == (text?.length ?: 0) && endIndex == (text?.length
                            ?: 0)
                    ) return true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (!hasSelection()) { // 无选区
                        val endLine = layout.getLineForOffset(endIndex)
                        if (endLine == 0) {
                            return true
                        }
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (!hasSelection()) { // 无选区
                        val endLine = layout.getLineForOffset(endIndex)
                        if (endLine == layout.lineCount - 1) {
                            return true
                        }
                    }
                }
                else -> {

                }
            }
        }
        return super.dispatchKeyEvent(event)
    }


    /**
     * When plain Left (no Shift) is pressed with a selection that starts or ends at offset 0, the
     * selection is collapsed to a caret at 0. The event is then still passed on to super.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            return super.onKeyPreIme(keyCode, event)
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            val startIndex = selectionStart
            val endIndex = selectionEnd
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !event.isShiftPressed && hasSelection() && (startIndex == 0 || endIndex == 0)) {
                setSelection(0)
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * The result is true for any non-negative start and end that differ, whichever of the two is
     * larger.
     */
    override fun hasSelection(): Boolean {
        if (resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            return super.hasSelection()
        }
        val startIndex = selectionStart
        val endIndex = selectionEnd
        return startIndex >= 0 && endIndex >= 0 && startIndex != endIndex
    }


}
