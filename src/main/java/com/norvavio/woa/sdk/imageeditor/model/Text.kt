/*
 * Models one text sticker: its string, color, width and a pose of x, y, scale and rotate, which
 * updateMatrix turns into a matrix placing a box centered on the origin. draw renders the text
 * and, for the top sticker, a frame, three corner handles and a delete icon. containPoint,
 * hitHandle and hitDelete map a touch back through the inverted matrix into that box. Only draw
 * refreshes the matrix, so hit tests use the pose from the latest draw.
 */
package com.norvavio.woa.sdk.imageeditor.model

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import com.norvavio.woa.sdk.imageeditor.const
import com.norvavio.woa.sdk.imageeditor.math.Vector
import com.norvavio.woa.sdk.imageeditor.math.map
import kotlin.math.roundToInt

class Text: Parcelable {
  var color = Color.WHITE
  var reverse = false
  var width = 0
  /**
   * Only assigning text rebuilds the layout; changing width alone keeps the old line wrapping.
   */
  var text: String = ""
    set(value) {
      field = value
      dynamicLayout = createDynamicLayout()
    }
  var x = 0.0f
  var y = 0.0f
  var scale = 1.0f
  var rotate = 0.0f

  /**
   * Runs after all property initializers; width is assigned before text because the text setter
   * builds the layout from the current width.
   */
  constructor(color: Int, reverse:Boolean,width: Int, _text: String, x: Float, y: Float, scale: Float = 1.0f, rotate:Float = 0.0f) {
    this.color = color
    this.reverse = reverse
    this.width = width
    this.text = _text
    this.x = x
    this.y = y
    this.scale = scale
    this.rotate = rotate
  }

  /**
   * Not written to the parcel, so restored instances need it set again before draw, hitHandle or
   * hitDelete.
   */
  lateinit var getCanvasScale: (()->Float)

  private val textPaint = TextPaint().apply {
    color = Color.RED
    strokeCap = Paint.Cap.ROUND
    strokeJoin = Paint.Join.ROUND
    style = Paint.Style.FILL
    isAntiAlias = true
    strokeWidth = const.textStrokeSize
    textSize = const.textSize
  }

  private var dynamicLayout = createDynamicLayout()
  private val matrix = Matrix()
  private val matrixInvert = Matrix()
  private val bounds = RectF()

  /**
   * Dividing by scale and canvas scale keeps on-screen size fixed: deleteRadius 30, scale 2 and
   * canvas scale 1.5 give 10 local units, which the matrix and canvas enlarge back to 30.
   */
  private val deleteSize get() = (const.deleteRadius / scale / getCanvasScale()).roundToInt()
  private val handleRadius: Float get() = const.handleRadius / scale / getCanvasScale()

  val padding get() = const.textPadding

  private fun createDynamicLayout() =
    DynamicLayout(
      text,
      textPaint,
      width,
      Layout.Alignment.ALIGN_NORMAL,
      1.0F,
      0.0F, true
    )


  /**
   * Box centered on the local origin with padding on every side; width 400, layout height 100 and
   * padding 20 give (-220, -70, 220, 70). One RectF is reused, so callers share it.
   */
  private fun computeBounds(): RectF {
    val lineCount = dynamicLayout.lineCount
    val height = dynamicLayout.getLineBottom(lineCount - 1).toFloat()
    bounds.set(-width/2 - padding, -height/2 - padding, width/2 + padding, height/2+padding)
    return bounds
  }

  fun containPoint(p: Vector): Boolean {
    matrix.invert(matrixInvert)
    val p = matrixInvert.map(p)
    val bounds = computeBounds()
    return bounds.contains(p.x, p.y)
  }

  fun hitHandle(p: Vector): Boolean {
    val bounds = computeBounds()
    matrix.invert(matrixInvert)
    val p = matrixInvert.map(p)
    // Accepts touches 20% beyond the drawn circle; only the top-left, bottom-left and bottom-right
    // corners have handles.
    val hitRadius = handleRadius * 1.2f
    return (p.subtract(bounds.left, bounds.top).length() < hitRadius
        || p.subtract(bounds.left, bounds.bottom).length() < hitRadius
        || p.subtract(bounds.right, bounds.bottom).length() < hitRadius)
  }

  fun hitDelete(p: Vector): Boolean {
    val bounds = computeBounds()
    matrix.invert(matrixInvert)
    // The icon is a square of half-side deleteSize centered on the top-right corner, tested here
    // as a circle of that radius.
    return matrixInvert.map(p).subtract(bounds.right, bounds.top).length() < deleteSize
  }

