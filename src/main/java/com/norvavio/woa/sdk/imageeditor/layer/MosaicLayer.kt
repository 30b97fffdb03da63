/*
 * Paints mosaic strokes over an image: each stroke in the model cuts its path out of what is
 * already drawn and fills that hole with either a tiny unfiltered copy of the image (blocky
 * pixels) or a blurred copy, stretched over bitmapRect. Both copies are built lazily on the first
 * draw that needs them, then reused for every stroke. Touch input adds a line on first-pointer
 * down, extends it on each move and, when the gesture ends, either records it for undo or drops it
 * as a tap.
 */
package com.norvavio.woa.sdk.imageeditor.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.norvavio.woa.sdk.imageeditor.Invalidator
import com.norvavio.woa.sdk.imageeditor.Stat
import com.norvavio.woa.sdk.imageeditor.TouchStream
import com.norvavio.woa.sdk.imageeditor.`const`
import com.norvavio.woa.sdk.imageeditor.convertBitmapConfig
import com.norvavio.woa.sdk.imageeditor.model.MosaicModel
import com.norvavio.woa.sdk.imageeditor.model.MosaicType
import com.norvavio.woa.sdk.imageeditor.undoredo.RemoveMosaicAction
import com.norvavio.woa.sdk.imageeditor.undoredo.UndoRedoStack
import kotlin.math.max
import kotlin.math.roundToInt

class MosaicLayer(
    private val context: Context,
    private val bitmap: Bitmap,
    private val bitmapRect: RectF,
    private val invalidator: Invalidator,
    private val undoRedoStack: UndoRedoStack,
    private val mosaicModel: MosaicModel,
    private val getCanvasScale: () -> Float,
    private val touchStream: TouchStream
) {
    private val minStrokeWidth = `const`.mosaicWidthMin
    private val maxStrokeWidth = `const`.mosaicWidthMax

    private val paint = Paint()

    /**
     * Scales so the longer side becomes SMALL_BMP_MAX pixels: a 4000x3000 image gives ratio
     * max(100, 75) = 100 and a 40x30 bitmap, while smaller images are scaled up. The false flag
     * keeps nearest-neighbour sampling, and the result is forced to ARGB_8888 to match the U8_4
     * element the blur uses.
     */
    private val smallBitmap by lazy {
        val ratio = max(bitmap.width / SMALL_BMP_MAX, bitmap.height / SMALL_BMP_MAX)
        val smallW = bitmap.width / ratio
        val smallH = bitmap.height / ratio
        var ret = Bitmap.createScaledBitmap(bitmap, smallW.roundToInt(), smallH.roundToInt(), false)
        if (ret.config != Bitmap.Config.ARGB_8888) {
            val converted = convertBitmapConfig(ret, Bitmap.Config.ARGB_8888)
            ret.recycle()
            ret = converted
        }
        ret
    }

    /**
     * Blurs the small copy with the RenderScript intrinsic at radius 3, copies the output into a
     * new bitmap of the same size and config, then destroys every RenderScript object created
     * here.
     */
    private val blurBitmap by lazy {
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, smallBitmap)
        val output = Allocation.createTyped(rs, input.type)
        val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        blur.setRadius(3f)
        blur.setInput(input)
        blur.forEach(output)
        val blurBmp = Bitmap.createBitmap(smallBitmap.width, smallBitmap.height, smallBitmap.config)
        output.copyTo(blurBmp)
        blur.destroy()
        input.destroy()
        output.destroy()
        rs.destroy()
        blurBmp
    }

    /**
     * Linear map from a 0..1 slider value: 0.5 gives the midpoint between mosaicWidthMin and
     * mosaicWidthMax.
     */
    fun setProgress(progress: Float) {
        mosaicModel.strokeWidth = minStrokeWidth + (maxStrokeWidth - minStrokeWidth) * progress
    }

    /**
     * Inverse of setProgress: 0 at the minimum width, 1 at the maximum.
     */
    fun getProgress(): Float {
        return (mosaicModel.strokeWidth - minStrokeWidth) / (maxStrokeWidth - minStrokeWidth)
    }

    fun setMosaicType(type: MosaicType) {
        mosaicModel.mosaicType = type
    }

    fun getMosaicType() = mosaicModel.mosaicType

    /**
     * Two passes per stroke: DST_OUT erases the existing pixels along the stroke, then DST_ATOP
     * draws the bitmap so it shows only where the destination is now transparent, while opaque
     * pixels elsewhere stay on top. Pixel strokes disable filtering so the tiny bitmap stretches
     * into hard blocks; blur strokes enable it for a smooth result.
     */
    fun onDraw(canvas: Canvas) {
        mosaicModel.forEach {
            canvas.save()
            val bmp = if (it.type == MosaicType.Pixel) {
                paint.isFilterBitmap = false
                paint.isAntiAlias = false
                smallBitmap
            } else {
                paint.isFilterBitmap = true
                paint.isAntiAlias = true
                blurBitmap
            }
            paint.xfermode = xfermodeDstOut
            paint.strokeWidth = it.strokeWidth
            it.draw(canvas, paint)
            paint.xfermode = xfermodeDstAtop
            canvas.drawBitmap(bmp, null, bitmapRect, paint)
            canvas.restore()
        }
    }

    companion object {
        val xfermodeDstOut = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        val xfermodeDstAtop = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)

        const val SMALL_BMP_MAX = 40f
        const val WEAK_BLUR = 3f
        const val STRONG_BLUR = 25f
    }

    /**
     * Under DST_OUT only the stroke's coverage matters, so this green never appears on screen.
     */
    init {
        paint.color = Color.GREEN
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = mosaicModel.strokeWidth
        paint.isAntiAlias = false
        paint.isFilterBitmap = true

        // The line enters the model at once, tagged with the current canvas scale, starting at the
        // down point.
        touchStream.p1Down.subscribe { event ->
            val line = mosaicModel.addNewLine(getCanvasScale())
            line.addPoint(event.p1)
            var ableToAdd = false
            // Moves feed the line until a second pointer goes down, the first lifts or the gesture
            // is cancelled; completion then keeps the line as undoable only if it moved past
            // ignoreLength, else removes it.
            touchStream.pMove.takeUntil(
                touchStream.p2Down.mergeWith(touchStream.p1Up).mergeWith(touchStream.pCancel)
            ).doOnComplete {
                if (ableToAdd) {
                    undoRedoStack.pushUndoAction(RemoveMosaicAction(line))
                    Stat.function("mosaic")
                } else {
                    mosaicModel.removeLine(line)
                }
            }.subscribe {
                // ableToAdd latches: once set it stays true, so returning near the start still
                // keeps the line.
                if (ableToAdd.not()) {
                    if (it.p1.subtract(event.p1).length() > `const`.ignoreLength) {
                        ableToAdd = true
                    }
                }
                line.addPoint(it.p1)
                invalidator.invalidate()
            }
        }
    }
}
