/*
 * Callbacks an editor can use to report a text edit with its undo stack, changes in undo stack
 * size, and requests to hide the UI or to show it after a delay.
 */
package com.norvavio.woa.sdk.imageeditor

import com.norvavio.woa.sdk.imageeditor.model.Text
import com.norvavio.woa.sdk.imageeditor.undoredo.UndoRedoStack

interface ImageEditorListener {

    fun onEditText(text: Text, undoRedoStack: UndoRedoStack)

    fun onUndoStackSizeChanged(size: Int)

    fun onHideUI()

    fun onShowUI(delay: Long)
}
