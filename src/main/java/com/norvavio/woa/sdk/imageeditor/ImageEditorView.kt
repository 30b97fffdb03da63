/*
 * A custom View that shows one bitmap under a stack of editing layers (image, mosaic, pen,
 * rectangle, text and crop), all drawn through one shared canvas matrix. Touches become a shared
 * RxJava event stream. View-level gestures such as tap to toggle the UI, one-finger drag and pinch
 * use raw view coordinates. Drawing layers get events mapped by the inverse canvas matrix into
 * image coordinates, filtered by editMode. canvasMatrix is what is on screen now; targetMatrix,
 * held in the editor model, is where MatrixAnimator heads, writing each frame into canvasMatrix.
 * setBitmap must run, and the view must be laid out, before any layer is first read.
 */
package com.norvavio.woa.sdk.imageeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.sdk.imageeditor.animation.MatrixAnimator
import com.norvavio.woa.sdk.imageeditor.layer.CropLayer
import com.norvavio.woa.sdk.imageeditor.layer.ImageLayer
import com.norvavio.woa.sdk.imageeditor.layer.MosaicLayer
import com.norvavio.woa.sdk.imageeditor.layer.PenLayer
import com.norvavio.woa.sdk.imageeditor.layer.RectLayer
import com.norvavio.woa.sdk.imageeditor.layer.TextLayer
import com.norvavio.woa.sdk.imageeditor.math.Event
import com.norvavio.woa.sdk.imageeditor.math.Vector
import com.norvavio.woa.sdk.imageeditor.math.getMatrixScale
import com.norvavio.woa.sdk.imageeditor.math.map
import com.norvavio.woa.sdk.imageeditor.math.mapVec
import com.norvavio.woa.sdk.imageeditor.math.setRectToRectNormal
import com.norvavio.woa.sdk.imageeditor.model.EditorModel
import com.norvavio.woa.sdk.imageeditor.model.MosaicType
import com.norvavio.woa.sdk.imageeditor.model.Rect
import com.norvavio.woa.sdk.imageeditor.model.Text
import com.norvavio.woa.sdk.imageeditor.undoredo.SetClipAction
import com.norvavio.woa.sdk.imageeditor.undoredo.UndoRedoStack
import com.norvavio.woa.sdk.imagepicker.R
import io.reactivex.rxjava3.core.Observable
import kotlin.math.max

/**
 * The layers receive this view as their Invalidator, so every layer redraw goes through the
 * override at the end of the class.
 */
class ImageEditorView(context: Context, attrs: AttributeSet) : View(context, attrs), Invalidator {

    private var imageEditorListener: ImageEditorListener? = null

    /**
     * The animateMatrix hook lets model-driven changes, such as undoing a clip, animate
     * canvasMatrix toward targetMatrix; onRestoreInstanceState sets it again on the restored
     * model.
     */
    internal var editorModel: EditorModel = EditorModel().apply {
        animateMatrix = {
            matrixAnimator.animate(canvasMatrix, targetMatrix)
        }
    }
    /**
     * Read by imageLayer and mosaicLayer when they are first created, so reading either before
     * setBitmap throws UninitializedPropertyAccessException.
     */
    internal lateinit var bitmap: Bitmap

    /**
     * A getter, not a stored reference, so after onRestoreInstanceState swaps editorModel it
     * points at the restored model's matrix.
     */
    internal val targetMatrix get() = editorModel.cropModel.matrix
    internal val canvasScale get() = getMatrixScale(canvasMatrix)

    /**
     * Starts as a copy of the target; during gestures and animations it differs from targetMatrix
     * until the animator reaches it.
     */
    internal val canvasMatrix = Matrix(targetMatrix)
    /**
     * Scratch matrix reused by several methods; it holds an inverse only right after
     * canvasMatrix.invert, and setEditMode also uses it for a rect-to-rect mapping.
     */
    private val canvasMatrixInvert = Matrix()

