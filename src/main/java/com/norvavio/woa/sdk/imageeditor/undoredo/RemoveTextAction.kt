/*
 * Holds one Text that can be parcelled; executing it takes that Text out of the text model's texts
 * and clears the model's current top text.
 */
package com.norvavio.woa.sdk.imageeditor.undoredo

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.model.EditorModel
import com.norvavio.woa.sdk.imageeditor.model.Text

internal class RemoveTextAction(val text: Text) : UndoAction {

    /**
     * Reads back the single Text that writeToParcel stores; a null there makes the !! throw.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable<Text>(Text::class.java.classLoader)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(text, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun execute(editorModel: EditorModel) {
        editorModel.textModel.texts.remove(text)
        // Cleared whether or not the removed Text was the top one.
        editorModel.textModel.currentTopText = null
    }

    companion object CREATOR : Parcelable.Creator<RemoveTextAction> {
        override fun createFromParcel(parcel: Parcel): RemoveTextAction {
            return RemoveTextAction(parcel)
        }

        override fun newArray(size: Int): Array<RemoveTextAction?> {
            return arrayOfNulls(size)
        }
    }

}
