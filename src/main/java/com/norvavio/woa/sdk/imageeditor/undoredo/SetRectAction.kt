/*
 * Records eight corner coordinates for a Rect and, on execute, writes them back onto the matching
 * Rect in the rects model; the companion builds such snapshots and decides when one is worth
 * pushing.
 */
package com.norvavio.woa.sdk.imageeditor.undoredo

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.model.EditorModel
import com.norvavio.woa.sdk.imageeditor.model.Rect

internal class SetRectAction(val rect: Rect, val pos: FloatArray) : UndoAction {
    /**
     * The array is sized 8 because readFloatArray into an existing array throws when the stored
     * length differs.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Rect>(Rect::class.java.classLoader)!!,
        FloatArray(8).apply { parcel.readFloatArray(this) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(rect, flags)
        dest.writeFloatArray(pos)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun execute(editorModel: EditorModel) {
        // If find returns null, the action does nothing.
        editorModel.rectsModel.find(rect)?.let {
            it.ltx = pos[0]
            it.lty = pos[1]
            it.rtx = pos[2]
            it.rty = pos[3]
            it.lbx = pos[4]
            it.lby = pos[5]
            it.rbx = pos[6]
            it.rby = pos[7]
        }
    }

    companion object CREATOR : Parcelable.Creator<SetRectAction> {
        override fun createFromParcel(parcel: Parcel): SetRectAction {
            return SetRectAction(parcel)
        }

        override fun newArray(size: Int): Array<SetRectAction?> {
            return arrayOfNulls(size)
        }

        fun getPosArray(rect: Rect): FloatArray {
            // The order is ltx, lty, rtx, rty, lbx, lby, rbx, rby, matching the indices that
            // execute reads, so pos[4] goes back to lbx.
            return floatArrayOf(
                rect.ltx,
                rect.lty,
                rect.rtx,
                rect.rty,
                rect.lbx,
                rect.lby,
                rect.rbx,
                rect.rby
            )
        }

        /**
         * Compares element by element; an action holding oldPos is pushed only if at least one
         * coordinate moved.
         */
        fun pushIfPosChanged(stack: UndoRedoStack, oldPos: FloatArray, rect: Rect) {
            if (!oldPos.contentEquals(getPosArray(rect))) {
                stack.pushUndoAction(SetRectAction(rect, oldPos))
            }
        }
    }

}
