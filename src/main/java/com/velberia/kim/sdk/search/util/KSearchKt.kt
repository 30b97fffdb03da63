/*
 * Loads the image for imageKey into this ImageView through KImageLoader, showing the common
 * placeholder meanwhile and calling transform(null) on the target.
 */
package com.velberia.kim.sdk.search.util

import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.velberia.kim.sdk.search.R
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

fun ImageView.loadSearchIcon(fragment: Fragment?, imageKey: String){
    KImageLoader.load(fragment, sourceStr = imageKey, view = this, placeholderResId = R.drawable.kim_ui_common_image_placeholder, targetBlock = {
        it.transform(null)
    })
}
