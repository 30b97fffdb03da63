/*
 * Models an editable quadrilateral annotation as four free corner points in canvas coordinates.
 * The corners need not stay axis-aligned once rotated. Geometry methods move, scale, rotate and
 * drag corners. The hit tests and draw use getCanvasScale so that handles and the delete icon keep
 * a fixed size on screen. getCanvasScale must be assigned before any handle, hit or draw call,
 * including after the rect is restored from a Parcel, which writes only color, stroke width and
 * the eight coordinates.
 */
package com.norvavio.woa.sdk.imageeditor.model

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import com.norvavio.woa.sdk.imageeditor.`const`
import com.norvavio.woa.sdk.imageeditor.math.Vector
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class Rect(val color: Int, val strokeWidth: Float) : Parcelable {
    var ltx = 0f
    var lty = 0f
    var rtx = 0f
    var rty = 0f
    var lbx = 0f
    var lby = 0f
    var rbx = 0f
    var rby = 0f
    /**
     * Supplies the current canvas zoom. As a lateinit property, reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var getCanvasScale: () -> Float

    /**
     * Dividing by the zoom keeps the radius constant on screen; at zoom 2 a constant of 20 becomes
     * 10 canvas units.
     */
    private val handleRadius: Float get() = const.handleRadius / getCanvasScale()
    private val hitRadius: Float get() = handleRadius * 1.2f
    private val deleteSize: Float get() = const.deleteRadius / getCanvasScale()

    fun width() = maxOf(ltx, rtx, lbx, rbx) - minOf(ltx, rtx, lbx, rbx)
    fun height() = maxOf(lty, rty, lby, rby) - minOf(lty, rty, lby, rby)

    /**
     * Sums the angles from Vector.angle between the vectors from p to each corner, going around
     * the outline LT, RT, RB, LB. Only an absolute total that rounds to 360 counts as inside.
     */
    fun containPoint(p: Vector): Boolean {
        val LTP = Vector(ltx, lty).subtract(p)
        val RTP = Vector(rtx, rty).subtract(p)
        val RBP = Vector(rbx, rby).subtract(p)
        val LBP = Vector(lbx, lby).subtract(p)
        val sum = abs(LTP.angle(RTP) + RTP.angle(RBP) + RBP.angle(LBP) + LBP.angle(LTP))
        return sum.roundToInt() == 360
    }

    /**
     * Scales about the center by shifting it to the origin first. For corners spanning 0..10, the
     * center is 5, and s=2 gives (0-5)*2+5=-5 and (10-5)*2+5=15, so the span becomes -5..15.
     */
    fun scale(s: Float) {
        val c = Vector(centerX(), centerY())
        offset(-c.x, -c.y)
        ltx *= s
        lty *= s
        rtx *= s
        rty *= s
        lbx *= s
        lby *= s
        rbx *= s
        rby *= s
        offset(c.x, c.y)
    }

    /**
     * Applies the rotation matrix about the center. With Android's y-down axis, a positive angle
     * turns clockwise on screen. The temporaries are required because each new y uses the old x.
     */
    fun rotate(angle: Float) {
        val cx = centerX()
        val cy = centerY()
        offset(-cx, -cy)
        val radians = Math.toRadians(angle.toDouble())
        val cos = cos(radians).toFloat()
        val sin = sin(radians).toFloat()
        val tempLTX = ltx
        val tempLTY = lty
        ltx = tempLTX * cos - tempLTY * sin
        lty = tempLTY * cos + tempLTX * sin
        val tempRTX = rtx
        val tempRTY = rty
        rtx = tempRTX * cos - tempRTY * sin
        rty = tempRTY * cos + tempRTX * sin
        val tempLBX = lbx
        val tempLBY = lby
        lbx = tempLBX * cos - tempLBY * sin
        lby = tempLBY * cos + tempLBX * sin
        val tempRBX = rbx
        val tempRBY = rby
        rbx = tempRBX * cos - tempRBY * sin
        rby = tempRBY * cos + tempRBX * sin
        offset(cx, cy)
    }

    /**
     * The right-top corner carries the delete icon instead of a handle, so it is left out here and
     * tested by hitDelete.
     */
    fun hitHandle(p: Vector): Boolean = hitLeftTopHandle(p) || hitLeftBottomHandle(p) || hitRightBottomHandle(p)
    fun hitLeftTopHandle(p: Vector): Boolean = p.subtract(ltx, lty).length() < hitRadius
    fun hitLeftBottomHandle(p: Vector): Boolean = p.subtract(lbx, lby).length() < hitRadius
    fun hitRightBottomHandle(p: Vector): Boolean = p.subtract(rbx, rby).length() < hitRadius
    fun hitDelete(p: Vector): Boolean = p.subtract(rtx, rty).length() < deleteSize

    /**
     * Drags the left-top corner while the right-bottom corner stays fixed. The new diagonal is
     * projected onto the old directions of the two adjacent edges, which keeps the shape's
     * orientation. Example: with corners (0,0),(10,0),(0,10),(10,10), setLeftTop(-2,-4) gives
     * diagonal (-12,-14), moves lb to (-2,10) and moves rt to (10,-4).
     */
    fun setLeftTop(left: Float, top: Float) {
        ltx = left
        lty = top
        val STV = Vector(rbx, rby)
        val v1 = Vector(ltx, lty).subtract(STV)
        val avlen = v1.length()
        var v2 = Vector(lbx, lby).subtract(STV)
        // |v1|·cos(angle) is the length of v1's projection on v2, so the adjacent corner lands
        // where the new diagonal's foot meets that edge.
        var v3 = v2.normalize().multiply(avlen * cos(Math.toRadians(abs(v1.angle(v2)).toDouble())).toFloat())
        v3 = v3.add(STV)
        lbx = v3.x
        lby = v3.y
        v2 = Vector(rtx, rty).subtract(STV)
        v3 = v2.normalize().multiply(avlen * cos(Math.toRadians(abs(v1.angle(v2)).toDouble())).toFloat())
        v3 = v3.add(STV)
        rtx = v3.x
        rty = v3.y
    }

    /**
     * Same projection as setLeftTop, but anchored at the right-top corner, and it adjusts left-top
     * and right-bottom.
     */
    fun setLeftBottom(left: Float, bottom: Float) {
        lbx = left
        lby = bottom
        val STV = Vector(rtx, rty)
        val v1 = Vector(lbx, lby).subtract(STV)
        val avlen = v1.length()
        var v2 = Vector(ltx, lty).subtract(STV)
        var v3 = v2.normalize().multiply(avlen * cos(Math.toRadians(abs(v1.angle(v2)).toDouble())).toFloat())
        v3 = v3.add(STV)
        ltx = v3.x
        lty = v3.y
        v2 = Vector(rbx, rby).subtract(STV)
        v3 = v2.normalize().multiply(avlen * cos(Math.toRadians(abs(v1.angle(v2)).toDouble())).toFloat())
        v3 = v3.add(STV)
        rbx = v3.x
        rby = v3.y
    }

    /**
     * Same projection as setLeftTop, but anchored at the left-top corner, and it adjusts right-top
     * and left-bottom.
     */
    fun setRightBottom(right: Float, bottom: Float) {
        rbx = right
        rby = bottom
        val STV = Vector(ltx, lty)
        val v1 = Vector(rbx, rby).subtract(STV)
        val avlen = v1.length()
        var v2 = Vector(rtx, rty).subtract(STV)
        var v3 = v2.normalize().multiply(avlen * cos(Math.toRadians(abs(v1.angle(v2)).toDouble())).toFloat())
        v3 = v3.add(STV)
        rtx = v3.x
        rty = v3.y
        v2 = Vector(lbx, lby).subtract(STV)
        v3 = v2.normalize().multiply(avlen * cos(Math.toRadians(abs(v1.angle(v2)).toDouble())).toFloat())
        v3 = v3.add(STV)
        lbx = v3.x
        lby = v3.y
    }

    /**
     * Draws the outline, and for the top rect also the handles and the delete icon. It overwrites
     * the color, stroke width and style of the shared paint.
     */
    fun draw(canvas: Canvas, paint: Paint, isTop: Boolean, delete: Drawable) {
        canvas.save()
        paint.color = color
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        canvas.drawLine(ltx, lty, rtx, rty, paint)
        canvas.drawLine(rtx, rty, rbx, rby, paint)
        canvas.drawLine(rbx, rby, lbx, lby, paint)
        canvas.drawLine(lbx, lby, ltx, lty, paint)
        if (isTop) {
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL
            canvas.drawCircle(ltx, lty, handleRadius, paint)
            canvas.drawCircle(lbx, lby, handleRadius, paint)
            canvas.drawCircle(rbx, rby, handleRadius, paint)
            paint.color = color
            paint.strokeWidth = handleRadius / 2
            paint.style = Paint.Style.STROKE
            canvas.drawCircle(ltx, lty, handleRadius, paint)
            canvas.drawCircle(lbx, lby, handleRadius, paint)
            canvas.drawCircle(rbx, rby, handleRadius, paint)
            // The bounds use the unscaled delete radius. The scale below, centered on the
            // right-top corner, shrinks the icon to deleteRadius/zoom, the same size hitDelete
            // tests.
            delete.setBounds(
                    (rtx - const.deleteRadius).roundToInt(), (rty - const.deleteRadius).roundToInt(),
                    (rtx + const.deleteRadius).roundToInt(), (rty + const.deleteRadius).roundToInt()
            )
            canvas.scale(1 / getCanvasScale(), 1 / getCanvasScale(), rtx, rty)
            delete.draw(canvas)
        }
        // Undoes the icon scale so later drawing is unaffected.
        canvas.restore()
    }

    /**
     * Two rects count as equal when they are the same object or their hash codes match. A copy
     * with the same color, width and corners therefore equals the original.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) || (other != null && other.hashCode() == hashCode())
    }

    /**
     * The hash covers all mutable corners, so it changes whenever the rect is moved or reshaped.
     */
    override fun hashCode(): Int {
        var result = color
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + ltx.hashCode()
        result = 31 * result + lty.hashCode()
        result = 31 * result + rtx.hashCode()
        result = 31 * result + rty.hashCode()
        result = 31 * result + lbx.hashCode()
        result = 31 * result + lby.hashCode()
        result = 31 * result + rbx.hashCode()
        result = 31 * result + rby.hashCode()
        return result
    }

    fun offset(dx: Float, dy: Float) {
        ltx += dx
        lty += dy
        rtx += dx
        rty += dy
        lbx += dx
        lby += dy
        rbx += dx
        rby += dy
    }

    /**
     * Averages the four corners, which is the pivot that scale and rotate use.
     */
    fun centerX() = (ltx + rtx + lbx + rbx) / 4
    fun centerY() = (lty + rty + lby + rby) / 4

    /**
     * Builds an axis-aligned rect whose left and right columns share x, and whose top and bottom
     * rows share y.
     */
    fun setRect(left: Float, top: Float, right: Float, bottom: Float) {
        ltx = left
        lty = top
        rty = top
        rbx = right
        lby = bottom
        rby = bottom
        lbx = ltx
        rtx = rbx
    }

    /**
     * Relabels corners so left-top is really top-left. Example: setRect(10,0,0,5) gives lt(10,0)
     * and rb(0,5); the first swap exchanges the columns, giving lt(0,0), rt(10,0), lb(0,5),
     * rb(10,5).
     */
    fun sort() {
        if (ltx > rbx) {
            var temp: Float
            temp = ltx
            ltx = rtx
            rtx = temp
            temp = lty
            lty = rty
            rty = temp
            temp = lbx
            lbx = rbx
            rbx = temp
            temp = lby
            lby = rby
            rby = temp
        }
        if (lty > lby) {
            var temp: Float
            temp = lty
            lty = lby
            lby = temp
            temp = ltx
            ltx = lbx
            lbx = temp
            temp = rty
            rty = rby
            rby = temp
            temp = rtx
            rtx = rbx
            rbx = temp
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match the Parcel constructor exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
        parcel.writeFloat(strokeWidth)
        parcel.writeFloat(ltx)
        parcel.writeFloat(lty)
        parcel.writeFloat(rtx)
        parcel.writeFloat(rty)
        parcel.writeFloat(lbx)
        parcel.writeFloat(lby)
        parcel.writeFloat(rbx)
        parcel.writeFloat(rby)
    }

    /**
     * The primary constructor consumes color and stroke width first, then the corners are read in
     * write order.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readFloat()) {
        ltx = parcel.readFloat()
        lty = parcel.readFloat()
        rtx = parcel.readFloat()
        rty = parcel.readFloat()
        lbx = parcel.readFloat()
        lby = parcel.readFloat()
        rbx = parcel.readFloat()
        rby = parcel.readFloat()
    }

    companion object CREATOR : Parcelable.Creator<Rect> {
        override fun createFromParcel(parcel: Parcel): Rect {
            return Rect(parcel)
        }

        override fun newArray(size: Int): Array<Rect?> {
            return arrayOfNulls(size)
        }
    }
}
