/*
 * Holds a map from attribute key, usually a UiModeAttrs constant, to the full name of a resource,
 * as returned by Resources.getResourceName in the form package:type/entry. Most setters take a
 * resource id, resolve its name through the given Context and store it under a fixed key. If the
 * name can't be resolved, the map is left unchanged. Every mutator except setResource returns
 * this, so calls can be chained. Equality and hash both follow the map contents, and mergeFrom
 * combines two items with or without overwriting.
 */
package com.norvavio.woa.lib.wui.uimode.cache

import android.content.Context
import android.util.ArrayMap
import androidx.annotation.IdRes
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.ALPHA_CHANGE_ON_DARK_MODE
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.BACKGROUND
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.CALENDAR_CURDAY_TEXT_COLOR
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.CALENDAR_CURMONTH_TEXT_COLOR
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.CALENDAR_OTHERMONTH_TEXT_COLOR
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.CALENDAR_SELECTED_THEME_COLOR
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.CALENDAR_WEEK_BACKGROUND
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.CALENDAR_WEEK_TEXT_COLOR
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.CARD_BACKGROUND_COLOR
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.DRAWABLE_LEFT
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.DRAWABLE_RIGHT
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.DRAWABLE_TOP
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.SRC
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.STYLE
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.TAB_INDICATOR_COLOR
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.TAB_RIPPLE_COLOR
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.TAB_SELECTED_TEXT_COLOR
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.TAB_TEXT_COLOR
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.TEXT_COLOR
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.TEXT_COLOR_HINT
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs.Companion.TINT

/**
 * @desc 记录属性名和资源名的数据集
 */
class UiModeAttrsItem {

    /**
     * Values are resource names, except under ALPHA_CHANGE_ON_DARK_MODE, which holds the text true
     * or false.
     */
    private val mAttrs = ArrayMap<String, String>()

    /**
     * Taken from the map contents so it agrees with equals; it changes with every put or remove,
     * so an item mutated while held in a hash set or used as a map key will no longer be found
     * there.
     */
    override fun hashCode(): Int {
        return mAttrs.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UiModeAttrsItem) {
            return false
        }

        if (other === this) {
            return true
        }

