/*
 * Carries a single Rect that can be written to and rebuilt from a Parcel, and whose execute step
 * adds that Rect to the editor's rect model.
 */
package com.norvavio.woa.sdk.imageeditor.undoredo

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.model.EditorModel
import com.norvavio.woa.sdk.imageeditor.model.Rect

internal class AddRectAction(val rect: Rect) : UndoAction {
    /**
     * Reads back the one Rect that writeToParcel stores; if the parcel held null there, the !!
     * throws.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable<Rect>(Rect::class.java.classLoader)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(rect, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun execute(editorModel: EditorModel) {
        editorModel.rectsModel.addRect(rect)
    }

    companion object CREATOR : Parcelable.Creator<AddRectAction> {
        override fun createFromParcel(parcel: Parcel): AddRectAction {
            return AddRectAction(parcel)
        }

        override fun newArray(size: Int): Array<AddRectAction?> {
            return arrayOfNulls(size)
        }
    }


}
