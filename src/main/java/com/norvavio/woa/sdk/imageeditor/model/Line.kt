/*
 * Keeps one stroke both as a point list, for parceling and equality, and as an android Path, for
 * drawing. addPoint keeps the two in step. Equality covers only color, strokeWidth and points,
 * because path is not a constructor property.
 */
package com.norvavio.woa.sdk.imageeditor.model

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.math.Vector

/**
 * 一笔涂鸦：颜色、线宽（图片坐标）和经过的点。按内容比较，恢复后的撤销操作仍能找到它
 */
data class Line(val color: Int, val strokeWidth: Float, val points: MutableList<Vector> = ArrayList()) : Parcelable {

    private val path = Path()

    fun addPoint(p: Vector) {
        // The first point starts the path and each later point adds a straight segment. Points
        // added straight to the list skip the path and are not drawn.
        if (points.isEmpty()) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
        points.add(p)
    }

    fun draw(canvas: Canvas, paint: Paint) {
        canvas.drawPath(path, paint)
    }

    /**
     * Passes no points to the primary constructor and replays them through addPoint, so the path
     * is rebuilt along with the list.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readFloat()) {
        readPoints(parcel).forEach { addPoint(it) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
        parcel.writeFloat(strokeWidth)
        writePoints(parcel, points)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Line> {
        override fun createFromParcel(parcel: Parcel): Line {
            return Line(parcel)
        }

        override fun newArray(size: Int): Array<Line?> {
            return arrayOfNulls(size)
        }

        /**
         * Format: a count, then x,y float pairs. MosaicLine uses the same helpers.
         */
        internal fun writePoints(parcel: Parcel, points: List<Vector>) {
            parcel.writeInt(points.size)
            points.forEach {
                parcel.writeFloat(it.x)
                parcel.writeFloat(it.y)
            }
        }

        internal fun readPoints(parcel: Parcel): List<Vector> {
            // The List builder runs the lambda once per index in sequence, and within each call x
            // is read before y, matching the write order.
            return List(parcel.readInt()) { Vector(parcel.readFloat(), parcel.readFloat()) }
        }
    }
}
