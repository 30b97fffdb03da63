/*
 * Each function forwards to the extension of the same name in View.kt or Any.kt and adds no logic
 * of its own, so a behaviour change belongs in those extensions.
 */
package com.velberia.kim.kit.common.extensions.internal

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager

/*
 * The same helpers in call form, for callers that pass the receiver as the first argument.
 */

fun View.getInflater(): LayoutInflater = inflater

fun gone(view: View) = view.gone()

fun visible(view: View) = view.visible()

/**
 * The parameter is typed Any?, so the call resolves to the Any? extension even for text: an empty
 * string returns true here, while CharSequence?.isNotNull would return false.
 */
fun isNotNull(value: Any?): Boolean = value.isNotNull()

fun dpToPx(dp: Int): Int = dp.dpToPx()

fun dpToPxPrecise(dp: Int): Float = dp.dpToPxPrecise()

@ColorInt
fun getColorCompat(context: Context, @ColorRes id: Int): Int = context.getColorCompat(id)

fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableCompat(id)

/**
 * A null context, or one not backed by a FragmentActivity, yields null.
 */
fun getFragmentManager(context: Context?): FragmentManager? = context.getFragmentManager()

fun <T> singletonList(value: T): List<T> = value.singletonList()
