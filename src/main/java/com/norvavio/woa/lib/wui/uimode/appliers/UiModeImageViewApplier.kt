/*
 * Restores an ImageView's image resource, tint and image alpha from values kept in a
 * UiModeResourcesCache. match is called once per inflated attribute: it stores the dark-mode alpha
 * flag right away and, for a style attribute, copies the style's tint and source into the cache.
 * onApply later reads those cached values back and pushes them onto the view. The image alpha
 * depends on both the cached flag and the current dark-mode state, so the same view can show full
 * opacity in light mode and reduced opacity in dark mode.
 */
package com.norvavio.woa.lib.wui.uimode.appliers

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.uimode.appliers.abs.AbsUiModeApplier
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrsItem
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache
import com.norvavio.woa.lib.wui.util.WDarkModeUtil
import kotlin.math.roundToInt

internal class UiModeImageViewApplier : AbsUiModeApplier() {

    /**
     * Views that are not ImageViews are ignored, so this applier can be offered any view.
     */
    override fun onApply(view: View, cache: UiModeResourcesCache) {
        if (view !is ImageView) return
        applyForImageView(cache, view)
    }

    override fun match(
        view: View,
        attrName: String,
        attrValue: String,
        attrResValue: Int,
        cache: UiModeResourcesCache
    ): Boolean {
        if (view !is ImageView) return false
        // The alpha flag is stored and applied here and the method still returns false, so this
        // attribute alone never makes the view count as matched.
        if (attrName == "alphaChangeOnDarkMode") {
            val isChange = attrValue == STRING_TRUE
            setImageAlphaChangeOnDarkMode(cache, view, isChange)

            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(
                    TAG,
                    "  - match:${view.id}, $attrName, $attrValue, $attrResValue, ${view.hashCode()}"
                )
            }
            return false
        } else if (attrName == "style") {
            obtainStyleImageViewRes(cache, view, attrResValue)
        }
        // Returns true only for src, srcCompat and tint.
        return attrName == "src" || attrName == "srcCompat" || attrName == "tint"
    }

    private fun applyForImageView(cache: UiModeResourcesCache, view: ImageView) {
        // A cached source is re-set from its resource id. If there is none but the view declared
        // src or srcCompat, resource 0 clears the image instead of leaving the old one.
        val imageSrcResId = cache.getImageSrcResId(view)
        if (imageSrcResId != null) {
            view.setImageResource(imageSrcResId)
        } else if (cache.hasAttr(view, "src") || cache.hasAttr(view, "srcCompat")) {
            view.setImageResource(0)
        }

        // The tint is cleared to null under the same src or srcCompat condition when no tint color
        // is cached.
        val tintColor = cache.getTintColor(view)
        if (tintColor != null) {
            ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(tintColor))
        } else if (cache.hasAttr(view, "src") || cache.hasAttr(view, "srcCompat")) {
            ImageViewCompat.setImageTintList(view, null)
        }

        val alphaChangeOnDarkMode = cache.getAlphaChangeOnDarkMode(view)
        applyAlpha(view, alphaChangeOnDarkMode)
    }

    /**
     * Resolves the style's resource name to an id and reads the AppCompatImageView attributes from
     * it. -1 marks an attribute the style does not define, and such an attribute is skipped.
     */
    private fun obtainStyleImageViewRes(cache: UiModeResourcesCache, view: View, attrResValue: Int) {
        val resName = cache.obtainResNameByResVal(view, attrResValue)
        val resId = cache.obtainResId(view.context, resName)
        if (resId != null) {
            val attrs: IntArray = R.styleable.AppCompatImageView
            useStyledAttributes(view, resId, attrs) {
                val tintResId: Int =
                    it.getResourceId(R.styleable.AppCompatImageView_tint, -1)
                // One item is shared by all three puts. A style that sets both android:src and
                // srcCompat writes srcCompat last.
                val filter = UiModeAttrsItem()
                if (tintResId != -1) {
                    cache.put(view, filter.setTintRes(view.context, tintResId))
                }

                val srcId = it.getResourceId(R.styleable.AppCompatImageView_android_src, -1)
                if (srcId != -1) {
                    cache.put(view, filter.setImageSrcRes(view.context, srcId))
                }
                val srcCompatId = it.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1)
                if (srcCompatId != -1) {
                    cache.put(view, filter.setImageSrcRes(view.context, srcCompatId))
                }
            }
        }
    }

    private fun applyAlpha(view: ImageView, alphaChangeOnDarkMode: Boolean) {
        // The flag alone is not enough, because the reduced alpha is used only when dark mode is
        // also on.
        val alpha = if (alphaChangeOnDarkMode && WDarkModeUtil.isDarkMode()) {
            ALPHA_ON_DARK
        } else {
            ALPHA_ON_LIGHT
        }
        // Converts the 0..1 fraction to the 0..255 range: 0.85 gives 216.75, rounded to 217, and
        // 1.0 gives 255.
        view.imageAlpha = (255 * alpha).roundToInt()
    }

    override fun clean(view: View) {}

    fun setImageAlphaChangeOnDarkMode(
        cache: UiModeResourcesCache,
        view: ImageView,
        alphaChangeOnDarkMode: Boolean
    ) {
        // The alpha is applied at once, so the current mode shows without waiting for onApply.
        cache.put(view, UiModeAttrsItem().setAlphaChangeOnDarkMode(alphaChangeOnDarkMode))
        applyAlpha(view, alphaChangeOnDarkMode)
    }

    companion object {
        private const val TAG = "UiModeImageViewApplier"

        /**
         * 暗色模式下，图片透明度
         */
        const val ALPHA_ON_DARK = 0.85F

        /**
         * 浅色模式下，图片透明度
         */
        const val ALPHA_ON_LIGHT = 1.0F

        const val STRING_TRUE = "true"
    }
}
