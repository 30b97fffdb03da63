/*
 * Owns the ordered strokes and the current pen settings. addNewLine creates a stroke and appends
 * it in one step; removal matches strokes by content. Parceling writes the list, then color, then
 * width, and the Parcel constructor reads them in that order.
 */
package com.norvavio.woa.sdk.imageeditor.model

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.`const`

/**
 * 涂鸦层的数据：已画的线和当前画笔
 */
class LinesModel() : Parcelable {
    private val lines = ArrayList<Line>()
    var color = `const`.red
    /**
     * Starts at the midpoint of the allowed width range.
     */
    var strokeWidth = (`const`.lineWidthMin + `const`.lineWidthMax) / 2

    /**
     * 除以画布缩放，线条在屏幕上保持所选宽度
     */
    fun addNewLine(canvasScale: Float): Line {
        // Example: width 10 at canvas scale 2 stores 5 in image coordinates, which shows as 10 on
        // screen.
        return Line(color, strokeWidth / canvasScale).also { lines.add(it) }
    }

    /**
     * Removes the first stroke equal by content and returns whether one was found.
     */
    fun removeLine(line: Line) = lines.remove(line)

    fun forEach(action: (Line) -> Unit) {
        lines.forEach(action)
    }

    constructor(parcel: Parcel) : this() {
        parcel.readList(lines, Line::class.java.classLoader)
        color = parcel.readInt()
        strokeWidth = parcel.readFloat()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(lines)
        dest.writeInt(color)
        dest.writeFloat(strokeWidth)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LinesModel> {
        override fun createFromParcel(parcel: Parcel): LinesModel {
            return LinesModel(parcel)
        }

        override fun newArray(size: Int): Array<LinesModel?> {
            return arrayOfNulls(size)
        }
    }
}
