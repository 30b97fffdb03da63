/*
 * Holds one Text, survives a Parcel round trip, and on execute appends that Text directly to the
 * text model's texts collection.
 */
package com.norvavio.woa.sdk.imageeditor.undoredo

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.model.EditorModel
import com.norvavio.woa.sdk.imageeditor.model.Text

internal class AddTextAction(val text: Text) : UndoAction {

    /**
     * Mirrors writeToParcel, which stores only the Text; a null entry makes the !! throw.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable<Text>(Text::class.java.classLoader)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(text, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun execute(editorModel: EditorModel) {
        // Only texts is touched; currentTopText is left as it was, unlike in RemoveTextAction.
        editorModel.textModel.texts.add(text)
    }

    companion object CREATOR : Parcelable.Creator<AddTextAction> {
        override fun createFromParcel(parcel: Parcel): AddTextAction {
            return AddTextAction(parcel)
        }

        override fun newArray(size: Int): Array<AddTextAction?> {
            return arrayOfNulls(size)
        }
    }

}
