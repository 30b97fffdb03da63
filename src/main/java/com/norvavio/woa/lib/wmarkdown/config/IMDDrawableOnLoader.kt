/*
 * Callbacks a loader reports results and load states through, each keyed by the hash code given to
 * loadImage, plus the maximum image size to respect.
 */
package com.norvavio.woa.lib.wmarkdown.config

import android.graphics.drawable.Drawable

interface IMDDrawableOnLoader {
    fun getImageMaxSize(): Int
    fun setDrawable(hashCode: Int, result: Drawable)
    fun onHandleErrorDrawable(hashCode: Int, errorDrawable: Drawable?): Drawable?
    fun onIsResourceReady(hashCode: Int, resource: Drawable): Boolean
    fun onIsLoadStarted(hashCode: Int, placeholder: Drawable?): Boolean
    fun onLoadCleared(hashCode: Int)
}
