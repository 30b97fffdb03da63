/*
 * Keeps the model's list of text items, draws them in list order, and turns touches into edits on
 * the selected item, `currentTopText`. The init block subscribes five handlers to the touch
 * stream: delete through the delete button, rotate and scale through the handle, click to edit,
 * one-finger select and drag, and two-finger scale and rotate. Each gesture snapshots the item's
 * data when it starts and pushes an undo action at the end only if the data changed. The delete
 * handler sets `deletedOnThisDown`, and the selection filter reads and clears it, so the delete
 * subscription must see each press before the selection one.
 */
package com.norvavio.woa.sdk.imageeditor.layer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.norvavio.woa.sdk.imageeditor.`const`
import com.norvavio.woa.sdk.imageeditor.Invalidator
import com.norvavio.woa.sdk.imageeditor.TouchStream
import com.norvavio.woa.sdk.imageeditor.math.Delta
import com.norvavio.woa.sdk.imageeditor.math.Event
import com.norvavio.woa.sdk.imageeditor.math.Vector
import com.norvavio.woa.sdk.imageeditor.model.Text
import com.norvavio.woa.sdk.imageeditor.model.TextModel
import com.norvavio.woa.sdk.imageeditor.undoredo.AddTextAction
import com.norvavio.woa.sdk.imageeditor.undoredo.RemoveTextAction
import com.norvavio.woa.sdk.imageeditor.undoredo.SetTextAction
import com.norvavio.woa.sdk.imageeditor.undoredo.UndoRedoStack
import com.norvavio.woa.sdk.imagepicker.R

