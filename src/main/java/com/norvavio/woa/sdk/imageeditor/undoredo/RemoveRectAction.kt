/*
 * Keeps one Rect that can cross a Parcel and, on execute, asks the rects model to remove it; it is
 * the counterpart of AddRectAction, which adds the same kind of Rect.
 */
package com.norvavio.woa.sdk.imageeditor.undoredo

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.model.EditorModel
import com.norvavio.woa.sdk.imageeditor.model.Rect

internal class RemoveRectAction(val rect: Rect) : UndoAction {
    /**
     * A null Rect in the parcel makes the !! throw instead of building an action with nothing to
     * remove.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable<Rect>(Rect::class.java.classLoader)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(rect, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun execute(editorModel: EditorModel) {
        editorModel.rectsModel.removeRect(rect)
    }

    companion object CREATOR : Parcelable.Creator<RemoveRectAction> {
        override fun createFromParcel(parcel: Parcel): RemoveRectAction {
            return RemoveRectAction(parcel)
        }

        override fun newArray(size: Int): Array<RemoveRectAction?> {
            return arrayOfNulls(size)
        }
    }

}
