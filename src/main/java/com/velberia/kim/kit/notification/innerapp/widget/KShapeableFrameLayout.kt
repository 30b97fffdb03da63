/*
 * A FrameLayout that clips its children to a rounded rectangle. The rectangle can start below a
 * chosen top offset. The corner radii live in an eight-value array that the setters change in
 * place. dispatchDraw rebuilds the clip path from them on each draw. The setters do not redraw the
 * view, so changes show on the next draw.
 */
package com.velberia.kim.kit.notification.innerapp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

import com.norvavio.woa.lib.utils.WDisplayUtil

class KShapeableFrameLayout : FrameLayout {

    constructor (context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * Eight dp turned into pixels once, when the view is built.
     */
    private val defaultRadius = WDisplayUtil.dip2px(8f).toFloat()

    private val clipPath = Path()
    /**
     * Holds an x and a y radius for each corner, clockwise from top-left, which is the order
     * Path.addRoundRect expects.
     */
    private val cornerRadii = floatArrayOf(
        defaultRadius,
        defaultRadius,
        defaultRadius,
        defaultRadius,
        defaultRadius,
        defaultRadius,
        defaultRadius,
        defaultRadius
    )

    private var clipTop = 0f

    val defaultRadiusSize: Float
        get() = defaultRadius

    /**
     * The path is rebuilt on each draw from the canvas size, and the clip is set before super
     * draws the children so they are drawn inside it.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.let {
            clipPath.rewind()
            clipPath.addRoundRect(
                0f,
                clipTop,
                it.width.toFloat(),
                it.height.toFloat(),
                cornerRadii,
                Path.Direction.CW
            )
            it.clipPath(clipPath)
        }
        super.dispatchDraw(canvas)
    }

    /**
     * The bottom-right radius is stored before bottom-left because the array runs clockwise,
     * unlike the order of the parameters.
     */
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        with(cornerRadii) {
            this[0] = topLeft
            this[1] = topLeft
            this[2] = topRight
            this[3] = topRight
            this[4] = bottomRight
            this[5] = bottomRight
            this[6] = bottomLeft
            this[7] = bottomLeft
        }
    }

    fun setAllCornerRadii(radius: Float) {
        for (i in cornerRadii.indices) {
            cornerRadii[i] = radius
        }
    }

    /**
     * Rounds only the top corners with the default radius.
     */
    fun resetCornerRadii() {
        setCornerRadii(defaultRadius, defaultRadius, 0f, 0f)
    }

    fun applyDefaultRadius() {
        setAllCornerRadii(defaultRadius)
    }

    /**
     * Content above this offset is clipped away; it takes effect at the next draw.
     */
    fun setClipTop(top: Float) {
        this.clipTop = top
    }
}
