/*
 * Records and restores the card background color of a CardView and ignores all other views. A
 * style attribute is resolved during match through the CardView styleable, and its
 * cardBackgroundColor is cached directly. Background and cardBackgroundColor attributes are
 * reported as matches so the inflate factory records them.
 */
package com.norvavio.woa.lib.wui.uimode.appliers

import android.view.View
import androidx.cardview.widget.CardView
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.uimode.appliers.abs.AbsUiModeApplier
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrsItem
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache

class UiModeCardViewApplier : AbsUiModeApplier() {
    override fun match(
        view: View,
        attrName: String,
        attrValue: String,
        attrResValue: Int,
        cache: UiModeResourcesCache
    ): Boolean {
        // Only CardView is handled, so every attribute of any other view is declined here.
        if (view !is CardView) {
            return false
        }

        if ("style" == attrName) {
            obtainStyleCardBackgroundColorRes(cache, view, attrResValue)
            return false
        }
        //androidX.cardView兼容了cardBackgroundColor，app:cardBackgroundColor也可以这么使用
        return "background" == attrName || "cardBackgroundColor" == attrName
    }

    /**
     * Nothing is cached if the style name does not resolve or the style leaves cardBackgroundColor
     * unset (-1).
     */
    private fun obtainStyleCardBackgroundColorRes(
        cache: UiModeResourcesCache,
        view: View,
        attrResVal: Int
    ) {
        val styleResName = cache.obtainResNameByResVal(view, attrResVal)
        val styleRes = cache.obtainResId(view.context, styleResName)
        if (styleRes != null) {
            useStyledAttributes(view, styleRes, R.styleable.CardView) {
                val backgroundResId =
                    it.getResourceId(R.styleable.CardView_cardBackgroundColor, -1)
                if (backgroundResId != -1) {
                    val attrs = UiModeAttrsItem().setCardBackgroundColorRes(view.context, backgroundResId)
                    cache.put(view, attrs)
                }
            }
        }
    }

    override fun onApply(view: View, cache: UiModeResourcesCache) {
        if (view !is CardView) {
            return
        }

        applyToTabLayout(view, cache)
    }

    /**
     * Uses setCardBackgroundColor instead of view.background, and keeps the current color when the
     * cache resolves none.
     */
    private fun applyToTabLayout(view: CardView, cache: UiModeResourcesCache) {
        val backgroundColor = cache.getCardBackgroundColor(view)
        backgroundColor?.let {
            view.setCardBackgroundColor(it)
        }
    }
}
