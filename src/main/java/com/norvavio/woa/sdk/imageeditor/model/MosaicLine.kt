/*
 * Same structure as Line but carries a MosaicType. The point list and the path are kept in step by
 * addPoint. Equality covers type, width and points. The type is stored as its ordinal, so
 * reordering MosaicType entries would change what saved strokes mean.
 */
package com.norvavio.woa.sdk.imageeditor.model

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.math.Vector

/**
 * 一笔马赛克：类型、线宽（图片坐标）和经过的点
 */
data class MosaicLine(val type: MosaicType, val strokeWidth: Float, val points: MutableList<Vector> = ArrayList()) : Parcelable {

    private val path = Path()

    fun addPoint(p: Vector) {
        // The first point moves to start the path; later points add straight segments.
        if (points.isEmpty()) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
        points.add(p)
    }

    fun draw(canvas: Canvas, paint: Paint) {
        canvas.drawPath(path, paint)
    }

    /**
     * An ordinal outside the enum range throws here. The points are replayed through addPoint so
     * the path is rebuilt.
     */
    constructor(parcel: Parcel) : this(MosaicType.values()[parcel.readInt()], parcel.readFloat()) {
        Line.readPoints(parcel).forEach { addPoint(it) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type.ordinal)
        parcel.writeFloat(strokeWidth)
        Line.writePoints(parcel, points)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MosaicLine> {
        override fun createFromParcel(parcel: Parcel): MosaicLine {
            return MosaicLine(parcel)
        }

        override fun newArray(size: Int): Array<MosaicLine?> {
            return arrayOfNulls(size)
        }
    }
}