        // A quick reject only: the map comparison below would also fail when sizes differ.
        if (other.mAttrs.size != mAttrs.size) {
            return false
        }
        return other.mAttrs == mAttrs
    }

    /**
     * True once any key is stored, including only the alpha flag.
     */
    fun hasAttrs(): Boolean {
        return !mAttrs.isEmpty()
    }

    /**
     * Returns null when nothing is stored under attrName.
     */
    fun getAttr(attrName: String): String? {
        return mAttrs[attrName]
    }

    fun putAttr(attrName: String, resName: String?): UiModeAttrsItem {
        // A null resName is ignored and any existing value for attrName stays; use removeAttr to
        // clear a key.
        if (resName == null) {
            return this
        }
        mAttrs[attrName] = resName
        return this
    }

    fun removeAttr(attrName: String): UiModeAttrsItem {
        mAttrs.remove(attrName)
        return this
    }

    /**
     * merge new attrs to old attrs
     *
     * @param skipExists 为 true 时不覆盖已存在的属性
     */
    fun mergeFrom(
        newAttrs: UiModeAttrsItem,
        skipExists: Boolean = false
    ): UiModeAttrsItem {
        // An empty source leaves this item as it is.
        if (newAttrs.mAttrs.isEmpty()) {
            return this
        }
        // Overwrite mode: values from newAttrs win on shared keys. For example, this
        // {background:A} merged with {background:B, tint:C} becomes {background:B, tint:C}.
        if (!skipExists) {
            mAttrs.putAll(newAttrs.mAttrs)
            return this
        }

        // Keep mode: only missing keys are added, so the same example gives {background:A,
        // tint:C}.
        for ((key, value) in newAttrs.mAttrs) {
            if (!mAttrs.containsKey(key)) {
                mAttrs[key] = value
            }
        }
        return this
    }

    /**
     * Accepts any key but returns Unit, so unlike the typed setters it can't be chained.
     */
    fun setResource(context: Context, attrName: String, @IdRes resId: Int) {
        val attrRes = getResourceName(context, resId) ?: return
        mAttrs[attrName] = attrRes
    }

    /**
     * An id that isn't found in the resources yields null from getResourceName, and then the map
     * is left unchanged and this is returned.
     */
    fun setBackgroundRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[BACKGROUND] = attrRes
        return this
    }

    /**
     * This setter and the four after it write the calendar keys: week background, week text,
     * current month, other month and current day.
     */
    fun setWeekBarRes(
        context: Context,
        @IdRes id: Int
    ): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[CALENDAR_WEEK_BACKGROUND] = attrRes
        return this
    }

    fun setWeekBarTextRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[CALENDAR_WEEK_TEXT_COLOR] = attrRes
        return this
    }

    /**
     * 设置当前月份字体颜色
     */
    fun setCurMonthTextRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[CALENDAR_CURMONTH_TEXT_COLOR] = attrRes
        return this
    }

    /**
     * 设置其他月份字体颜色
     */
    fun setOtherMonthTextRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[CALENDAR_OTHERMONTH_TEXT_COLOR] = attrRes
        return this
    }

    /**
     * 设置当前日期字体颜色
     */
    fun setCurDayTextRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[CALENDAR_CURDAY_TEXT_COLOR] = attrRes
        return this
    }

    /**
     * 设置选中主题颜色
     */
    fun setSelectedThemeRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[CALENDAR_SELECTED_THEME_COLOR] = attrRes
        return this
    }

    fun setTextColorRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[TEXT_COLOR] = attrRes
        return this
    }

    fun setTextColorHintRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[TEXT_COLOR_HINT] = attrRes
        return this
    }

    fun setTabTextColorRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[TAB_TEXT_COLOR] = attrRes
        return this
    }

    /**
     * Stores under TAB_SELECTED_TEXT_COLOR, despite the word order in the method name.
     */
    fun setTabTextSelectedColorRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[TAB_SELECTED_TEXT_COLOR] = attrRes
        return this
    }

    fun setTabRippleColorRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[TAB_RIPPLE_COLOR] = attrRes
        return this
    }

    fun setTabIndicatorColorRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[TAB_INDICATOR_COLOR] = attrRes
        return this
    }

    /**
     * These drawable setters cover left, top and right only, under the plain keys, never the
     * Compat ones.
     */
    fun setTextDrawableLeftRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[DRAWABLE_LEFT] = attrRes
        return this
    }

    fun setTextDrawableTopRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[DRAWABLE_TOP] = attrRes
        return this
    }

    fun setTextDrawableRightRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[DRAWABLE_RIGHT] = attrRes
        return this
    }

    fun setTintRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[TINT] = attrRes
        return this
    }

    /**
     * Writes SRC; a lookup under SRC_COMPAT will not see this value.
     */
    fun setImageSrcRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[SRC] = attrRes
        return this
    }

    fun setStyleRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[STYLE] = attrRes
        return this
    }

    fun setCardBackgroundColorRes(context: Context, @IdRes id: Int): UiModeAttrsItem {
        val attrRes = getResourceName(context, id) ?: return this
        mAttrs[CARD_BACKGROUND_COLOR] = attrRes
        return this
    }

    /**
     * Always stores a value, with no resource lookup, as true or false text, so getAttr returns
     * that string rather than a resource name and the reader must parse it.
     */
    fun setAlphaChangeOnDarkMode(alphaChangeOnDarkMode: Boolean): UiModeAttrsItem {
        mAttrs[ALPHA_CHANGE_ON_DARK_MODE] = alphaChangeOnDarkMode.toString()
        return this
    }

    /**
     * Any exception, not only a missing resource, is caught and turned into null, which each
     * caller treats as leaving the map unchanged.
     */
    private fun getResourceName(context: Context, @IdRes id: Int): String? {
        return try {
            context.resources.getResourceName(id)
        } catch (e: Exception) {
            null
        }
    }
}