    /**
     * Every animation frame overwrites canvasMatrix with the interpolated matrix and redraws.
     */
    private val matrixAnimator = MatrixAnimator { matrix ->
        canvasMatrix.set(matrix)
        invalidate()
    }

    /**
     * 当前图片实际展示的区域
     */
    private val clipRect: RectF
        get() {
            // An empty clip rect means nothing has been clipped yet, so the whole image rect
            // becomes the shown region; this read also creates imageLayer lazily.
            if (editorModel.cropModel.clipRect.isEmpty) {
                editorModel.cropModel.clipRect.set(imageLayer.rect)
            }
            return editorModel.cropModel.clipRect
        }

    //region Constructor

    /**
     * Undo 操作栈，记录图片操作
     */
    internal val undoRedoStack by lazy {
        // Reports the undo stack size to the listener whenever it changes.
        UndoRedoStack(editorModel) { size ->
            imageEditorListener?.onUndoStackSizeChanged(size)
        }
    }

    /**
     * 触摸事件流
     */
    internal val touchStream = Observable.create<Event> { emitter ->
        setOnTouchListener { _, event ->
            emitter.onNext(Event.fromMotionEvent(event))
            // Returning true consumes every touch; share() lets all subscribers use this single
            // touch listener rather than replacing each other's.
            true
        }
    }.share()

    /**
     * 经过画布逆矩阵变换的触摸事件流
     */
    internal val touchStreamMapped = touchStream.map { event ->
        canvasMatrix.invert(canvasMatrixInvert)
        // The inverse is recomputed per event because canvasMatrix changes while dragging.
        // Example: canvasMatrix scaling by 2 then translating by (100, 0) maps a touch at (300,
        // 200) to image point (100, 100).
        event.map(canvasMatrixInvert)
    }

    // 图片编辑层，由下至上依次是 imageLayer、mosaicLayer、penLayer、rectLayer、textLayer、cropLayer
    internal val imageLayer by lazy {
        // 先创建裁剪层
        cropLayer
        // Reading cropLayer first creates the crop layer before the image layer; both take width
        // and height, so this must run after layout, when the size is non-zero.
        ImageLayer(bitmap, width, height)
    }

    // 马赛克编辑层
    private val mosaicLayer by lazy {
        // The scale is passed as a lambda so the layer reads the current zoom each time rather
        // than the zoom at creation.
        MosaicLayer(
            context,
            bitmap,
            imageLayer.rect,
            this,
            undoRedoStack,
            editorModel.mosaicModel,
            { canvasScale },
            TouchStream(touchStreamMapped.filter { editMode == EditMode.Mosaic })
        )
    }

    // 涂鸦编辑层
    private val penLayer by lazy {
        PenLayer(
            context,
            this,
            undoRedoStack,
            editorModel.linesModel,
            { canvasScale },
            TouchStream(touchStreamMapped.filter { editMode == EditMode.Pen })
        )
    }

    // 编辑模式
    internal var editMode: EditMode = EditMode.None

    // 矩形编辑层
    private val rectLayer by lazy {
        // The validation callback pulls a rectangle back to the visible centre when its centre
        // leaves the clip region.
        RectLayer(
            context,
            this,
            undoRedoStack,
            editorModel.rectsModel,
            { validateRectPosition(it) },
            { canvasScale },
            TouchStream(touchStreamMapped.filter { editMode == EditMode.Rect })
        )
    }

    // 字幕编辑层
    private val textLayer by lazy {
        // Text edits are forwarded to the listener together with the undo stack.
        TextLayer(
            context,
            editorModel.textModel,
            this,
            undoRedoStack,
            { text -> imageEditorListener?.onEditText(text, undoRedoStack) },
            { validateTextPosition(it) },
            { canvasScale },
            TouchStream(touchStreamMapped.filter { editMode == EditMode.Text })
        )
    }

