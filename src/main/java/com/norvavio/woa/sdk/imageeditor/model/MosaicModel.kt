/*
 * Owns the ordered mosaic strokes and the current type and width. New strokes take both settings
 * at creation, so later changes do not alter existing strokes. Parceling writes the list, the type
 * ordinal, then the width; the reader follows that order.
 */
package com.norvavio.woa.sdk.imageeditor.model

import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.`const`

/**
 * 马赛克层的数据：已画的马赛克线和当前类型、线宽
 */
class MosaicModel() : Parcelable {
    private val lines = ArrayList<MosaicLine>()
    var mosaicType = MosaicType.Pixel
    var strokeWidth = (`const`.mosaicWidthMin + `const`.mosaicWidthMax) / 2

    fun addNewLine(canvasScale: Float): MosaicLine {
        // Dividing by canvas scale stores the width in image coordinates. Example: 40 at scale 4
        // stores 10.
        return MosaicLine(mosaicType, strokeWidth / canvasScale).also { lines.add(it) }
    }

    /**
     * Removes the first content-equal stroke and returns whether one was found.
     */
    fun removeLine(line: MosaicLine) = lines.remove(line)

    fun forEach(action: (MosaicLine) -> Unit) {
        lines.forEach(action)
    }

    constructor(parcel: Parcel) : this() {
        parcel.readList(lines, MosaicLine::class.java.classLoader)
        // Restores the current type from its ordinal; an out-of-range value throws.
        mosaicType = MosaicType.values()[parcel.readInt()]
        strokeWidth = parcel.readFloat()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(lines)
        dest.writeInt(mosaicType.ordinal)
        dest.writeFloat(strokeWidth)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MosaicModel> {
        override fun createFromParcel(parcel: Parcel): MosaicModel {
            return MosaicModel(parcel)
        }

        override fun newArray(size: Int): Array<MosaicModel?> {
            return arrayOfNulls(size)
        }
    }
}