class TextLayer(
    val context: Context,
    val textModel: TextModel,
    /**
     * 局部刷新
     */
    private val invalidator: Invalidator,
    private val undoRedoStack: UndoRedoStack,
    /**
     * 编辑文本
     */
    val onEdit: (Text) -> Unit,
    /**
     * 移动文本结束
     */
    val onMoveEnd: (Text) -> Unit,
    /**
     * 获取画布的缩放比例
     */
    val getCanvasScale: () ->Float,
    /**
     * 触摸数据流
     */
    touchStream: TouchStream
) {

    /**
     * One paint is shared by every item in `onDraw`, and each `Text.draw` receives it.
     */
    private val paint = Paint().apply {
        color = Color.RED
        strokeWidth = `const`.textStrokeSize
        textSize = `const`.textSize
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * The `!!` throws at construction if the delete icon resource cannot be loaded.
     */
    private val deleteDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.imageditor_ic_delete)!!

    private val texts = textModel.texts

    /**
     * Set when a press deletes the selected text, so that the same press selects nothing else.
     */
    private var deletedOnThisDown = false

    var currentTopText: Text?
        get() = textModel.currentTopText
        set(value) {
            textModel.currentTopText = value
        }

    /**
     * Searches from the end of the list because later items are drawn over earlier ones, so the
     * visually topmost hit wins; returns null when no item contains the point.
     */
    private fun getTopText(p: Vector): Text? {
        for (text in texts.reversed()) {
            if (text.containPoint(p)) {
                return text
            }
        }
        return null
    }

    init {
        // Items already in the model get the scale provider here, while new ones get it in
        // `addText`.
        texts.forEach {
            it.getCanvasScale = getCanvasScale
        }

        // 点到删除按钮，删除元素
        touchStream.p1Down
            .filter{
                currentTopText?.hitDelete(it.p1) == true
            }.subscribe{
                // Marks this press as used up so the selection handler below ignores it and
                // selects nothing else.
                deletedOnThisDown = true
                currentTopText?.let {
                    texts.remove(it)
                    // The undo of a deletion re-adds the item, hence an add action.
                    undoRedoStack.pushUndoAction(AddTextAction(it))
                    currentTopText = null
                    invalidator.invalidate()
                }
            }

        // 拖动控制点，缩放和旋转
        touchStream.p1Down
            .filter{
                currentTopText?.hitHandle(it.p1) == true
            }.flatMap{
                val text = currentTopText!!
                val data = SetTextAction.getTextData(text)
                // Emits pairs of rotation delta and scale factor around the item's position; for
                // example, rotate 0 and scale 1.0 with the pair (10, 1.2) become rotate 10 and
                // scale 1.2.
                touchStream.dragAround(Vector(text.x, text.y))
                    .doOnComplete {
                        // `data` was captured at the press, so the whole handle drag becomes one
                        // undo step.
                        SetTextAction.pushIfChanged(undoRedoStack, data, text)
                    }
            }.subscribe {
                currentTopText?.run {
                    rotate += it.first
                    scale *= it.second
                    invalidator.invalidate()
                }
            }

        // 再次点到当前最上面的元素本身，单击时编辑元素
        touchStream.p1Down
            .filter{
                // A null selection makes every comparison false, so this fires only on a plain
                // press over the selected item when it is the topmost item hit.
                currentTopText?.hitHandle(it.p1) == false &&
                        currentTopText?.hitDelete(it.p1) == false &&
                        currentTopText == getTopText(it.p1)
            }.subscribe{ down ->
                touchStream.p1Up.take(1).subscribe{ up ->
                    if (Event.isClick(down, up)) {
                        // 编辑元素
                        currentTopText?.run(onEdit)
                    }
                }
            }

        // 放第一根指头选中点到的元素，或抬起第二根指头后，拖动当前元素
        touchStream.p1Down
            .filter{
                // Clears the flag so the next press is handled normally.
                if (deletedOnThisDown) {
                    deletedOnThisDown = false
                    return@filter false
                }
                // A press that is off the current item's controls reselects, and a press on empty
                // space sets the selection to null in `doOnNext`.
                currentTopText == null ||
                        (currentTopText?.hitHandle(it.p1) == false &&
                                currentTopText?.hitDelete(it.p1) == false)
            }
            .doOnNext {
                currentTopText = getTopText(it.p1)
            }
            .mergeWith(touchStream.p2Up)
            .subscribe {
                currentTopText?.apply {
                    val data = SetTextAction.getTextData(this)
                    // Removing and re-adding moves the item to the list end, so it draws on top
                    // and wins later hit tests.
                    texts.remove(this) // 删除后再添加，将元素移到列表最后面，绘制在最上层
                    texts.add(this)

                    // The drag ends on finger-up, on cancel, or when a second finger lands;
                    // lifting that finger again re-enters here through the merged `p2Up`, which
                    // resumes dragging without reselecting.
                    touchStream.delta1
                        .takeUntil(touchStream.p1Up.mergeWith(touchStream.pCancel).mergeWith(touchStream.p2Down))
                        .doOnComplete {
                            onMoveEnd(this)
                            SetTextAction.pushIfChanged(undoRedoStack, data, this)
                            invalidator.invalidate()
                        }
                        .subscribe {
                            // 移动元素
                            x += it.x
                            y += it.y
                            invalidator.invalidate()
                        }
                }
                // Redraws even when nothing is selected, so a deselection becomes visible.
                invalidator.invalidate()
            }

        // 放第二根指头，缩放和旋转当前元素
        touchStream.p2Down
            .filter {
                // Two-finger gestures need a selected item and never change which item is
                // selected.
                currentTopText != null
            }.flatMap {
                val imageView = currentTopText!!
                val data = SetTextAction.getTextData(imageView)
                // Each `delta2` value carries a scale factor and a rotation delta, and the gesture
                // ends when the second finger lifts or the touch is cancelled.
                touchStream.delta2
                    .takeUntil(touchStream.p2Up.mergeWith(touchStream.pCancel))
                    .doOnComplete {
                        SetTextAction.pushIfChanged(undoRedoStack, data, imageView)
                    }
            }
            .subscribe {
                currentTopText?.run {
                    // 缩放元素
                    scale *= it.scale
                    // 旋转元素
                    rotate += it.rotate
                    invalidator.invalidate()
                }
            }
    }

    /**
     * Builds a new item, gives it the canvas scale provider, appends it on top and selects it; its
     * undo step is a removal.
     */
    fun addText(
        text: String, color: Int, reverse: Boolean,
        width: Int,
        x: Float, y: Float, scale: Float, rotate: Float) {
        val addText = Text(
            color, reverse,
            width,
            text,
            x, y, scale, rotate
        )
        addText.getCanvasScale = getCanvasScale
        texts.add(addText)
        currentTopText = addText
        undoRedoStack.pushUndoAction(RemoveTextAction(addText))
    }

    /**
     * Draws in list order, and only the selected item is told it is selected and gets the delete
     * icon.
     */
    fun onDraw(canvas: Canvas) {
        texts.forEach{
            it.draw(canvas, paint, it == currentTopText, deleteDrawable)
        }
    }
}
