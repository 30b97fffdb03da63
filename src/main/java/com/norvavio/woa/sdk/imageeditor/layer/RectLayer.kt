/*
 * Turns touch gestures into drawing, selecting, deleting, moving, corner-resizing, scaling and
 * rotating rectangles held in the rects model, and draws them. All the wiring is done in init as
 * subscriptions on the shared touch stream. Several subscriptions react to the same first-finger
 * press and coordinate through currentTopRect and deletedOnThisDown, so the order in which they
 * are registered matters. Each finished gesture pushes an inverse action or a position snapshot
 * onto the undo stack, and every visible change calls the invalidator.
 */
package com.norvavio.woa.sdk.imageeditor.layer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.norvavio.woa.sdk.imageeditor.Invalidator
import com.norvavio.woa.sdk.imageeditor.Stat
import com.norvavio.woa.sdk.imageeditor.TouchStream
import com.norvavio.woa.sdk.imageeditor.const
import com.norvavio.woa.sdk.imageeditor.math.Vector
import com.norvavio.woa.sdk.imageeditor.model.Rect
import com.norvavio.woa.sdk.imageeditor.model.RectsModel
import com.norvavio.woa.sdk.imageeditor.undoredo.AddRectAction
import com.norvavio.woa.sdk.imageeditor.undoredo.RemoveRectAction
import com.norvavio.woa.sdk.imageeditor.undoredo.SetRectAction
import com.norvavio.woa.sdk.imageeditor.undoredo.UndoRedoStack
import com.norvavio.woa.sdk.imagepicker.R

/**
 * 矩形绘制层
 */
