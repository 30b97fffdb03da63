/*
 * Works as a callback that takes an inflated error view and a parameter map, and moves that view's
 * error icon down.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.util.dp

internal class ErrorIconLayoutAdjuster(private val builder: PageStatusManager.ReplacePageStatusBuilder) :
        (View, Map<String, Any?>) -> Unit {
    override fun invoke(view: View, param: Map<String, Any?>) {
        (view.findViewById<ImageView>(R.id.docs_iv_native_common_error_icon).layoutParams as? ViewGroup.MarginLayoutParams)?.also {
            it.topMargin = 170.dp
        }
    }
}
