/*
 * Keeps, for each View, a set of attribute values written as packed resource names such as
 * "pkg:type/name", and turns them back into resource IDs, colors, color state lists or drawables
 * when asked. Storage goes to UiModeLifecycleResourcesCache, keyed by the View and optionally tied
 * to a LifecycleOwner, and new attributes are merged into the view's existing UiModeAttrsItem.
 * Each typed getter reads one attribute, or a preferred one with a fallback, and resolves it
 * through obtainResId and Resources.getIdentifier. It then loads the value with ResourcesCompat,
 * returning null at any failed step. clean empties the store or drops one view.
 */
package com.norvavio.woa.lib.wui.uimode.cache

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

class UiModeResourcesCache {

    companion object {
        private const val TAG = "UiModeResourcesCache"
    }

    /**
     * Sole holder of state: every read, write, clean and iteration in this class goes through this
     * instance.
     */
    private val mCache = UiModeLifecycleResourcesCache()

    operator fun get(view: View?) = mCache[view]

    fun put(view: View?, cacheItem: UiModeAttrsItem?) {
        // Stores with no LifecycleOwner.
        put(null, view, cacheItem)
    }

    /**
     * A null view or item is ignored. If the view already has an item, the incoming attributes are
     * merged into it and that same item is stored again under the given owner. Otherwise the
     * caller's item itself becomes the cached object.
     */
    fun put(lifecycleOwner: LifecycleOwner?, view: View?, cacheItem: UiModeAttrsItem?) {
        if (view == null || cacheItem == null) {
            return
        }
        val item = mCache[view]
        if (item != null) {
            item.mergeFrom(cacheItem)
            mCache.put(lifecycleOwner, view, item)
        } else {
            mCache.put(lifecycleOwner, view, cacheItem)
        }
    }

    fun removeAttr(view: View?, attrName: String) {
        // Removes only the named attribute, so the view's other cached attributes stay in place.
        if (view == null) return
        mCache[view]?.removeAttr(attrName)
    }

    fun hasAttr(
        view: View?,
        attrName: String
    ): Boolean {
        val item = mCache[view]
        return item?.getAttr(attrName) != null
    }

    fun resetAttr(view: View?, attrName: String) {
        // Keeps the attribute key but sets an empty value. obtainResId returns null for an empty
        // name, so the typed getters yield null for it.
        mCache[view]?.putAttr(attrName, "")
    }

    fun getResourceId(context: Context, view: View?, attrName: String): Int? {
        // Unlike the typed getters, this does not filter out 0, so a name that parses but matches
        // no resource returns 0 rather than null.
        return obtainResId(context, get(view)?.getAttr(attrName))
    }

    fun getBackground(view: View): Drawable? {
        return mCache[view]?.getAttr("background")?.let {
            getDrawable(view.context, it)
        }
    }

    /**
     * 获取foreground Drawable
     */
    fun getForeground(view: View): Drawable? {
        return mCache[view]?.getAttr("foreground")?.let {
            getDrawable(view.context, it)
        }
    }

    /**
     * 获取ImageView当前的Drawable
     */
    fun getImageSrc(view: View): Drawable? {
        return mCache[view]?.getAttr("src")?.let {
            getDrawable(view.context, it)
        }
    }

    fun getWeekbarBackgroundColor(view: View): Int? {
        return mCache[view]?.getAttr("weekBackground")
            ?.let { getColor(view.context, it) }
    }

    fun getWeekbarTextColor(view: View): Int? {
        return mCache[view]?.getAttr("weekTextColor")?.let {
            getColor(view.context, it)
        }
    }

    fun getCurDayTextColor(view: View): Int? {
        return mCache[view]?.getAttr("curDayTextColor")?.let {
            getColor(view.context, it)
        }
    }

    fun getCurMonthTextColor(view: View): Int? {
        return mCache[view]?.getAttr("curMonthTextColor")?.let {
            getColor(view.context, it)
        }
    }

    fun getOtherMonthTextColor(view: View): Int? {
        return mCache[view]?.getAttr("otherMonthTextColor")?.let {
            getColor(view.context, it)
        }
    }

    fun getSelectedThemeColor(view: View): Int? {
        return mCache[view]?.getAttr("selectedThemeColor")?.let {
            getColor(view.context, it)
        }
    }

    fun getCardBackgroundColor(view: View): Int? {
        return mCache[view]?.getAttr("cardBackgroundColor")?.let {
            getColor(view.context, it)
        }
    }

    fun getImageSrcResId(view: View): Int? {
        // src takes precedence over srcCompat, and null is returned only when neither is cached.
        // The result is the raw identifier and may be 0.
        val result = mCache[view]?.getAttr("src")
            ?: mCache[view]?.getAttr("srcCompat")
            ?: return null
        return obtainResId(view.context, result)
    }

    fun getStyleResId(view: View): Int? {
        return mCache[view]?.getAttr("style")?.let {
            obtainResId(view.context, it)
        }
    }

    fun getTextDrawableLeft(view: View): Drawable? {
        // drawableLeft wins over drawableStart when both are cached. getTextDrawableRight uses the
        // same order for drawableRight and drawableEnd.
        val result = mCache[view]?.getAttr("drawableLeft")
            ?: mCache[view]?.getAttr("drawableStart")
            ?: return null
        return getDrawable(view.context, result)
    }

    fun getTextDrawableTop(view: View): Drawable? {
        return mCache[view]?.getAttr("drawableTop")?.let {
            getDrawable(view.context, it)
        }
    }