    internal val cropLayer by lazy {
        // Unlike the drawing layers, the crop layer gets the raw view-coordinate stream, because
        // the crop frame lives in view coordinates.
        CropLayer(
            context,
            this,
            width,
            height,
            { fitClipRegion() },
            { animateClipRegion() },
            TouchStream(touchStream.filter { editMode == EditMode.Crop })
        )
    }

    init {
        // 预览、拖动和缩放等行为由 touchStream 统一管理。
        // 画笔（涂鸦、矩形、字幕和马赛克）使用 touchStreamMapped。
        val stream = TouchStream(touchStream)

        //region 预览和取消预览操作

        var isClickShowUI = false

        // 点击预览
        stream.p1Down
            .filter { editMode != EditMode.Crop }
            .subscribe { event1 ->
                imageEditorListener?.onHideUI()

                // Only the first up or cancel after this down counts, so each press is judged
                // once.
                val up = stream.p1Up.mergeWith(stream.pCancel).firstElement()
                up.subscribe { event2 ->
                    val click = Event.isClick(event1, event2)
                    // A first tap leaves the UI hidden and sets the flag; the next tap shows it
                    // again at once with 0. Any non-click press shows the UI with 400 and clears
                    // the flag.
                    if (click) {
                        if (isClickShowUI) {
                            isClickShowUI = false
                            imageEditorListener?.onShowUI(0)
                        } else {
                            isClickShowUI = true
                        }
                    } else {
                        imageEditorListener?.onShowUI(400)
                        isClickShowUI = false
                    }
                }
            }

        //endregion

        //region 缩放和拖动预览操作

        // 1点按下（crop 时未命中裁剪框）时拖动图片
        stream.p1Down
            .filter { editMode == EditMode.None || (editMode == EditMode.Crop && !cropLayer.hit(it.p1)) }
            .mergeWith(stream.p2Up.filter { editMode == EditMode.None }) // 2点抬起，保留1点
            .flatMap { stream.delta1.takeUntil(stream.p1Up.mergeWith(stream.pCancel).mergeWith(stream.p2Down)) }
            .subscribe { delta ->
                canvasMatrix.postTranslate(delta.x, delta.y)
                // One-finger drag moves canvasMatrix in view coordinates. The drag ends on up,
                // cancel or a second finger down, so a pinch takes over; in None mode, lifting the
                // second finger resumes dragging with the remaining one.
                invalidate()
            }

        // 2点按下缩放，text/rect 有选中元素时不可用
        stream.p2Down
            .filter { editMode != EditMode.Text || textLayer.currentTopText == null }
            .filter { editMode != EditMode.Rect || rectLayer.currentTopRect == null }
            .flatMap { stream.delta2.takeUntil(stream.p2Up.mergeWith(stream.pCancel)) }
            .subscribe { delta ->
                canvasMatrix.postTranslate(delta.translate.x, delta.translate.y)
                // Zooming out is always allowed; zooming in is applied only while the result stays
                // below imageLayer.scaleUpMax. Example: scale 3, delta 1.2, max 3.5 gives 3.6, so
                // only the translation is applied. Each finger up or cancel later calls
                // animateConstraint.
                if (delta.scale < 1f || getMatrixScale(canvasMatrix) * delta.scale < imageLayer.scaleUpMax) { // 放大上限
                    canvasMatrix.postScale(delta.scale, delta.scale, delta.center.x, delta.center.y)
                }
                invalidate()
            }

        // 编辑完成，还原图片约束
        stream.p1Up.mergeWith(stream.pCancel)
            .filter { !cropLayer.isDraggingBounds } // 裁剪框调整时，不要修改图片
            .subscribe { event -> animateConstraint(event) }

        //endregion
    }

    //endregion

    //region 调整图片实际展示范围

