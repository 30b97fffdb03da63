/*
 * Holds the source and sizing of one image span. init replaces a missing placeholder or error
 * placeholder with a default resource drawable bounded to the desired size, so both are non-null
 * after construction.
 */
package com.velberia.kim.sdk.richtext.ui.spans.image

import android.graphics.drawable.Drawable

import com.velberia.kim.sdk.richtext.R
import com.norvavio.woa.lib.utils.WResourcesUtil

import java.io.File

/**
 * Request params for an image span.
 */

open class URLImageSpanRequest(
    val storeKey: String?,
    val file: File?,
    val resId: Int?,
    var placeholderDrawable: Drawable?,
    var errorPlaceholder: Drawable?,
    val desiredWidth: Int,
    val desiredHeight: Int,
    val verticalAlignment: Int
) {

    init {
        if (placeholderDrawable == null) {
            placeholderDrawable = WResourcesUtil.getDrawable(R.drawable.kim_ui_bg_image_placeholder)
                .also { it.setBounds(0, 0, desiredWidth, desiredHeight) }
        }

        if (errorPlaceholder == null) {
            errorPlaceholder = WResourcesUtil.getDrawable(R.drawable.kim_ui_common_ic_image_fail)
                .also { it.setBounds(0, 0, desiredWidth, desiredHeight) }
        }
    }

    /**
     * The span currently in the text for this request; refreshDrawable replaces it and stores the
     * new span here.
     */
    var span: Any? = null
}
