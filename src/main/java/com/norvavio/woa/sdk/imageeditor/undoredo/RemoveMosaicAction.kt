/*
 * Wraps one MosaicLine so that it can be stored in a Parcel and later passed to the mosaic model's
 * removeLine when executed.
 */
package com.norvavio.woa.sdk.imageeditor.undoredo

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.model.EditorModel
import com.norvavio.woa.sdk.imageeditor.model.MosaicLine

internal class RemoveMosaicAction(val mosaicLine: MosaicLine) : UndoAction {
    /**
     * Reads fields in the order writeToParcel writes them, which here is only the MosaicLine; a
     * null value makes the !! throw.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable<MosaicLine>(MosaicLine::class.java.classLoader)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(mosaicLine, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun execute(editorModel: EditorModel) {
        // Matching the stored MosaicLine against the model's lines happens inside removeLine.
        editorModel.mosaicModel.removeLine(mosaicLine)
    }

    companion object CREATOR : Parcelable.Creator<RemoveMosaicAction> {
        override fun createFromParcel(parcel: Parcel): RemoveMosaicAction {
            return RemoveMosaicAction(parcel)
        }

        override fun newArray(size: Int): Array<RemoveMosaicAction?> {
            return arrayOfNulls(size)
        }
    }

}
