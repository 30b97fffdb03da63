/*
 * Adds Kotlin extensions over Android view, fragment and display APIs for workbench screens, so
 * callers can observe text as a Flow, filter repeated clicks, load images with fixed placeholders,
 * toggle visibility and convert dp to pixels.
 */
package com.velberia.kim.sdk.workbench.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.zhihu.matisse.internal.utils.XClickUtil
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Each non-null change is offered with trySend, which drops the value rather than suspending when
 * the flow's buffer is full.
 */
fun EditText.textChangeFlow(): Flow<CharSequence> = callbackFlow<CharSequence> {
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
            p0?.also {
                trySend(p0)
            }
        }

        override fun afterTextChanged(p0: Editable?) {

        }
    }
    addTextChangedListener(textWatcher)
    // Removing the watcher when the collector cancels stops the EditText holding on to the closed
    // flow.
    awaitClose { removeTextChangedListener(textWatcher) }
}

fun View.onDebounceClickListener(block: (View) -> Unit) {
    setOnClickListener {
        // block runs only when XClickUtil does not report this tap as a fast repeat on the same
        // view.
        if (!XClickUtil.isFastDoubleClick(this)) {
            block(this)
        }
    }
}

fun ImageView.loadImage(image: String) {
    // The same resource serves as placeholder and error image, here a color and below the default
    // avatar.
    WImageLoader.loadImage(this.context, image, R.color.color_global_bg1_2, R.color.color_global_bg1_2, this)
}
fun ImageView.loadAvatar(image: String) {
    WImageLoader.loadImage(this.context, image, R.drawable.default_single_avatar, R.drawable.default_single_avatar, this)
}

/** dp to px, as the docs part's getDp. */
@JvmName("getDpOf")
fun getDp(value: Int): Int = WDisplayUtil.dip2px(value.toFloat())

fun View.visible(){
    // Checking first skips assigning a visibility the view already has.
    if (this.visibility != View.VISIBLE){
        this.visibility = View.VISIBLE
    }
}
fun View.gone(){
    if (this.visibility != View.GONE){
        this.visibility = View.GONE
    }
}

fun Fragment.isSafe(): Boolean {
    // True only when the fragment is added, not being removed or detached, and has both a view and
    // an activity.
    return isAdded && !isRemoving && !isDetached && view != null && activity != null
}

val Float.dp: Int get() = WDisplayUtil.dip2px(this)
/**
 * The Int is turned into a Float so both properties go through the same dip2px call.
 */
val Int.dp: Int get() = WDisplayUtil.dip2px(this * 1.0f)
