/*
 * Applies KIMSearchConfig values to views: a TextFont and a color resource to a TextView, and icon
 * size and corner radius dimension ids to a ShapeableImageView, skipping each step whose argument
 * is null.
 */
package com.velberia.kim.api.search.config

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

fun TextView.applyStyle(font: KIMSearchConfig.TextFont?, colorRes: Int?) {
    font?.run {
        // font
        if (textSize != 0) {
            // getDimensionPixelSize already returns pixels, so the unit is COMPLEX_UNIT_PX to
            // avoid scaling the size a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(textSize).toFloat())
        }
        typeface?.let {
            // Inside run, a bare typeface names the TextFont property, so the label is needed to
            // set the TextView's own.
            this@applyStyle.typeface = it
        }
    }
    // color
    colorRes?.let { UiModeHelper.setTextColor(this, it) }
}

fun ShapeableImageView.applyStyle(sizeRes : Int?, radiusRes : Int?) {
    sizeRes?.let {
        val iconSize = context.resources.getDimensionPixelSize(it)
        // Width and height get the same value, keeping the icon square; a view with no layout
        // params gets new ones.
        layoutParams?.let { params ->
            params.width = iconSize
            params.height = iconSize
        } ?: kotlin.run {
            layoutParams = ViewGroup.LayoutParams(iconSize, iconSize)
        }
    }
    radiusRes?.let {
        val iconRadius = context.resources.getDimensionPixelSize(it)
        val shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(iconRadius.toFloat()).build()
        this.shapeAppearanceModel = shapeAppearanceModel
    }
}
