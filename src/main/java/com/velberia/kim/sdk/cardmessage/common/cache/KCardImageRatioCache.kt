/*
 * Stores each key's image height-to-width ratio in a named shared-preferences store and returns it
 * later, treating missing or non-positive values as absent.
 */
package com.velberia.kim.sdk.cardmessage.common.cache

import android.graphics.drawable.Drawable

import com.norvavio.woa.lib.utils.WSharedPreferences

object KCardImageRatioCache {

    private val cache = WSharedPreferences.get("k_card_image_ratio")

    fun saveImageAspectRatio(key: String, resource: Drawable) {
        saveImageAspectRatio(key, resource.intrinsicWidth, resource.intrinsicHeight)
    }

    private fun saveImageAspectRatio(key: String, width: Int, height: Int) {
        val aspectRatio = if (width > 0 && height > 0) {
            // Ratio is height over width; for example, a 400x200 drawable stores 0.5.
            height.toFloat() / width
        } else {
            0.488f
        }
        // The write is synchronous, so it blocks until the value is persisted.
        cache.edit().putFloat(key, aspectRatio).commit()
    }

    fun getImageAspectRatio(key: String): Float? {
        // -1 marks a missing key, so both missing and non-positive entries come back as null.
        val aspectRatio = cache.getFloat(key, -1f)
        return if (aspectRatio > 0) {
            aspectRatio
        } else null
    }
}
