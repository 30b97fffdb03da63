/*
 * Snapshots eight editable properties of a Text in TextData and, on execute, writes the snapshot
 * back onto the equal Text in the text model. getTextData takes the snapshot, and pushIfChanged
 * compares it with the Text's current values and pushes an action holding the older snapshot only
 * when something differs. The Text and every TextData field cross a Parcel in one fixed order.
 */
package com.norvavio.woa.sdk.imageeditor.undoredo

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.model.EditorModel
import com.norvavio.woa.sdk.imageeditor.model.Text

internal class SetTextAction(val text: Text, val textData: TextData) : UndoAction {

    /**
     * Reads fields in exactly the order writeToParcel writes them; reverse is stored as an int and
     * comes back true only for 1, and a null string becomes an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Text>(Text::class.java.classLoader)!!,
        TextData(
            color = parcel.readInt(),
            reverse = parcel.readInt() == 1,
            width = parcel.readInt(),
            text = parcel.readString() ?: "",
            x = parcel.readFloat(),
            y = parcel.readFloat(),
            scale = parcel.readFloat(),
            rotate = parcel.readFloat()
        )
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(text, flags)
        dest.writeInt(textData.color)
        dest.writeInt(if (textData.reverse) 1 else 0)
        dest.writeInt(textData.width)
        dest.writeString(textData.text)
        dest.writeFloat(textData.x)
        dest.writeFloat(textData.y)
        dest.writeFloat(textData.scale)
        dest.writeFloat(textData.rotate)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun execute(editorModel: EditorModel) {
        // Matching uses Text's equality; when nothing matches, no property is changed.
        editorModel.textModel.texts.find { it == text }?.let {
            it.color = textData.color
            it.reverse = textData.reverse
            it.width = textData.width
            it.x = textData.x
            it.y = textData.y
            it.scale = textData.scale
            it.rotate = textData.rotate
            it.text = textData.text
        }
    }

    /**
     * scale and rotate default to 1f and 0f when not given.
     */
    class TextData(
        val color: Int,
        val reverse: Boolean,
        val width: Int,
        val text: String,
        val x: Float,
        val y: Float,
        val scale: Float = 1f,
        val rotate: Float = 0f
    )

    companion object CREATOR : Parcelable.Creator<SetTextAction> {
        override fun createFromParcel(parcel: Parcel): SetTextAction {
            return SetTextAction(parcel)
        }

        override fun newArray(size: Int): Array<SetTextAction?> {
            return arrayOfNulls(size)
        }

        fun getTextData(text: Text): TextData {
            return TextData(
                text.color,
                text.reverse,
                text.width,
                text.text,
                text.x,
                text.y,
                text.scale,
                text.rotate
            )
        }

        fun pushIfChanged(stack: UndoRedoStack, oldTextData: TextData, text: Text) {
            // Floats are compared exactly, so any change to x, y, scale or rotate, however small,
            // pushes an action, while identical values push nothing.
            if (oldTextData.color != text.color
                || oldTextData.reverse != text.reverse
                || oldTextData.width != text.width
                || oldTextData.text != text.text
                || oldTextData.x != text.x
                || oldTextData.y != text.y
                || oldTextData.scale != text.scale
                || oldTextData.rotate != text.rotate
            ) {
                stack.pushUndoAction(SetTextAction(text, oldTextData))
            }
        }
    }

}
