/*
 * Pluggable image loader: init receives the callback sink, loadImage and cancel are keyed by a
 * caller-chosen hash code, and placeholder supplies the loading drawable.
 */
package com.norvavio.woa.lib.wmarkdown.config

import android.content.Context
import android.graphics.drawable.Drawable

interface IMDDrawableLoader {

    fun init(context: Context, onLoader: IMDDrawableOnLoader)

    /**
     * @param hashCode 唯一标识
     * @param destinationUrl url
     */
    fun loadImage(hashCode: Int, destinationUrl: String)

    fun cancel(hashCode: Int)

    /**
     * @return 占位Drawable
     */
    fun placeholder(): Drawable?

}
