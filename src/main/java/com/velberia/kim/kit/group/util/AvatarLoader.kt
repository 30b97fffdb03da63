/*
 * Loads an image by its store key into the given view with the rounded corner transformation,
 * passing null for the four middle arguments.
 */
package com.velberia.kim.kit.group.util

import android.content.Context
import android.widget.ImageView
import com.velberia.kim.widgets.utils.image.loader.KImageLoader

object AvatarLoader {
  fun loadAvatar(context: Context, storeKey: String, picView: ImageView) {
    KImageLoader.load(context, storeKey, picView, null, null, null, null, KImageLoader.roundCornerTransformation)
  }
}
