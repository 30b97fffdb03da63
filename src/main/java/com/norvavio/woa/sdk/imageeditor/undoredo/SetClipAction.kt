/*
 * Stores a crop rectangle and a matrix, writes both to a Parcel in a fixed order, and on execute
 * copies their values into the crop model before starting the matrix animation.
 */
package com.norvavio.woa.sdk.imageeditor.undoredo

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.model.EditorModel
import com.norvavio.woa.sdk.imageeditor.model.ParcelUtil

internal class SetClipAction(
    val clipRect: RectF = RectF(),
    val matrix: Matrix = Matrix()
) : UndoAction {

    /**
     * Starts from an empty RectF and an identity Matrix, then fills both in place, in the same
     * order that writeToParcel uses.
     */
    constructor(parcel: Parcel) : this() {
        clipRect.readFromParcel(parcel)
        ParcelUtil.read(parcel, matrix)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        clipRect.writeToParcel(parcel, flags)
        ParcelUtil.write(parcel, matrix)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun execute(editorModel: EditorModel) {
        editorModel.cropModel.clipRect.set(clipRect)
        editorModel.cropModel.matrix.set(matrix)
        // Runs only after both values are copied, so the animation starts from the new clip and
        // matrix.
        editorModel.animateMatrix.invoke()
    }

    companion object CREATOR : Parcelable.Creator<SetClipAction> {
        override fun createFromParcel(parcel: Parcel): SetClipAction {
            return SetClipAction(parcel)
        }

        override fun newArray(size: Int): Array<SetClipAction?> {
            return arrayOfNulls(size)
        }
    }

}
