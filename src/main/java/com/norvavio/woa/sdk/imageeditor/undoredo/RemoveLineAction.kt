/*
 * Holds one Line that can be parcelled and, when executed, is handed to the lines model to be
 * removed.
 */
package com.norvavio.woa.sdk.imageeditor.undoredo

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.model.EditorModel
import com.norvavio.woa.sdk.imageeditor.model.Line

internal class RemoveLineAction(val line: Line) : UndoAction {
    /**
     * The only parcelled field is the Line, read back with its own class loader; a null there
     * makes the !! throw.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable<Line>(Line::class.java.classLoader)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(line, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun execute(editorModel: EditorModel) {
        // How the stored Line is matched against the model's lines is decided inside removeLine.
        editorModel.linesModel.removeLine(line)
    }

    companion object CREATOR : Parcelable.Creator<RemoveLineAction> {
        override fun createFromParcel(parcel: Parcel): RemoveLineAction {
            return RemoveLineAction(parcel)
        }

        override fun newArray(size: Int): Array<RemoveLineAction?> {
            return arrayOfNulls(size)
        }
    }

}
