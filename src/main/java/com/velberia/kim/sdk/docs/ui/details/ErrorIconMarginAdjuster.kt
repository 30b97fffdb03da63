/*
 * Callback that lowers the common error icon by 170.dp; ErrorPageStatusFactory hands it to the
 * error status.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.base.status.PageStatusManager
import com.velberia.kim.sdk.docs.util.dp

internal class ErrorIconMarginAdjuster(
    private val builder: PageStatusManager.ReplacePageStatusBuilder
) : (View, Map<String, Any?>) -> Unit {

    override fun invoke(view: View, param: Map<String, Any?>) {
        (view.findViewById<ImageView>(R.id.docs_iv_native_common_error_icon).layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = 170.dp
        }
    }
}
