/*
 * Draws freehand coloured lines and turns touch gestures into them: a first-pointer down adds a
 * line to linesModel, each move appends a point and requests a redraw, and the end of the gesture
 * either pushes an undo action or discards the line as a tap. setProgress and getProgress map
 * stroke width to and from a 0..1 range.
 */
package com.norvavio.woa.sdk.imageeditor.layer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.norvavio.woa.sdk.imageeditor.Invalidator
import com.norvavio.woa.sdk.imageeditor.Stat
import com.norvavio.woa.sdk.imageeditor.TouchStream
import com.norvavio.woa.sdk.imageeditor.`const`
import com.norvavio.woa.sdk.imageeditor.model.LinesModel
import com.norvavio.woa.sdk.imageeditor.undoredo.RemoveLineAction
import com.norvavio.woa.sdk.imageeditor.undoredo.UndoRedoStack

class PenLayer(
    private val context: Context,
    private val invalidator: Invalidator,
    private val undoRedoStack: UndoRedoStack,
    private val linesModel: LinesModel,
    private val getCanvasScale: () -> Float,
    private val touchStream: TouchStream
) {
    private val minStrokeWidth = `const`.lineWidthMin
    private val maxStrokeWidth = `const`.lineWidthMax

    private val paint = Paint()

    fun setColor(color: Int) {
        linesModel.color = color
    }

    fun getColor() = linesModel.color

    /**
     * Linear map: 0.25 gives lineWidthMin plus a quarter of the span to lineWidthMax; getProgress
     * reverses it.
     */
    fun setProgress(progress: Float) {
        linesModel.strokeWidth = minStrokeWidth + (maxStrokeWidth - minStrokeWidth) * progress
    }

    fun getProgress(): Float {
        return (linesModel.strokeWidth - minStrokeWidth) / (maxStrokeWidth - minStrokeWidth)
    }

    /**
     * The single shared paint is reset to each line's own colour and width, so lines drawn with
     * different settings keep them.
     */
    fun onDraw(canvas: Canvas) {
        linesModel.forEach {
            paint.color = it.color
            paint.strokeWidth = it.strokeWidth
            it.draw(canvas, paint)
        }
    }

    init {
        paint.color = linesModel.color
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = linesModel.strokeWidth
        paint.isAntiAlias = true
        touchStream.p1Down.subscribe { event ->
            val line = linesModel.addNewLine(getCanvasScale())
            line.addPoint(event.p1)
            var ableToAdd = false
            // A second pointer down, first-pointer up or cancel ends the gesture; only a line
            // whose pointer went beyond ignoreLength from the down point is kept and made
            // undoable, otherwise it is removed.
            touchStream.pMove.takeUntil(
                touchStream.p2Down.mergeWith(touchStream.p1Up).mergeWith(touchStream.pCancel)
            ).doOnComplete {
                if (ableToAdd) {
                    undoRedoStack.pushUndoAction(RemoveLineAction(line))
                    Stat.function("brush")
                } else {
                    linesModel.removeLine(line)
                }
            }.subscribe {
                // The distance test runs only until the threshold is first crossed; later moves
                // skip it.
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
