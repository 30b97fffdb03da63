/*
 * Copies a caller-supplied KIMCfgSearchConfig onto the shared searchConfig of KIM's search module,
 * changing it in place. Most fields are copied only when they are non-null, so anything left unset
 * keeps the module's current value. Text styles go through the private TextStyle.fill helper,
 * which either creates a font or updates the existing one. Fields are applied in a fixed order, so
 * later steps can override earlier ones.
 */
package com.velberia.kim.sdk.search.ui.fragment.main

import com.velberia.kim.api.search.config.KIMCfgSearchConfig
import com.velberia.kim.api.search.config.KIMSearchConfig
import com.velberia.kim.api.search.ex.KIMSearchPageConfig
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.getSearchModule
import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.utils.WResourcesUtil

fun KIMCfgSearchConfig.fill() {
    val config =  KIM.getSearchModule().searchConfig
    editConfig?.let {
        it.hintTextRes?.let { config.inputTextHint = it }
        it.hintTextColorRes?.let { config.inputTextHintColor = it }
        it.textStyle?.let {
            it.textColorRes?.let { config.inputTextColor = it }
            config.inputTextFont = it.fill(config.inputTextFont)
        }
        it.searchIcon?.let {
            config.inputSearchIcon = it
        }
        it.cleanIcon?.let {
            config.inputClearIcon = it
        }
        it.clearTextRes?.let {
            config.inputClearText = it
        }
        it.clearTextStyle?.let {
            it.textColorRes?.let { config.inputClearTextColor = it }
            config.inputClearTextFont = it.fill(config.inputClearTextFont)
        }
        it.background?.let {
            config.inputTextBackground = it
        }
    }
    tabLayoutConfig?.let {
        it.textStyle?.let {
            it.textColorRes?.let { config.tabTextColor = it }
            config.tabTextFont = it.fill(config.tabTextFont)
        }
        it.background?.let {
            config.tabBarBackground = it
        }
        it.indicatorColorRes?.let {
            config.tabIndicatorColor = it
        }
    }
    searchTabConfigs?.let {
        val configs = it.map { s ->
            KIMSearchConfig.TabConfig(s.tabType).apply {
                s.titleStr?.let { title = it }
                // This runs after titleStr, so when both are set the resource string replaces the
                // literal title.
                s.titleRes?.let { title = WResourcesUtil.getString(it) }
                s.order?.let { order = it }
                s.orderInMerge?.let { orderInMerge = it }
                s.enable?.let { enable = it }
                s.showInMerge?.let { showInMerge = it }
                s.pageConfig?.let { pageConfig = it }
            }
        }
        // This replaces the whole tab list instead of merging it. Each TabConfig starts from the
        // constructor defaults for its tabType, so fields left unset take those defaults, not the
        // earlier values.
        config.searchTabConfigs = configs
    }
    cellConfig?.let {
        it.highlightColorRes?.let { config.resultHighlightColor = it }
        it.titleStyle?.let {
            it.textColorRes?.let { config.resultTitleTextColor = it }
            config.resultTitleTextFont = it.fill(config.resultTitleTextFont)
        }
        it.summaryStyle?.let {
            it.textColorRes?.let { config.resultSummaryTextColor = it }
            config.resultSummaryTextFont = it.fill(config.resultSummaryTextFont)
        }
        it.iconStyle?.let {
            it.sizeRes?.let { config.resultIconSize = it }
            it.radiusRes?.let { config.resultIconRadius = it }
        }
        it.groupTitleStyle?.let {
            it.textColorRes?.let { config.mergeTitleTextColor = it }
            config.mergeTitleTextFont = it.fill(config.mergeTitleTextFont)
        }
        it.groupMoreStyle?.let {
            it.textColorRes?.let { config.mergeMoreTextColor = it }
            config.mergeMoreTextFont = it.fill(config.mergeMoreTextFont)
        }
        it.groupMoreIcon?.let {
            config.mergeMoreIcon = it
        }
        it.background?.let {
            config.resultItemBackground = it
        }
    }
    // This is assigned even when it was not set, unlike most other fields.
    config.enableTabSwitchAnimation = enableTabSwitchAnimation
    defaultPageConfig?.let { config.defaultPageConfig = it }
    // Without a keyword, show a blank layout instead of the empty view
    if (!showEmptyWhenNoKey) {
        if (config.defaultPageConfig == null) {
            config.defaultPageConfig = KIMSearchPageConfig()
        }
        config.defaultPageConfig?.emptyInputLayoutRes = R.layout.search_item_layout_blank
    }
    filterConfig?.let {
        it.itemBackground?.let { config.filterItemBackground = it }
        it.textStyle?.let {
            it.textColorRes?.let { config.filterTextColor = it }
            config.filterTextFont = it.fill(config.filterTextFont)
        }
    }
}

/**
 * Merges a TextStyle into an optional font. With a null font, a new TextFont is built, using 0
 * when textSizeRes is unset; for example, a null size and null typeface give TextFont(0, null).
 * Otherwise the given font is changed in place, only where fields are non-null, and is returned.
 */
private fun KIMCfgSearchConfig.TextStyle.fill(font: KIMSearchConfig.TextFont?): KIMSearchConfig.TextFont {
    return if (font == null) {
        KIMSearchConfig.TextFont(textSizeRes ?: 0, this.typeface)
    } else {
        font.apply {
            textSizeRes?.let { textSize = it }
            // The label is needed because inside apply an unqualified typeface would refer to the
            // font's own property.
            this@fill.typeface?.let { this.typeface = it }
        }
    }
}
