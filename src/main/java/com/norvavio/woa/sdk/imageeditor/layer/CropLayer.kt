/*
 * Draws a crop overlay on a canvas: a dimmed area outside a crop rectangle, the rectangle's
 * outline, a three-by-three grid and corner marks, all rotated about the rectangle's centre by the
 * current animation angle. Touch streams drive edge dragging: a first-finger press near an edge
 * starts a drag whose deltas move that edge, clamped to the original bounds and a minimum size,
 * until the finger lifts or the gesture is cancelled. Rotation runs as preRotate, then
 * updateRotate calls with a progress value, then completeRotate, which swaps the rectangle's sides
 * on a quarter turn and resets the angles.
 */
package com.norvavio.woa.sdk.imageeditor.layer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import com.norvavio.woa.sdk.imageeditor.Invalidator
import com.norvavio.woa.sdk.imageeditor.TouchStream
import com.norvavio.woa.sdk.imageeditor.animation.lerp
import com.norvavio.woa.sdk.imageeditor.const
import com.norvavio.woa.sdk.imageeditor.math.Event
import com.norvavio.woa.sdk.imageeditor.math.Vector
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.math.absoluteValue

/**
 * <pre>
 *     desc   : 裁剪图层
 * </pre>
 */
class CropLayer(
    val context: Context,
    val invalidator: Invalidator,
    width: Int,
    height: Int,
    val onDraggingClip: () -> Unit, // 裁剪期间
    val onDragClipEnd: () -> Unit, // 裁剪结束后
    val touchStream: TouchStream
) {

    var width: Int = width
    var height: Int = height
    /**
     * Set when an edge drag starts and cleared when that drag's delta stream completes; only while
     * it is true do move events trigger onDraggingClip.
     */
    var isDraggingBounds = false // 正在改变裁剪的矩形大小

    val marginLeft = const.cropMarginLeft
    val marginRight = const.cropMarginRight
    val marginTop = const.cropMarginTop
    val marginBottom = const.cropMarginBottom

    /**
     * The largest area the crop may cover: the view inset by the configured margins; edge drags
     * never push bounds outside it.
     */
    val originBounds = RectF(
        marginLeft, marginTop, width - marginRight, height - marginBottom
    ) // 原始尺寸
    /**
     * The live crop rectangle, starting as a copy of originBounds and changed in place by drags
     * and completeRotate.
     */
    val bounds = RectF(originBounds) // 裁剪尺寸

    private val paint: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    private val referenceLine = ReferenceLine() // 帮助线

    // 点击图层
    fun hit(p1: Vector) = referenceLine.hit(p1)


    // 起始角度，用于补间
    private var startRotate = 0f
    var targetRotate = 0f // 目标角度
    var currentRotate = 0f // 当前角度
    var isRotating = false // 正在旋转中

    // 更新尺寸
    fun updateSize(width: Int, height: Int): Boolean {
        // Returns false when nothing changed so the caller can skip relayout; only originBounds is
        // recomputed, bounds keeps its current value.
        if (this.width == width && this.height == height) return false
        this.width = width
        this.height = height
        originBounds.set(marginLeft, marginTop, width - marginRight, height - marginBottom)
        return true
    }

    // 更新旋转
    fun updateRotate(percent: Float) {
        // Moves the angle from the value captured by preRotate toward targetRotate by the given
        // progress.
        currentRotate = lerp(startRotate, targetRotate, percent)
        isRotating = true
    }

    // 完成旋转
    fun completeRotate() {
        // Only a quarter turn changes orientation: target -90 gives -90 % 180 = -90, absolute 90,
        // so the sides swap about the same centre, e.g. a 400x300 box becomes 300x400; a target of
        // -180 gives 0 and leaves the box as it is.
        if ((targetRotate.toInt() % 180).absoluteValue == 90) {
            val cx = bounds.centerX()
            val cy = bounds.centerY()
            val hw = bounds.width() / 2
            val hh = bounds.height() / 2
            bounds.set(cx - hh, cy - hw, cx + hh, cy + hw)
        }

        // The rectangle now holds the turned shape, so the angles go back to 0 and the next
        // preRotate starts from zero.
        isRotating = false
        currentRotate = 0f
        targetRotate = 0f
    }

    // 绘制
    fun onDraw(canvas: Canvas) {
        // Pivoting on the crop centre spins the overlay in place; save and restore keep the
        // rotation off later drawing.
        canvas.save()
        canvas.rotate(
            currentRotate,
            bounds.centerX(),
            bounds.centerY()
        )
        drawOutBounds(canvas)
        referenceLine.draw(canvas)
        canvas.restore()
    }

    // 绘制边界外的区域
    private fun drawOutBounds(canvas: Canvas) {
        canvas.save()
        // DIFFERENCE clips to everything except bounds, so the half-transparent black fill darkens
        // only the area outside the crop.
        canvas.clipRect(bounds, Region.Op.DIFFERENCE)
        canvas.drawColor(0x80000000.toInt())
        canvas.restore()
    }

    // 准备旋转
    fun preRotate() {
        // Kotlin's % keeps the sign, so repeated calls without completing step 0, -90, -180, -270,
        // then back to 0 at -360.
        targetRotate = (targetRotate - 90) % 360
        // Adds whole turns until the current angle is not below the target, so the tween always
        // runs downward toward targetRotate.
        while (currentRotate < targetRotate) currentRotate += 360
        startRotate = currentRotate
        isRotating = true
    }

    /**
     * An inner class, so it reads and writes the outer bounds and paint directly; it owns drawing,
     * hit tests and the drag subscriptions.
     */
    private inner class ReferenceLine {
        val outline = const.cropOutlineWidth
        val inline = const.cropInlineWidth
        /**
         * cornerLen is also the hit tolerance on each side of an edge.
         */
        val corner = outline * 3
        val cornerLen = outline * 24
        /**
         * Emits the start event of each finished drag.
         */
        val dragEnd = PublishSubject.create<Event>() //拖动结束流，

        init {
            // 裁剪尺寸拖动处理
            val edge = cornerLen * 2
            // Each handler adds the delta, then clamps: with left 100, right 400, edge 96 and
            // delta -150, left becomes -50, at most 304, then at least originBounds.left, e.g. 40;
            // the minimum side is edge, twice cornerLen.
            drag(::hitLeft).subscribe {
                bounds.left = bounds.left
                    .plus(it.x)
                    .coerceAtMost(bounds.right - edge)
                    .coerceAtLeast(originBounds.left)
                invalidator.invalidate()
            }
            drag(::hitRight).subscribe {
                bounds.right = bounds.right
                    .plus(it.x)
                    .coerceAtLeast(bounds.left + edge)
                    .coerceAtMost(originBounds.right)
                invalidator.invalidate()
            }
            drag(::hitTop).subscribe {
                bounds.top = bounds.top
                    .plus(it.y)
                    .coerceAtMost(bounds.bottom - edge)
                    .coerceAtLeast(originBounds.top)
                invalidator.invalidate()
            }
            drag(::hitBottom).subscribe {
                bounds.bottom = bounds.bottom
                    .plus(it.y)
                    .coerceAtLeast(bounds.top + edge)
                    .coerceAtMost(originBounds.bottom)
                invalidator.invalidate()
            }

            // 拖动裁剪边界时回调
            touchStream.pMove
                .filter { isDraggingBounds }
                .subscribe {
                    onDraggingClip.invoke()
                }

            // 拖动结束流，不会重复发射
            this.dragEnd.distinctUntilChanged().subscribe {
                onDragClipEnd.invoke()
            }
        }

        /**
         * Each matching press opens a delta stream that ends at the first finger lifting or a
         * cancel; flatMap merges these, so one press can drive several edges at once.
         */
        private fun drag(hitTest: (Vector) -> Boolean) = touchStream.p1Down
            .filter {// 点击事件
                hitTest(it.p1)
            }
            .doOnNext {
                isDraggingBounds = true
            }
            .flatMap { startEvent -> // 拖动事件
                touchStream.delta1
                    .takeUntil(touchStream.p1Up.mergeWith(touchStream.pCancel)) // 拖动事件截止到1个手指抬起/拖动被打断
                    .doOnComplete {
                        this.dragEnd.onNext(startEvent) // 拖动结束
                        isDraggingBounds = false
                    }
            }

        fun draw(canvas: Canvas) {
            // 绘制裁剪矩形
            paint.strokeWidth = outline
            canvas.drawRect(bounds, paint)

            // 绘制3_3分割线
            paint.strokeWidth = inline
            // Thirds of the current size place the two horizontal and two vertical grid lines.
            var w = bounds.width() / 3
            var h = bounds.height() / 3
            canvas.drawLine(bounds.left, bounds.top + h, bounds.right, bounds.top + h, paint)
            canvas.drawLine(
                bounds.left,
                bounds.top + h + h,
                bounds.right, bounds.top + h + h, paint
            )
            canvas.drawLine(bounds.left + w, bounds.top, bounds.left + w, bounds.bottom, paint)
            canvas.drawLine(
                bounds.left + w + w,
                bounds.top, bounds.left + w + w, bounds.bottom, paint
            )

            // 绘制四个角落的标识
            paint.strokeWidth = corner
            // Offsets of half the corner stroke put each mark just outside the outline; every mark
            // is two lines of length cornerLen starting corner beyond the rectangle's corner.
            w = corner / 2
            h = corner / 2

            // 左上
            canvas.drawLine(
                bounds.left - corner,
                bounds.top - h,
                bounds.left - corner + cornerLen,
                bounds.top - h,
                paint
            )
            canvas.drawLine(
                bounds.left - w,
                bounds.top - corner,
                bounds.left - w,
                bounds.top - corner + cornerLen,
                paint
            )

            // 右上
            canvas.drawLine(
                bounds.right + corner - cornerLen,
                bounds.top - h,
                bounds.right + corner,
                bounds.top - h,
                paint
            )
            canvas.drawLine(
                bounds.right + w,
                bounds.top - corner,
                bounds.right + w,
                bounds.top - corner + cornerLen,
                paint
            )

            // 左下
            canvas.drawLine(
                bounds.left - corner,
                bounds.bottom + h,
                bounds.left - corner + cornerLen,
                bounds.bottom + h,
                paint
            )
            canvas.drawLine(
                bounds.left - w,
                bounds.bottom + corner,
                bounds.left - w,
                bounds.bottom + corner - cornerLen,
                paint
            )

            // 右下
            canvas.drawLine(
                bounds.right + corner,
                bounds.bottom + h,
                bounds.right + corner - cornerLen,
                bounds.bottom + h,
                paint
            )
            canvas.drawLine(
                bounds.right + w,
                bounds.bottom + corner,
                bounds.right + w,
                bounds.bottom + corner - cornerLen,
                paint
            )
        }

        /**
         * Hit when the point lies within cornerLen of any edge, inside that edge's span.
         */
        fun hit(p1: Vector) = hitLeft(p1) || hitRight(p1) || hitTop(p1) || hitBottom(p1)

        // 左侧是否命中
        fun hitLeft(p1: Vector) = p1.x > bounds.left - cornerLen
                && p1.x < bounds.left + cornerLen
                && p1.y > bounds.top && p1.y < bounds.bottom

        // 右侧是否命中
        fun hitRight(p1: Vector) = p1.x > bounds.right - cornerLen
                && p1.x < bounds.right + cornerLen
                && p1.y > bounds.top && p1.y < bounds.bottom

        // 上侧是否命中
        fun hitTop(p1: Vector) = p1.x > bounds.left && p1.x < bounds.right
                && p1.y > bounds.top - cornerLen
                && p1.y < bounds.top + cornerLen

        // 下侧是否命中
        fun hitBottom(p1: Vector) = p1.x > bounds.left && p1.x < bounds.right
                && p1.y > bounds.bottom - cornerLen
                && p1.y < bounds.bottom + cornerLen

    }
}
