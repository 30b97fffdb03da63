/*
 * Bridges Markwon's AsyncDrawableLoader to the IMDDrawableLoader configured in WMarkdown. Each
 * AsyncDrawable is keyed by its hashCode in the shared companion map cacheDrawable, which
 * IDrawableOnLoaderImpl reads to find the drawable when a result comes back. load registers the
 * entry or bumps its count before asking the configured loader; cancel and placeholder only
 * forward. The loader lives in the companion, so the most recently constructed instance's loader
 * serves every instance, and with no loader configured, load still records the entry but requests
 * nothing.
 */
package com.norvavio.woa.lib.wmarkdown.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.norvavio.woa.lib.wmarkdown.config.IMDDrawableLoader
import com.norvavio.woa.lib.wmarkdown.config.WMarkdown
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.AsyncDrawableLoader

/**
 * 加载图片
 *
 */
public class DrawableLoader(context: Context) : AsyncDrawableLoader() {
    /**
     * 被加载图片信息
     */
    class AsyncDrawableLoadData {
        /**
         * Counts repeat load requests beyond the first; setDrawable decrements it per finished
         * result and removes the entry at 0. Example: two loads give 1, the first finish makes 0,
         * the second removes the entry.
         */
        @Volatile
        var loadTimes = 0
        lateinit var drawable: AsyncDrawable
    }

    companion object {
        private var mDrawableLoader: IMDDrawableLoader? = null

        /**
         * Read by the error-image builder; it stays 0 until set, which disables the composed error
         * image.
         */
        var imageWidth = 0
            private set

        /**
         * 加载的图片信息列表
         */
        @Volatile
        var cacheDrawable: HashMap<Int, AsyncDrawableLoadData> = HashMap(2);
    }


    /**
     * Registers the callback with the configured loader once per constructed instance.
     */
    init {
        val drawableLoader = WMarkdown.drawableLoader
        mDrawableLoader = drawableLoader
        drawableLoader?.init(context, IDrawableOnLoaderImpl())
    }

    override fun load(drawable: AsyncDrawable) {
        var asyncDrawableLoadData: AsyncDrawableLoadData? = cacheDrawable[drawable.hashCode()]
        if (asyncDrawableLoadData != null) {
            asyncDrawableLoadData.loadTimes++
            asyncDrawableLoadData.loadTimes
        } else {
            asyncDrawableLoadData = AsyncDrawableLoadData()
            asyncDrawableLoadData.drawable = drawable
            cacheDrawable[drawable.hashCode()] = asyncDrawableLoadData
        }
        //加载图片
        mDrawableLoader?.loadImage(drawable.hashCode(), drawable.destination)
    }

    /**
     * 取消图片加载
     */
    override fun cancel(drawable: AsyncDrawable) {
        mDrawableLoader?.cancel(drawable.hashCode())
    }

    /**
     * 占位Drawable
     */
    override fun placeholder(drawable: AsyncDrawable): Drawable? {
        return mDrawableLoader?.placeholder()
    }

    /**
     * 设置图片宽度
     */
    fun setImageWidth(imageWidth: Int) {
        // Writes the shared companion value, so it affects every instance and the error images.
        DrawableLoader.imageWidth = imageWidth
    }
}
