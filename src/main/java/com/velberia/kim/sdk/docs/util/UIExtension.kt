/*
 * Kotlin extensions for Android views: a Flow of EditText text changes, a click listener that
 * drops rapid repeat taps, visibility setters, and dp-to-pixel conversions that all delegate to
 * WDisplayUtil.dip2px, with @JvmName variants giving Java callers distinct names.
 */
package com.velberia.kim.sdk.docs.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.norvavio.woa.lib.utils.WDisplayUtil

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Non-null text goes out through trySend, which drops a value instead of suspending when the
 * buffer is full; awaitClose keeps the flow open until collection ends and then detaches the
 * watcher.
 */
inline fun EditText.textChangeFlow(): Flow<CharSequence> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                trySend(it)
            }
        }
    }
    addTextChangedListener(watcher)
    awaitClose {
        removeTextChangedListener(watcher)
    }
}

/**
 * The block runs only when the XClickUtil named by its full path reports no recent click.
 */
inline fun View.onDebounceClickListener(crossinline block: (View) -> Unit) {
    setOnClickListener {
        if (!com.zhihu.matisse.internal.utils.XClickUtil.isFastDoubleClick(this)) {
            block(this)
        }
    }
}

/**
 * Visibility is written only when it differs, while invisible() below always writes.
 */
inline fun View.visible() {
    if (visibility != View.VISIBLE)
        this.visibility = View.VISIBLE
}

inline fun View.gone() {
    if (visibility != View.GONE)
        this.visibility = View.GONE
}

inline fun View.invisible() {
    visibility = View.INVISIBLE
}

inline val Float.dp: Int
    get() = WDisplayUtil.dip2px(this)

inline val Int.dp: Int
    get() = WDisplayUtil.dip2px(this.toFloat())

@JvmName("dpToPx")
fun getDp(value: Int): Int = WDisplayUtil.dip2px(value.toFloat())

@JvmName("intDpToPx")
fun Int.getDp(): Int = WDisplayUtil.dip2px(this.toFloat())

@JvmName("floatDpToPx")
fun Float.getDp(): Int = WDisplayUtil.dip2px(this)
