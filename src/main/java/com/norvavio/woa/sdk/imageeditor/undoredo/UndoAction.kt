package com.norvavio.woa.sdk.imageeditor.undoredo

import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.model.EditorModel

/**
 * 接口：用于表示可撤销的操作
 */
interface UndoAction : Parcelable{
    /**
     * 撤销该操作
     */
    fun execute(editorModel: EditorModel)
}
