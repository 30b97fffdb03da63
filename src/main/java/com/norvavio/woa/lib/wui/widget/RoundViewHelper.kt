/*
 * Reads corner radii and stroke settings from RoundAngleView attributes. When the view's
 * background is missing or a plain colour, it builds a RippleCreator from those values and binds
 * it to the view. The setters store the new values and pass them to that RippleCreator. If the
 * view had any other background, no RippleCreator exists, and the setters only update the fields.
 */
package com.norvavio.woa.lib.wui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.norvavio.woa.lib.wui.R

class RoundViewHelper {

    private val mRoundView: View
    private var mTopLeftRadius = 0f
    private var mTopRightRadius = 0f
    private var mBottomLeftRadius = 0f
    private var mBottomRightRadius = 0f
    private var mStrokeWidth = 0f
    private var mStrokeColor = 0
    /**
     * Null when the background at construction was neither absent nor a ColorDrawable, so every
     * setter checks it.
     */
    private var mRippleCreator: RippleCreator? = null


    constructor(context: Context, attributeSet: AttributeSet?, roundView: View) {
        mRoundView = roundView
        val defaultColor = Color.TRANSPARENT
        // Layouts skip onDraw by default, so this lets the view draw.
        mRoundView.setWillNotDraw(false)
        if (attributeSet != null) {
            val a = context.obtainStyledAttributes(attributeSet, R.styleable.RoundAngleView)
            val roundRadius =
                a.getDimension(R.styleable.RoundAngleView_radius, 0f) //所有的角角为相同弧度
            // Each corner falls back to the shared radius, which falls back to 0. For example,
            // radius 8dp with topLeftRadius 4dp gives 4dp top-left and 8dp on the other three
            // corners.
            mTopLeftRadius = a.getDimension(R.styleable.RoundAngleView_topLeftRadius, roundRadius)
            mTopRightRadius = a.getDimension(R.styleable.RoundAngleView_topRightRadius, roundRadius)
            mBottomLeftRadius =
                a.getDimension(R.styleable.RoundAngleView_bottomLeftRadius, roundRadius)
            mBottomRightRadius =
                a.getDimension(R.styleable.RoundAngleView_bottomRightRadius, roundRadius)
            //描边宽度
            mStrokeWidth = a.getDimension(R.styleable.RoundAngleView_strokeWidth, 0f)
            //描边颜色
            mStrokeColor = a.getColor(R.styleable.RoundAngleView_strokeColor, Color.TRANSPARENT)
            a.recycle()
        }
        // The helper is created after the view's constructor has applied android:background, so
        // that XML value decides whether a RippleCreator is built.
        val background: Drawable? = mRoundView.background
        if (background == null || background is ColorDrawable) {
            val normalColor =
                if (background is ColorDrawable) background.color else defaultColor
            mRippleCreator = RippleCreator.Builder(roundView.getContext())
                .setTopLeftRadius(mTopLeftRadius)
                .setTopRightRadius(mTopRightRadius)
                .setBottomLeftRadius(mBottomLeftRadius)
                .setBottomRightRadius(mBottomRightRadius)
                .setStrokeColor(mStrokeColor)
                .setStrokeWidth(mStrokeWidth.toInt())
                .setNormalColor(normalColor)
                .build()
            mRippleCreator!!.setBindView(mRoundView)
        }
    }

    /**
     * 设置边框颜色
     */
    fun setStrokeColor(color: Int) {
        mStrokeColor = color
        if (mRippleCreator != null) {
            mRippleCreator!!.setStrokeColor(color)
        }
    }

    /**
     * All four corner fields are overwritten even when there is no RippleCreator to forward to.
     */
    fun setRadius(radius: Float) {
        mTopLeftRadius = radius
        mTopRightRadius = radius
        mBottomLeftRadius = radius
        mBottomRightRadius = radius
        if (mRippleCreator != null) {
            mRippleCreator!!.setRadius(radius)
        }
    }
}
