/*
 * Handles callbacks from the configured image loader. Each callback identifies its image by the
 * hashCode key from DrawableLoader.cacheDrawable, and acts only while that entry exists, has a
 * non-negative loadTimes and its AsyncDrawable is still attached. Drawable levels serve as
 * markers: a starting placeholder gets 9998, which ImageSizeResolverDef reads to keep the
 * intrinsic size, and error drawables get 9999. setDrawable treats a result at level 0 (a
 * Drawable's default) or 9999 as a finished load that releases one load count. On error, a box the
 * width of DrawableLoader.imageWidth is drawn with the icon centred and a retry label.
 */
package com.norvavio.woa.lib.wmarkdown.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wmarkdown.R
import com.norvavio.woa.lib.wmarkdown.config.IMDDrawableOnLoader
import com.norvavio.woa.lib.wmarkdown.config.WoaMDConfig
import com.norvavio.woa.lib.wmarkdown.glide.DrawableLoader.Companion.cacheDrawable
import com.norvavio.woa.lib.wmarkdown.glide.DrawableLoader.Companion.imageWidth
import io.noties.markwon.image.DrawableUtils

/**
 * 图片加载回调的实现
 */
public class IDrawableOnLoaderImpl : IMDDrawableOnLoader {
    /**
     * Drawable 是否仍处于挂载状态
     */
    private fun isAttached(hashCode: Int): Boolean {
        // A missing entry means the load was already released, so the result is ignored.
        val drawableLoadData = cacheDrawable[hashCode] ?: return false
        if (drawableLoadData.loadTimes < 0) return false
        return drawableLoadData.drawable.isAttached
    }

    /**
     * Drawable加载就绪
     */
    override fun onIsResourceReady(hashCode: Int, resource: Drawable): Boolean {
        // Returns true only when the target is still attached; the level reset applies to the
        // AsyncDrawable, not to the resource.
        if (isAttached(hashCode)) {
            val drawableLoadData = cacheDrawable[hashCode]
            drawableLoadData?.drawable?.level = 0
            return true
        }

        return false
    }

    /**
     * 设置加载的图片
     */
    override fun setDrawable(hashCode: Int, result: Drawable) {
        val drawableLoadData = cacheDrawable[hashCode]
        var drawableLocal = result
        // Gives a result with empty bounds its intrinsic size, so the size resolver has dimensions
        // to scale.
        DrawableUtils.applyIntrinsicBoundsIfEmpty(drawableLocal)
        if (drawableLoadData != null) {
            /**
             * 更新为加载的图片
             */
            drawableLoadData.drawable.result = drawableLocal

            // A placeholder at 9998 replaces the result without releasing the entry, so the final
            // image can still find it.
            if (result.level == 0
                || result.level == 9999
            ) {
                // Example: loadTimes 1 drops to 0 and keeps the entry; a later finish at 0 removes
                // it.
                if (drawableLoadData.loadTimes > 0) {
                    drawableLoadData.loadTimes--
                    drawableLoadData.loadTimes
                } else {
                    cacheDrawable.remove(hashCode)
                }
            }
        }
    }

    /**
     * 开始加载
     */
    override fun onIsLoadStarted(hashCode: Int, placeholder: Drawable?): Boolean {
        if (placeholder == null) {
            return false
        }
        if (isAttached(hashCode)) {
            // Marks the placeholder so ImageSizeResolverDef keeps its intrinsic size.
            placeholder.level = 9998
            return true
        }
        return false
    }

    /**
     * 处理错误图片
     */
    override fun onHandleErrorDrawable(hashCode: Int, errorDrawable: Drawable?): Drawable? {
        if (!isAttached(hashCode)) {
            return null
        }
        if (errorDrawable == null) {
            return null
        }
        // Null when no image width is set; the raw error drawable is then used instead.
        val combineImageErrorDrawable = getErrorDrawable(errorDrawable)
        if (combineImageErrorDrawable != null) {
            combineImageErrorDrawable.level = 9999
            return combineImageErrorDrawable
        }
        errorDrawable.level = 9999
        return errorDrawable
    }

    /**
     * 清除加载结果
     */
    override fun onLoadCleared(hashCode: Int) {
        // A detached drawable is left untouched.
        if (!isAttached(hashCode)) {
            return
        }
        val drawableLoadData = cacheDrawable[hashCode]
        if (drawableLoadData != null) {
            drawableLoadData.drawable.clearResult()
        }
    }

    /**
     * 获取加载失败的图片
     */
    private fun getErrorDrawable(errorDrawable: Drawable): Drawable? {
        // Width 0 or below means setImageWidth was never called.
        if (imageWidth <= 0) {
            return null
        }
        // Height comes from the config for this width.
        val imageHeight = WoaMDConfig.getImageHeight(imageWidth)
        val width = errorDrawable.getIntrinsicWidth()
        val height = errorDrawable.getIntrinsicHeight()
        val mBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)

        val mBitmapCanvas = Canvas(mBitmap)
        mBitmapCanvas.drawColor(WResourcesUtil.getColor(R.color.wmarkdown_black_5))
        // Centres the icon. Example: width 600 and a 48-pixel icon give left 300 − 24 = 276.
        val  left = imageWidth / 2.toFloat() - width / 2.toFloat()
        val top = imageHeight / 2.toFloat() - height / 2.toFloat()
        // The error drawable must be a BitmapDrawable; its bitmap is copied as a mutable ARGB_8888
        // bitmap before drawing.
        val icon = (errorDrawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val paint1 = Paint()
        paint1.textAlign = Paint.Align.CENTER
        mBitmapCanvas.drawBitmap(icon, left, top, paint1)

        val paint2 = Paint()
        paint2.color = WResourcesUtil.getColor(R.color.wmarkdown_black_30)
        paint2.textSize = WDisplayUtil.sp2px(12f).toFloat()
        // The text starts 25dp left of centre, with its baseline 25dp below centre, beneath the
        // icon.
        val textX = imageWidth/2f - WDisplayUtil.dip2px(25f)
        val textY = imageHeight/2f + WDisplayUtil.dip2px(25f)
        mBitmapCanvas.drawText(WResourcesUtil.getString(R.string.wmarkdown_retry_click), textX, textY, paint2)
        val drawable = BitmapDrawable(WAppRuntime.getApplication().applicationContext.resources, mBitmap)
        return drawable
    }

    override fun getImageMaxSize(): Int {
        return 4194304
    }
}