  /**
   * Pre-concatenation means a local point is rotated first, then scaled, then moved to (x, y).
   */
  private fun updateMatrix() {
    matrix.setTranslate(x, y)
    matrix.preScale(scale, scale)
    matrix.preRotate(rotate)
  }

  fun draw(canvas: Canvas, paint: Paint, isTop: Boolean, delete: Drawable) {
    paint.strokeWidth = const.textStrokeSize / scale / getCanvasScale()
    canvas.save()
    val bounds = computeBounds()
    updateMatrix()
    canvas.concat(matrix)
    val lineCount = dynamicLayout.lineCount
    val height = dynamicLayout.getLineBottom(lineCount - 1)
    // The layout draws from its top-left corner, so shifting by half its size centers the text on
    // the origin the bounds use.
    canvas.translate( -width/2.0f, -height/2.0f)
    textPaint.style = Paint.Style.FILL
    if (reverse) {
      textPaint.color = color
      val padding = padding / 2.0f
      canvas.drawRoundRect(
        -padding, -padding,
        width+padding, height+padding,
        20.0f, 20.0f,
        textPaint
      )
      // In reverse mode the color fills a rounded box behind the text, and the text becomes black
      // on white or white on any other color.
      textPaint.color = if (color == Color.WHITE) Color.BLACK else Color.WHITE
    } else {
      textPaint.color = color
    }
    dynamicLayout.draw(canvas)
    // Shifts back so the frame, handles and delete icon use the centered bounds coordinates.
    canvas.translate( width/2.0f, height/2.0f)
    if (isTop) {
      paint.style = Paint.Style.STROKE
      paint.color = Color.WHITE
      canvas.drawRect(bounds, paint)
      val left = bounds.left
      val top = bounds.top
      val right = bounds.right
      val bottom = bounds.bottom
      paint.color = Color.BLACK
      paint.style = Paint.Style.FILL
      // Each handle is a black disc, then a white ring drawn over it.
      canvas.drawCircle(left, top, handleRadius, paint)
      canvas.drawCircle(left, bottom, handleRadius, paint)
      canvas.drawCircle(right, bottom, handleRadius, paint)
      paint.color = Color.WHITE
      paint.style = Paint.Style.STROKE
      canvas.drawCircle(left, top, handleRadius, paint)
      canvas.drawCircle(left, bottom, handleRadius, paint)
      canvas.drawCircle(right, bottom, handleRadius, paint)
      delete.setBounds(
        (bounds.right - deleteSize).roundToInt(),
        (bounds.top - deleteSize).roundToInt(),
        (bounds.right + deleteSize).roundToInt(),
        (bounds.top + deleteSize).roundToInt(),
      )
      delete.draw(canvas)
    }
    canvas.restore()
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; a null string becomes empty.
   */
  constructor(parcel: Parcel) : this(
    parcel.readInt(),
    parcel.readByte() != 0.toByte(),
    parcel.readInt(),
    parcel.readString() ?: "",
    parcel.readFloat(),
    parcel.readFloat(),
    parcel.readFloat(),
    parcel.readFloat()
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(color)
    parcel.writeByte(if (reverse) 1 else 0)
    parcel.writeInt(width)
    parcel.writeString(text)
    parcel.writeFloat(x)
    parcel.writeFloat(y)
    parcel.writeFloat(scale)
    parcel.writeFloat(rotate)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Compares only the parceled fields, not layout, paint, matrices or getCanvasScale, so a
   * restored copy equals its source.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as Text

    if (color != other.color) return false
    if (reverse != other.reverse) return false
    if (width != other.width) return false
    if (x != other.x) return false
    if (y != other.y) return false
    if (scale != other.scale) return false
    if (rotate != other.rotate) return false
    if (text != other.text) return false

    return true
  }

  override fun hashCode(): Int {
    var result = color
    result = 31 * result + reverse.hashCode()
    result = 31 * result + width
    result = 31 * result + x.hashCode()
    result = 31 * result + y.hashCode()
    result = 31 * result + scale.hashCode()
    result = 31 * result + rotate.hashCode()
    result = 31 * result + text.hashCode()
    return result
  }

  companion object CREATOR : Parcelable.Creator<Text> {
    override fun createFromParcel(parcel: Parcel): Text {
      return Text(parcel)
    }

    override fun newArray(size: Int): Array<Text?> {
      return arrayOfNulls(size)
    }
  }

}