    fun getTextDrawableRight(view: View): Drawable? {
        val result = mCache[view]?.getAttr("drawableRight")
            ?: mCache[view]?.getAttr("drawableEnd")
            ?: return null
        return getDrawable(view.context, result)
    }

    fun getTextColor(view: View): Int? {
        return mCache[view]?.getAttr("textColor")?.let {
            getColor(view.context, it)
        }
    }

    fun getTextColorHint(view: View): Int? {
        return mCache[view]?.getAttr("textColorHint")?.let {
            getColor(view.context, it)
        }
    }

    fun getTextColorStateList(view: View): ColorStateList? {
        // Reads the same textColor attribute as getTextColor but loads it as a ColorStateList.
        return mCache[view]?.getAttr("textColor")?.let {
            getColorList(view.context, it)
        }
    }

    fun getHintTextColorStateList(view: View): ColorStateList? {
        return mCache[view]?.getAttr("textColorHint")?.let {
            getColorList(view.context, it)
        }
    }

    fun getTabRippleColor(view: View): Int? {
        return mCache[view]?.getAttr("tabRippleColor")?.let {
            getColor(view.context, it)
        }
    }

    fun getTabTextColor(view: View): Int? {
        return mCache[view]?.getAttr("tabTextColor")?.let {
            getColor(view.context, it)
        }
    }

    fun getTabTextSelectedColor(view: View): Int? {
        return mCache[view]?.getAttr("tabSelectedTextColor")?.let {
            getColor(view.context, it)
        }
    }

    fun getTabIndicatorColor(view: View): Int? {
        return mCache[view]?.getAttr("tabIndicatorColor")?.let {
            getColor(view.context, it)
        }
    }

    fun getTintColor(view: View): Int? {
        return mCache[view]?.getAttr("tint")?.let {
            getColor(view.context, it)
        }
    }

    fun getAlphaChangeOnDarkMode(view: View): Boolean =
        mCache[view]?.getAttr("alphaChangeOnDarkMode")?.toBooleanStrictOrNull()
            ?: false

    fun clean() {
        mCache.clean()
        // Logging happens only when the runtime reports a debuggable build. The cache is cleared
        // either way.
        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(TAG, "clean")
        }
    }

    /**
     * 清理View的换肤缓存
     */
    fun clean(view: View?) {
        if (view == null) return
        // hit is true when the underlying clean returned an entry, meaning the view had cached
        // attributes. The log adds the text of a TextView to help identify it.
        var hit = mCache.clean(view) != null
        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(TAG, "clean, hit:$hit, size:${mCache.size()}, ${if (view is TextView) view.text else ""}#$view")
        }
    }

    fun size() = mCache.size()

    fun iterateChunked(activity: Activity?, chunked: Boolean = false, operation: (View) -> Unit) {
        // chunked defaults to false and is passed through unchanged. How views are grouped or
        // scheduled is up to the underlying cache.
        mCache.iterateChunked(activity, chunked, operation)
    }

    fun obtainResNameByResVal(view: View?, attributeResourceValue: Int): String? {
        // 0 is never a valid resource ID, so it short-circuits to null. A lookup that throws also
        // yields null instead of propagating.
        return if (view == null || attributeResourceValue == 0) {
            null
        } else {
            try {
                view.context.resources.getResourceName(attributeResourceValue)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 解析"包名:类型/名称"形式的资源名，返回资源ID
     */
    fun obtainResId(context: Context?, packedResName: String?): Int? {
        context ?: return null
        packedResName ?: return null
        if (packedResName.isEmpty()) {
            return null
        }
        // The name must split into exactly two parts on "/" and then its first part into exactly
        // two on ":". For example, "com.app:color/text_main" becomes package "com.app", type
        // "color" and name "text_main". A name with extra separators, or with none, returns null.
        val parentName = packedResName.split("/")
        if (parentName.size != 2) {
            return null
        }
        val splitInfo = parentName[0].split(":")
        if (splitInfo.size != 2) {
            return null
        }

        val attrName = parentName[1]
        val packageName = splitInfo[0]
        val defType = splitInfo[1]

        // getIdentifier returns 0 when no such resource exists in that package. Callers that load
        // resources treat 0 as missing.
        return context.resources.getIdentifier(attrName, defType, packageName)
    }

    /**
     * A null context, a name that cannot be parsed, an ID of 0 or an exception while loading all
     * collapse to null. Callers therefore cannot tell these cases apart.
     */
    private fun getColor(context: Context?, packedResName: String): Int? {
        context ?: return null
        val resId = obtainResId(context, packedResName)
        return if (resId != null && resId != 0) {
            try {
                ResourcesCompat.getColor(context.resources, resId, null)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Follows the same resolution and null rules as getColor, but returns the full state list.
     */
    private fun getColorList(context: Context?, packedResName: String): ColorStateList? {
        context ?: return null
        val resId = obtainResId(context, packedResName)
        return if (resId != null && resId != 0) {
            try {
                ResourcesCompat.getColorStateList(context.resources, resId, null)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Follows the same rules as getColor, and also accepts a null name, returning null before any
     * lookup.
     */
    private fun getDrawable(context: Context?, packedResName: String?): Drawable? {
        context ?: return null
        packedResName ?: return null

        val resId = obtainResId(context, packedResName)
        return if (resId != null && resId != 0) {
            try {
                ResourcesCompat.getDrawable(context.resources, resId, null)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
}
