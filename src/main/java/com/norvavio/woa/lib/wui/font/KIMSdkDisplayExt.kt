/*
 * Top-level Kotlin extensions that pass the View or TextView receiver and any arguments to the
 * same-named KIMSdkDisplayUtils functions and return their results unchanged; the last one takes
 * no receiver.
 */
package com.norvavio.woa.lib.wui.font

import android.view.View
import android.widget.TextView

/**
 * Extension forms of the KIMSdkDisplayUtils calls, for use on a view directly.
 */
fun View.standFontDpSize() = KIMSdkDisplayUtils.standFontDpSize(this)

fun View.standFontDpPadding() = KIMSdkDisplayUtils.standFontDpPadding(this)

fun View.standFontDpMargin() = KIMSdkDisplayUtils.standFontDpMargin(this)

fun View.standDrawable(drawableId: Int) = KIMSdkDisplayUtils.standDrawable(this, drawableId)

fun View.adapterDrawable(drawableId: Int) = KIMSdkDisplayUtils.adapterDrawable(this, drawableId)

/**
 * isSp defaults to true when omitted.
 */
fun TextView.standFontSpSize(size: Float, isSp: Boolean = true) =
    KIMSdkDisplayUtils.standFontSpSize(this, size, isSp)

fun TextView.adapterWorkbenchFontSpSize(size: Float, isSp: Boolean = true) =
    KIMSdkDisplayUtils.adapterWorkbenchFontSpSize(this, size, isSp)

fun adaptWorkbenchFontDpSize(size: Int, isDp: Boolean = true): Int =
    KIMSdkDisplayUtils.adaptWorkbenchFontDpSize(size, isDp)
