/*
 * View visibility, click debouncing, dp-to-pixel conversion, resource lookups and RecyclerView
 * traversal as extensions on View, Context, Int and adapters. The dp conversions scale by the
 * system display metrics rather than those of a given Context. Each debounced listener keeps its
 * own last-click time.
 */
package com.velberia.kim.kit.common.extensions.internal

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

private const val DEFAULT_CLICK_INTERVAL = 500L

val View.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Clicks that come within [interval] ms of the last handled one are dropped.
 */
fun View.debounceClickListener(interval: Long = DEFAULT_CLICK_INTERVAL, action: (View) -> Unit) {
    // Captured by the listener lambda, so each debounceClickListener call has its own timer, and a
    // new call starts again from 0. That lets the first click pass.
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        // With interval 500, clicks at 1000, 1300 and 1500 ms: 1000 is handled, 1300 is dropped
        // (300 < 500), and 1500 is handled (500 >= 500). A dropped click does not move
        // lastClickTime.
        if (now - lastClickTime >= interval) {
            lastClickTime = now
            action(it)
        }
    }
}

/**
 * toInt truncates: 3 dp at density 1.5 gives 4.5, which becomes 4 px.
 */
fun Int.dpToPx(): Int = dpToPxPrecise().toInt()

fun Int.dpToPxPrecise(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun Context.getDimension(@DimenRes id: Int): Float = resources.getDimension(id)

fun Context.isRtlLayout(): Boolean = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * The fragment manager of the activity behind this context (through any ContextWrapper), or null.
 */
fun Context?.getFragmentManager(): FragmentManager? {
    // Unwraps ContextWrapper layers until one is a FragmentActivity. A chain that ends in a
    // non-wrapper returns null.
    var context = this
    while (context is ContextWrapper) {
        if (context is FragmentActivity) return context.supportFragmentManager
        context = context.baseContext
    }
    return null
}

@Suppress("UNCHECKED_CAST")
fun <VH : RecyclerView.ViewHolder> doForAllViewHolders(
    adapter: RecyclerView.Adapter<VH>,
    recyclerView: RecyclerView,
    action: (VH) -> Unit,
) {
    // Only the attached children are visited; holders that have scrolled off and been detached are
    // not.
    for (i in 0 until recyclerView.childCount) {
        val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) ?: continue
        // The action runs only while the RecyclerView still uses this adapter, which is what makes
        // the unchecked cast to VH hold.
        if (recyclerView.adapter === adapter) action(holder as VH)
    }
}
