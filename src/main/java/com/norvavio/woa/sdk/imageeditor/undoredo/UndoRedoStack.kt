/*
 * Keeps a last-in-first-out history of UndoAction objects for one EditorModel. Callers push
 * actions, and undo pops the newest and runs it against the model. Every change in depth is
 * reported through onSizeChanged, and the history can be written into a Bundle and read back.
 */
package com.norvavio.woa.sdk.imageeditor.undoredo

import android.os.Bundle
import com.norvavio.woa.sdk.imageeditor.model.EditorModel
import java.util.Stack

class UndoRedoStack(
    val editorModel: EditorModel,
    val onSizeChanged: (Int) -> Unit
) {
    private val undoStack = Stack<UndoAction>()

    /**
     * 添加一个撤销操作到栈中
     */
    fun pushUndoAction(action: UndoAction) {
        undoStack.push(action)
        onSizeChanged.invoke(undoStackSize())
    }

    /**
     * 执行撤销操作
     */
    fun undo(): Boolean {
        // 撤销操作
        if (!undoStack.isEmpty()) {
            val action = undoStack.pop()
            action.execute(editorModel)
            onSizeChanged.invoke(undoStackSize())
            return true
        }
        return false
    }

    /**
     * 移除最近一次的撤销操作
     */
    fun removeLast() {
        // Like push and undo, this reports the new depth through onSizeChanged.
        if (!undoStack.isEmpty()) {
            undoStack.pop()
            onSizeChanged.invoke(undoStackSize())
        }
    }

    fun undoStackSize(): Int{
        return undoStack.size
    }

    /**
     * 保存撤销栈状态
     */
    fun saveState(bundle: Bundle) {
        // Stack iterates from bottom to top, so the array holds the oldest action first;
        // restoreState pushes in that same order, so the newest action ends up on top again.
        val undoArray = undoStack.toTypedArray()
        bundle.putParcelableArray("undoStack", undoArray)
    }

    /**
     * 恢复撤销栈状态
     */
    fun restoreState(bundle: Bundle) {
        val undoArray = bundle.getParcelableArray("undoStack")
        undoArray?.forEach { undoStack.push(it as UndoAction) }
        onSizeChanged.invoke(undoStackSize())
    }
}
