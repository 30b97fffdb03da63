/*
 * Process-wide holder for the app callback and image loader; init takes the first
 * ServiceLoader-found IMDDrawableLoader, keeping the previous one if none exists, while
 * initCustomImageLoader overwrites it, so call order decides.
 */
package com.norvavio.woa.lib.wmarkdown.config

import java.util.ServiceLoader

object WMarkdown {
    var mCallback: WMarkdownCallback? = null

    var drawableLoader: IMDDrawableLoader? = null

    fun init(callback: WMarkdownCallback) {
        mCallback = callback
        val classes = ServiceLoader.load(
            IMDDrawableLoader::class.java, javaClass.classLoader
        ).toList()
        if (!classes.isNullOrEmpty()) {
            drawableLoader = classes[0]
        }
    }

    fun initCustomImageLoader(loader: IMDDrawableLoader?) {
        drawableLoader = loader
    }

}