class RectLayer(
    val context: Context,
    val invalidator: Invalidator,
    val undoRedoStack: UndoRedoStack,
    val rectsModel: RectsModel,
    val onMoveEnd: (Rect) -> Unit,

    // 返回画布缩放值
    val getCanvasScale: () -> Float,
    val touchStream: TouchStream,
) {
    fun setColor(value: Int) {
        rectsModel.color = value
    }

    fun getColor(): Int {
        return rectsModel.color
    }

    private val maxStrokeWidth = const.lineWidthMax

    private val minStrokeWidth = const.lineWidthMin

    /**
     * Maps the model's stroke width linearly onto 0..1 between the const minimum and maximum: the
     * minimum gives 0, the maximum gives 1 and the midpoint gives 0.5.
     */
    fun getProgress(): Float {
        return (rectsModel.strokeWidth - minStrokeWidth) / (maxStrokeWidth - minStrokeWidth)
    }

    fun setProgress(value: Float) {
        // Inverse of getProgress. The value is not clamped, so input outside 0..1 yields a width
        // outside the min..max range.
        rectsModel.strokeWidth = minStrokeWidth + (maxStrokeWidth - minStrokeWidth) * value
    }

    /**
     * 画笔
     */
    private val paint = Paint().apply {
        // Colour and width are copied from the model only once, here. setColor and setProgress
        // change the model, not this paint.
        color = rectsModel.color
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        style = Paint.Style.STROKE
        strokeWidth = rectsModel.strokeWidth
        isAntiAlias = true
    }

    /**
     * 删除图标
     */
    private val deleteDrawable: Drawable

    /**
     * Set when a press deletes the current rect, so that the same press selects nothing else.
     */
    private var deletedOnThisDown = false

    init {
        // The !! throws if the delete icon cannot be loaded.
        deleteDrawable = ContextCompat.getDrawable(context, R.drawable.imageditor_ic_delete)!!
        // Rects already in the model get the scale supplier, just as newly drawn rects do further
        // down.
        rectsModel.forEach { item ->
            item.getCanvasScale = getCanvasScale
        }
        // 如果当前 Rect 命中删除按钮，则删除
        touchStream.p1Down.filter { event ->
            currentTopRect?.hitDelete(event.p1) == true
        }.subscribe {
            // Set before the null check so that the selection handler, registered later and run on
            // the same press, skips this press.
            deletedOnThisDown = true
            currentTopRect?.let { rect ->
                rectsModel.removeRect(rect)
                // Undoing a deletion means re-adding the rect, so the undo action is
                // AddRectAction.
                undoRedoStack.pushUndoAction(AddRectAction(rect))
                currentTopRect = null
                invalidator.invalidate()
            }
        }

        // 拖动矩形的 左上角
        dragCorner({ r, p ->
            r.hitLeftTopHandle(p)
        }, { r, p ->
            r.setLeftTop(p.x, p.y)
        })

        // 拖动矩形的 左下角
        dragCorner({ r, p ->
            r.hitLeftBottomHandle(p)
        }, { r, p ->
            r.setLeftBottom(p.x, p.y)
        })

        // 拖动矩形的 右下角
        dragCorner({ r, p ->
            r.hitRightBottomHandle(p)
        }, { r, p ->
            r.setRightBottom(p.x, p.y)
        })

        // 选中点击位置最上层的 Rect
        touchStream.p1Down.subscribe { event ->
            if (deletedOnThisDown) {
                // Cleared here so that only the press that deleted is skipped.
                deletedOnThisDown = false
                return@subscribe
            }
            // A press on the selected rect's delete button or handles keeps the selection, leaving
            // the press to the other handlers.
            currentTopRect?.let { rect ->
                if (rect.hitDelete(event.p1)) {
                    return@subscribe
                }
                if (rect.hitHandle(event.p1)) {
                    return@subscribe
                }
            }
            // Otherwise the topmost rect under the finger is selected and raised. If no rect is
            // hit, the selection becomes null, which lets the creation handler below start a new
            // rect on this same press.
            currentTopRect = rectsModel.getTopRect(event.p1)?.also {
                rectsModel.moveToTop(it)
            }
        }

        // 未选中 Rect 时，绘制新的矩形
        touchStream.p1Down.filter { currentTopRect == null }.subscribe { event ->
            val rect = rectsModel.addNewRect(getCanvasScale())
            rect.getCanvasScale = getCanvasScale
            // The rect starts at zero size at the press point. Each move then spans it from the
            // press point to the current finger position.
            rect.setRect(
                event.p1.x,
                event.p1.y,
                event.p1.x,
                event.p1.y
            )
            // Stops on lift, on cancel or when a second finger comes down.
            touchStream.pMove.takeUntil(
                touchStream.p2Down.mergeWith(touchStream.p1Up).mergeWith(touchStream.pCancel)
            ).doOnComplete {
                // A rect is dropped only when both sides are within ignoreLength, so a rect that
                // is thin but long is kept.
                if (rect.width() <= const.ignoreLength &&
                    rect.height() <= const.ignoreLength
                ) {
                    // 宽高过小，忽略
                    rectsModel.removeRect(rect)
                } else {
                    rect.sort()
                    currentTopRect = rect
                    // Undoing a creation means removing the rect.
                    undoRedoStack.pushUndoAction(RemoveRectAction(rect))
                    // 打印功能使用
                    Stat.function("rectangle")
                }
                invalidator.invalidate()
            }.subscribe {
                rect.setRect(
                    event.p1.x,
                    event.p1.y,
                    it.p1.x,
                    it.p1.y
                )
                invalidator.invalidate()
            }
        }

        // 拖动当前 Rect
        touchStream.p1Down.mergeWith(touchStream.p2Up)
            .filter { currentTopRect?.hitHandle(it.p1) == false }.subscribe {
                // The filter passes only when a rect is selected and the press misses its handles,
                // so the !! holds. Merging in p2Up lets a one-finger drag resume after the second
                // finger lifts.
                val rect = currentTopRect!!
                // Snapshot taken before moving, and handed over with the rect when the drag ends.
                val posArray = SetRectAction.getPosArray(rect)
                touchStream.delta1.takeUntil(
                    touchStream.p1Up.mergeWith(
                        touchStream.pCancel
                    ).mergeWith(touchStream.p2Down)
                ).doOnComplete {
                    // onMoveEnd runs on every drag end, whether or not the rect moved, and before
                    // the undo push.
                    onMoveEnd(rect)
                    SetRectAction.pushIfPosChanged(
                        undoRedoStack,
                        posArray,
                        rect
                    )
                }.subscribe { delta ->
                    rect.offset(delta.x, delta.y)
                    invalidator.invalidate()
                }
            }
        // 双指缩放、旋转当前 Rect
        touchStream.p2Down
            .filter { currentTopRect?.hitHandle(it.p1) == false }
            .subscribe {
                // Applies to the selected rect unless the first finger is on a handle.
                val rect: Rect = currentTopRect!!
                val posArray = SetRectAction.getPosArray(rect)
                touchStream.delta2.takeUntil(
                    touchStream.p2Up.mergeWith(touchStream.pCancel)
                ).doOnComplete {
                    SetRectAction.pushIfPosChanged(
                        undoRedoStack,
                        posArray,
                        rect
                    )
                }.subscribe { delta ->
                    rect.scale(delta.scale)
                    rect.rotate(delta.rotate)
                    invalidator.invalidate()
                }
            }
    }

    /**
     * Registers one corner-resize gesture. A press whose hit test passes on the selected rect
     * streams moves until lift, cancel or a second finger, and each move sets that corner to the
     * finger. init calls this before the selection handler, so the hit test sees the selection as
     * it was before the press.
     */
    private fun dragCorner(
        testHit: (Rect, Vector) -> Boolean,
        setCorner: (Rect, Vector) -> Unit
    ) {
        touchStream.p1Down.filter { event ->
            currentTopRect?.let {
                testHit(
                    it,
                    event.p1
                )
            } == true
        }.flatMap {
            // The filter guaranteed that a rect was selected at press time.
            val rect = currentTopRect!!
            val posArray = SetRectAction.getPosArray(rect)
            touchStream.pMove.takeUntil(
                touchStream.p1Up.mergeWith(
                    touchStream.pCancel
                ).mergeWith(touchStream.p2Down)
            ).doOnComplete {
                // sort is called once the drag ends, as after creation, before the snapshot is
                // compared.
                rect.sort()
                SetRectAction.pushIfPosChanged(
                    undoRedoStack,
                    posArray,
                    rect
                )
                invalidator.invalidate()
            }
        }.subscribe { event ->
            currentTopRect?.let { rect ->
                setCorner(
                    rect,
                    event.p1
                )
                // Each move reads currentTopRect at that moment, not the rect captured at the
                // press.
                invalidator.invalidate()
            }
        }
    }

    /**
     * 当前命中的 Rect
     */
    var currentTopRect = null as Rect?

    fun onDraw(canvas: Canvas) {
        // Every rect is drawn with the shared paint and the delete icon. Only the selected rect is
        // flagged.
        rectsModel.forEach { rect ->
            rect.draw(
                canvas,
                paint,
                rect == currentTopRect,
                deleteDrawable
            )
        }
    }
}