    /**
     * 调整展示区域，图片预览区域被裁剪，因此至少有一个边要充满预览窗
     */
    private fun animateConstraint(event: Event? = null) {
        // In crop mode the whole image must cover the crop bounds. Example: image 400×300 on
        // screen, bounds 500×500 gives scale max(1.25, 1.667) = 1.667, so the image becomes
        // 667×500. Without an event, postScale pivots on the view origin.
        if (editMode == EditMode.Crop) {
            val imageRect = RectF()
            canvasMatrix.mapRect(imageRect, imageLayer.rect)
            val boundsRect = cropLayer.bounds
            targetMatrix.set(canvasMatrix)
            if (imageRect.width() < boundsRect.width() ||
                imageRect.height() < boundsRect.height()
            ) {
                // 图片没有盖住预览区域
                val scale = max(
                    boundsRect.width() / imageRect.width(),
                    boundsRect.height() / imageRect.height()
                )
                if (event == null) {
                    targetMatrix.postScale(scale, scale)
                } else {
                    targetMatrix.postScale(scale, scale, event.p1.x, event.p1.y)
                }
                targetMatrix.mapRect(imageRect, imageLayer.rect)
            }

            // 判断图片区域是否盖住裁剪框，如果没有则移动到边上
            val dx = when {
                // After the scale, the image is at least as large as the bounds, so one edge at
                // most lies inside them. Example: image left at 20 and bounds left at 0 give dx =
                // -20.
                imageRect.left > boundsRect.left -> boundsRect.left - imageRect.left
                imageRect.right < boundsRect.right -> boundsRect.right - imageRect.right
                else -> 0f
            }
            val dy = when {
                imageRect.top > boundsRect.top -> boundsRect.top - imageRect.top
                imageRect.bottom < boundsRect.bottom -> boundsRect.bottom - imageRect.bottom
                else -> 0f
            }
            targetMatrix.postTranslate(dx, dy)
        } else {
            // Outside crop mode only the shown region (clipRect) is constrained, not the whole
            // image.
            val imageRect = RectF()
            canvasMatrix.mapRect(imageRect, clipRect)
            val viewRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            // This branch runs if either side is smaller than the view. Without an event, the
            // region is fitted whole and centred, so at least one side fills the view.
            if (imageRect.width() < viewRect.width() || imageRect.height() < viewRect.height()) {
                // 图片过小，无法填充满预览区域，放大之
                val matrix = Matrix()
                if (event == null) {
                    matrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER) // 整个图片
                } else {
                    setRectToRectNormal(matrix, imageRect, viewRect)
                }
                targetMatrix.set(canvasMatrix)
                targetMatrix.postConcat(matrix)
            } else {
                // 判断图片区域是否盖住预览区域，如果没有则移动之
                val dx = when {
                    // The same edge rule as crop mode, applied against the whole view.
                    imageRect.left > viewRect.left -> viewRect.left - imageRect.left
                    imageRect.right < viewRect.right -> viewRect.right - imageRect.right
                    else -> 0f
                }
                val dy = when {
                    imageRect.top > viewRect.top -> viewRect.top - imageRect.top
                    imageRect.bottom < viewRect.bottom -> viewRect.bottom - imageRect.bottom
                    else -> 0f
                }
                targetMatrix.set(canvasMatrix)
                targetMatrix.postTranslate(dx, dy)
            }
        }
        // targetMatrix is the model's matrix, so the resting position survives state saving even
        // though the animation only moves canvasMatrix.
        matrixAnimator.animate(canvasMatrix, targetMatrix)
    }

    /**
     * Same covering rule as crop-mode animateConstraint, but it scales about the crop bounds
     * centre and writes canvasMatrix directly with no animation, so the image snaps under the
     * frame.
     */
    internal fun fitClipRegion() {
        val imageRect = RectF()
        canvasMatrix.mapRect(imageRect, imageLayer.rect)
        val clipRect = cropLayer.bounds
        targetMatrix.set(canvasMatrix)
        if (imageRect.width() < clipRect.width() ||
            imageRect.height() < clipRect.height()
        ) {
            // 图片没有盖住预览区域
            val scale = max(
                clipRect.width() / imageRect.width(),
                clipRect.height() / imageRect.height()
            )
            targetMatrix.postScale(scale, scale, clipRect.centerX(), clipRect.centerY())
            targetMatrix.mapRect(imageRect, imageLayer.rect)
        }

        // 判断图片区域是否盖住裁剪框，如果没有则移动到边上
        val dx = when {
            imageRect.left > clipRect.left -> clipRect.left - imageRect.left
            imageRect.right < clipRect.right -> clipRect.right - imageRect.right
            else -> 0f
        }
        val dy = when {
            imageRect.top > clipRect.top -> clipRect.top - imageRect.top
            imageRect.bottom < clipRect.bottom -> clipRect.bottom - imageRect.bottom
            else -> 0f
        }
        targetMatrix.postTranslate(dx, dy)
        canvasMatrix.set(targetMatrix)
    }

    /**
     * Animates the crop frame back to originBounds, keeping its aspect ratio, and carries the
     * image along with it.
     */
    internal fun animateClipRegion() {
        // 裁剪框缩放回原始区域
        val matrix = Matrix()
        matrix.setRectToRect(
            cropLayer.bounds,
            cropLayer.originBounds,
            Matrix.ScaleToFit.CENTER
        )
        // imageRect is the end rectangle: the current bounds scaled uniformly and centred inside
        // originBounds.
        val imageRect = RectF()
        matrix.mapRect(imageRect, cropLayer.bounds)

        // Each frame maps the current bounds onto the interpolated rect and post-concatenates that
        // step onto canvasMatrix. Because bounds are then set to that rect, the per-frame steps
        // add up to the whole transform.
        matrixAnimator.animate(
            cropLayer.bounds,
            imageRect,
            {
                // 计算当前裁剪框到动画中间区域的变换
                matrix.setRectToRect(
                        cropLayer.bounds,
                    it,
                    Matrix.ScaleToFit.CENTER
                )
                // 同步图片展示区域到 canvasMatrix 和 targetMatrix，同时同步裁剪框
                canvasMatrix.postConcat(matrix)
                // Keeps targetMatrix equal to canvasMatrix, so a later gesture or constraint
                // starts from the frame's final place.
                targetMatrix.set(canvasMatrix)
                cropLayer.bounds.set(it)
                invalidate()
            }
        )
    }

    //endregion

    //region Listener

    fun getImageEditorListener() = imageEditorListener

    fun setImageEditorListener(imageEditorListener: ImageEditorListener?) {
        // Null removes the listener; every callback here uses a safe call.
        this.imageEditorListener = imageEditorListener
    }

    fun setBitmap(bmp: Bitmap) {
        // Layers that already exist keep the bitmap they were built with; only layers created
        // later see the new one.
        bitmap = bmp
    }

    //endregion

    //region 模式属性，通常一次只能有一个属性生效
    // Color, Progress, Type 由对应模块维护

    fun setEditMode(mode: EditMode) {
        // Clears any selected text or rectangle, so switching modes never carries a selection
        // over.
        this.editMode = mode
        textLayer.currentTopText = null
        rectLayer.currentTopRect = null

        // Entering crop first pushes copies of the clip and matrix, so cancelling can undo. This
        // must happen before mapRect below overwrites clipRect in place. The clip is then turned
        // into view coordinates to seed the crop frame.
        if (mode == EditMode.Crop) {
            // 裁剪前填充操作堆栈，以支持裁剪操作可以被undo。
            undoRedoStack.pushUndoAction(SetClipAction(RectF(clipRect), Matrix(targetMatrix)))

            // 将图片展示区域映射到视图坐标，作为裁剪框
            targetMatrix.mapRect(clipRect)
            cropLayer.bounds.set(clipRect)

            // 裁剪框缩放到原始区域
            canvasMatrixInvert.setRectToRect(
                clipRect,
                cropLayer.originBounds,
                Matrix.ScaleToFit.CENTER
            )
            // The frame is scaled, centred, into originBounds, and the same mapping is appended to
            // targetMatrix so the image follows the frame.
            canvasMatrixInvert.mapRect(cropLayer.bounds)

            // 同步图片到 targetMatrix 并执行动画
            targetMatrix.postConcat(canvasMatrixInvert)
            matrixAnimator.animate(canvasMatrix, targetMatrix)

            // 展示区域恢复为整个图片
            clipRect.set(imageLayer.rect)
        }

        invalidate()
    }

    fun setColor(color: Int) {
        // Only pen and rectangle modes take a colour; other modes ignore it.
        when (editMode) {
            EditMode.Pen -> {
                penLayer.setColor(color)
            }
            EditMode.Rect -> {
                rectLayer.setColor(color)
            }
            else -> {
            }
        }
    }

    fun getPenColor() = penLayer.getColor()

    fun getRectColor() = rectLayer.getColor()

    fun setProgress(progress: Float) {
        // Before layout the view size is zero, and layers created now would capture that size, so
        // the call is dropped.
        if (width == 0) return
        when (editMode) {
            EditMode.Pen -> {
                penLayer.setProgress(progress)
            }
            EditMode.Rect -> {
                rectLayer.setProgress(progress)
            }
            EditMode.Mosaic -> {
                mosaicLayer.setProgress(progress)
            }
            else -> {
            }
        }
    }

    fun getPenProgress() = penLayer.getProgress()

    fun getRectProgress() = rectLayer.getProgress()

    fun getMosaicProgress() = mosaicLayer.getProgress()

    /**
     * Works in any mode and creates the mosaic layer if it does not exist yet.
     */
    fun setMosaicType(type: MosaicType) {
        mosaicLayer.setMosaicType(type)
    }

    fun getMosaicType() = mosaicLayer.getMosaicType()

    //endregion

    //region 添加字幕
    fun addText(text: String, color: Int, reverse: Boolean, width: Int) {
        // New text starts at the view centre in image coordinates. Its angle undoes the canvas
        // rotation, found by mapping the vertical vector. Its scale is 1/canvasScale so it shows
        // at the same screen size; canvasScale 2 gives 0.5.
        canvasMatrix.invert(canvasMatrixInvert)
        val center = map(canvasMatrixInvert, cropLayer.width / 2f, cropLayer.height / 2f)
        val verticalVec = Vector(0f, 1f)
        val angle = mapVec(canvasMatrix, verticalVec).angle(verticalVec)
        textLayer.addText(
            text,
            color,
            reverse,
            width,
            center.x,
            center.y,
            1f / canvasScale,
            angle
        )
        invalidate()
    }

    internal fun validateTextPosition(text: Text) {
        // Text whose anchor is still inside the shown region is left alone; otherwise it jumps to
        // the view centre in image coordinates.
        if (clipRect.contains(text.x, text.y)) return
        canvasMatrix.invert(canvasMatrixInvert)
        val center = map(canvasMatrixInvert, cropLayer.width / 2f, cropLayer.height / 2f)
        text.x = center.x
        text.y = center.y
        invalidate()
    }

    internal fun validateRectPosition(rect: Rect) {
        val cx = rect.centerX()
        val cy = rect.centerY()
        // Only the centre is tested, and offset moves the whole rectangle, so its size is kept.
        if (clipRect.contains(cx, cy)) return
        canvasMatrix.invert(canvasMatrixInvert)
        val center = map(canvasMatrixInvert, cropLayer.width / 2f, cropLayer.height / 2f)
        rect.offset(center.x - cx, center.y - cy)
        invalidate()
    }

    //endregion

    //region Crop 操作

    fun cropCancel() {
        // Relies on the SetClipAction pushed on entering crop mode being the action undone.
        undoRedoStack.undo()
    }

    /**
     * Scales the crop frame to fill the view, centred. clipRect becomes the letterboxed area in
     * view coordinates and is then mapped back to image coordinates. Example: view 1000×2000,
     * bounds 400×200 (ratio 2 > 0.5) gives fillHeight 500, delta 750 and clip (0, 750, 1000,
     * 1250).
     */
    fun cropOk() {
        val cropRatio = Matrix()
        val viewRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        cropRatio.setRectToRect(cropLayer.bounds, viewRect, Matrix.ScaleToFit.CENTER)

        targetMatrix.set(canvasMatrix)
        targetMatrix.postConcat(cropRatio)
        matrixAnimator.animate(canvasMatrix, targetMatrix)

        clipRect.set(viewRect)
        if (cropLayer.bounds.width() / cropLayer.bounds.height() > viewRect.width() / viewRect.height()) {
            val fillHeight = viewRect.width() / cropLayer.bounds.width() * cropLayer.bounds.height()
            val delta = (viewRect.height() - fillHeight) / 2
            clipRect.top += delta
            clipRect.bottom -= delta
        } else {
            val fillWidth = viewRect.height() / cropLayer.bounds.height() * cropLayer.bounds.width()
            val delta = (viewRect.width() - fillWidth) / 2
            clipRect.left += delta
            clipRect.right -= delta
        }

        // 将展示区域映射回图片坐标
        targetMatrix.invert(canvasMatrixInvert)
        canvasMatrixInvert.mapRect(clipRect)
    }

    fun cropRotate() {
        // Each frame rebuilds canvasMatrix from the unchanged targetMatrix plus the crop layer's
        // current angle about the frame centre, so the rotation does not build up across frames.
        // The end callback commits the rotated matrix and re-fits the frame.
        matrixAnimator.animate01(
            { // 预备旋转
                cropLayer.preRotate()
            },

            { f -> // 同步展示区域
                cropLayer.updateRotate(f)

                canvasMatrix.set(targetMatrix)
                canvasMatrix.postRotate(
                    cropLayer.currentRotate,
                    cropLayer.bounds.centerX(),
                    cropLayer.bounds.centerY()
                )
                invalidate()
            },

            { // 完成旋转
                targetMatrix.set(canvasMatrix)
                cropLayer.completeRotate()
                animateClipRegion()
                invalidate()
            }
        )
        invalidate()
    }

    /**
     * Fits the whole image, centred, into originBounds and sets the frame to the image's mapped
     * outline. Skipped while rotating, because rotation frames rebuild canvasMatrix from
     * targetMatrix.
     */
    fun cropRevert() {
        // 旋转过程中忽略
        if (cropLayer.isRotating) return

        // 同步展示区域到 originBounds
        targetMatrix.setRectToRect(
            imageLayer.rect,
            cropLayer.originBounds,
            Matrix.ScaleToFit.CENTER
        )
        targetMatrix.mapRect(cropLayer.bounds, imageLayer.rect)
        matrixAnimator.animate(canvasMatrix, targetMatrix)

        // 展示区域恢复为整个图片
        clipRect.set(imageLayer.rect)
        invalidate()
    }


    //endregion

    //region Undo 操作

    fun undo(): Boolean {
        // Returns false when there is nothing to undo, and redraws only when something changed.
        val canUndo = undoRedoStack.undo()
        if (canUndo) invalidate()
        return canUndo
    }

    fun undoStackSize() = undoRedoStack.undoStackSize()

    /**
     * Output size is the number of bitmap pixels under the clip. Example: bitmap 4000 wide, image
     * rect 1000 wide and clip 500 wide give 2000 px.
     */
    fun generateBitmap(): Bitmap {
        val scaleX = clipRect.width() / imageLayer.rect.width()
        val imageWidth = scaleX * bitmap.width
        val scaleY = clipRect.height() / imageLayer.rect.height()
        val imageHeight = scaleY * bitmap.height

        val box = RectF()
        canvasMatrix.mapRect(box, clipRect)
        // Compares the integer parts of the on-screen and image-space aspect ratios. If they
        // differ, as with clip ratio 2 but box ratio 0 after a 90° turn, width and height are
        // swapped.
        val bitmapCompose = if ((box.width() / box.height()).toInt() != (clipRect.width() / clipRect.height()).toInt()) {
            Bitmap.createBitmap(imageHeight.toInt(), imageWidth.toInt(), Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(imageWidth.toInt(), imageHeight.toInt(), Bitmap.Config.ARGB_8888)
        }

        // 清除选中状态
        rectLayer.currentTopRect = null
        textLayer.currentTopText = null

        val canvas = Canvas(bitmapCompose)
        val matrix = Matrix()
        // The screen matrix is shifted so the clip's screen box starts at the origin, then scaled
        // so the box width fills the bitmap. drawLayers is called with saveImage true so this
        // matrix is kept.
        matrix.set(canvasMatrix)
        matrix.postTranslate(-box.left, -box.top)
        val scale = canvas.width / box.width()
        matrix.postScale(scale, scale)
        canvas.setMatrix(matrix)

        drawLayers(canvas, true)
        return bitmapCompose
    }

    //endregion

    //region SizeChanged

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 当键盘弹出/隐藏时，直接忽略尺寸变化
        if (editMode == EditMode.Text && isKeyboardVisible()) return

        // The first layout (oldw is 0) is skipped; layers read the size when they are first
        // created. Later changes re-fit only when the crop layer reports a change.
        if (oldw > 0 && oldh > 0) {
            if (cropLayer.updateSize(w, h)) {
                if (editMode == EditMode.Crop) animateClipRegion()
                else animateConstraint()
            }
        }
    }

    private fun isKeyboardVisible(): Boolean {
        // Looks up the editText id from the root view; if it is absent, the keyboard counts as
        // hidden.
        val editText = rootView.findViewById<View>(R.id.editText) ?: return false
        return WKeyboardUtil.isActive(editText)
    }

    //endregion

    //region 保存 editorModel 和 undo 操作堆栈

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        // Restore reads the super state and model back under the same "super" and "model" keys.
        return Bundle().apply {
            putParcelable("super", parcelable)
            putParcelable("model", editorModel)
            undoRedoStack.saveState(this)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("super"))

            // The restored model has its own animateMatrix hook set here, and canvasMatrix snaps
            // to its matrix with no animation.
            editorModel = state.getParcelable("model")!!
            editorModel.apply {
                animateMatrix = {
                    matrixAnimator.animate(canvasMatrix, targetMatrix)
                }
            }
            canvasMatrix.set(editorModel.cropModel.matrix)

            undoRedoStack.restoreState(state)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    //endregion

    //region Draw

    override fun onDraw(canvas: Canvas) {
        drawLayers(canvas, false)
    }

    private fun drawLayers(canvas: Canvas, saveImage: Boolean) {
        // The clip is applied after the matrix, so clipRect is in image coordinates. Layers draw
        // bottom to top: image, mosaic, pen, rectangle, text.
        canvas.save()

        if (!saveImage) {
            canvas.setMatrix(canvasMatrix)
        }
        canvas.clipRect(clipRect)
        imageLayer.onDraw(canvas)
        mosaicLayer.onDraw(canvas)
        penLayer.onDraw(canvas)
        rectLayer.onDraw(canvas)
        textLayer.onDraw(canvas)
        canvas.restore()

        // The crop layer is drawn after restore, outside the clip and in view coordinates, and
        // only in crop mode.
        if (editMode == EditMode.Crop) {
            cropLayer.onDraw(canvas)
        }
    }

    override fun invalidate() {
        super.invalidate() // 只能由主线程调用
    }

    //endregion
}
