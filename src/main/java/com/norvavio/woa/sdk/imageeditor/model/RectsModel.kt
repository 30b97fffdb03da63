/*
 * Keeps an ordered stack of Rect annotations plus the color and stroke width used for new ones.
 * The last rect in the list is the topmost: getTopRect searches from the end and moveToTop
 * re-appends. find and removeRect compare with Rect.equals, which matches any rect with an equal
 * hash code.
 */
package com.norvavio.woa.sdk.imageeditor.model

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.`const`
import com.norvavio.woa.sdk.imageeditor.math.Vector

class RectsModel() : Parcelable {
    private val rects = ArrayList<Rect>()
    var color = const.red
    var strokeWidth = (const.lineWidthMin + const.lineWidthMax) / 2

    val lastRect: Rect?
        get() {
            return rects.lastOrNull()
        }

    fun addNewRect(canvasScale: Float): Rect {
        // The width is divided by the zoom at creation and then stays fixed for that rect.
        return Rect(color, strokeWidth / canvasScale).also { rects.add(it) }
    }

    fun addRect(rect: Rect) {
        rects.add(rect)
    }

    fun removeRect(rect: Rect) = rects.remove(rect)

    /**
     * Returns the topmost rect containing p, or null when none does.
     */
    fun getTopRect(p: Vector): Rect? {
        // Walk from the last (topmost) rect backwards
        val iterator = rects.listIterator(rects.size)
        while (iterator.hasPrevious()) {
            val rect = iterator.previous()
            if (rect.containPoint(p)) return rect
        }
        return null
    }

    fun forEach(action: (Rect) -> Unit) {
        rects.forEach(action)
    }

    fun find(rect: Rect): Rect? {
        return rects.find { it == rect }
    }

    /**
     * remove followed by add places the rect last, making it topmost for drawing order and hit
     * tests.
     */
    fun moveToTop(currentTopRect: Rect) {
        rects.remove(currentTopRect)
        rects.add(currentTopRect)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * List, color and width must be read back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(rects)
        dest.writeInt(color)
        dest.writeFloat(strokeWidth)
    }

    constructor(parcel: Parcel) : this() {
        // The Rect class loader lets readList find the Rect CREATOR.
        parcel.readList(rects, Rect::class.java.classLoader)
        color = parcel.readInt()
        strokeWidth = parcel.readFloat()
    }

    companion object CREATOR : Parcelable.Creator<RectsModel> {
        override fun createFromParcel(parcel: Parcel): RectsModel {
            return RectsModel(parcel)
        }

        override fun newArray(size: Int): Array<RectsModel?> {
            return arrayOfNulls(size)
        }
    }

}
