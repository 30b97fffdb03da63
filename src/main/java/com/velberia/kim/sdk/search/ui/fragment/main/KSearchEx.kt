package com.velberia.kim.sdk.search.ui.fragment.main

import com.velberia.kim.api.search.config.KIMCfgSearchConfig
import com.velberia.kim.api.search.config.KIMSearchConfig
import com.velberia.kim.api.search.ex.KIMSearchPageConfig
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.getSearchModule
import com.velberia.kim.sdk.search.R
import com.norvavio.woa.lib.utils.WResourcesUtil

/**
 * Copies only the fields that are set onto the module's shared search config; unset fields keep
 * their current values.
 */
fun KIMCfgSearchConfig.fill() {
    val config =  KIM.getSearchModule().getSearchConfig()
    editConfig?.let {
        it.hintTextRes?.let { config.setInputTextHint(it) }
        it.hintTextColorRes?.let { config.setInputTextHintColor(it) }
        it.textStyle?.let {
            it.textColorRes?.let { config.setInputTextColor(it) }
            config.setInputTextFont(it.fill(config.inputTextFont))
        }
        it.searchIcon?.let {
            config.setInputSearchIcon(it)
        }
        it.cleanIcon?.let {
            config.setInputClearIcon(it)
        }
        it.clearTextRes?.let {
            config.setInputClearText(it)
        }
        it.clearTextStyle?.let {
            it.textColorRes?.let { config.setInputClearTextColor(it) }
            config.setInputClearTextFont(it.fill(config.inputClearTextFont))
        }
        it.background?.let {
            config.setInputTextBackground(it)
        }
    }
    tabLayoutConfig?.let {
        it.textStyle?.let {
            it.textColorRes?.let { config.setTabTextColor(it) }
            config.setTabTextFont(it.fill(config.tabTextFont))
        }
        it.background?.let {
            config.setTabBarBackground(it)
        }
        it.indicatorColorRes?.let {
            config.setTabIndicatorColor(it)
        }
    }
    searchTabConfigs?.let {
        // The tab list is built only from the given entries; an empty list is passed on as is.
        val configs = it.map { s ->
            KIMSearchConfig.TabConfig(s.tabType).apply {
                s.titleStr?.let { setTitle(it) }
                // Applied after titleStr, so a title resource wins when both are set.
                s.titleRes?.let { setTitle(WResourcesUtil.getString(it)) }
                s.order?.let { setOrder(it) }
                s.orderInMerge?.let { setOrderInMerge(it) }
                s.enable?.let { setEnable(it) }
                s.showInMerge?.let { setShowInMerge(it) }
                s.pageConfig?.let { setPageConfig(it) }
            }
        }
        config.setSearchTabConfigs(configs)
    }
    cellConfig?.let {
        it.highlightColorRes?.let { config.setResultHighlightColor(it) }
        it.titleStyle?.let {
            it.textColorRes?.let { config.setResultTitleTextColor(it) }
            config.setResultTitleTextFont(it.fill(config.resultTitleTextFont))
        }
        it.summaryStyle?.let {
            it.textColorRes?.let { config.setResultSummaryTextColor(it) }
            config.setResultSummaryTextFont(it.fill(config.resultSummaryTextFont))
        }
        it.iconStyle?.let {
            it.sizeRes?.let { config.setResultIconSize(it) }
            it.radiusRes?.let { config.setResultIconRadius(it) }
        }
        it.groupTitleStyle?.let {
            it.textColorRes?.let { config.setMergeTitleTextColor(it) }
            config.setMergeTitleTextFont(it.fill(config.mergeTitleTextFont))
        }
        it.groupMoreStyle?.let {
            it.textColorRes?.let { config.setMergeMoreTextColor(it) }
            config.setMergeMoreTextFont(it.fill(config.mergeMoreTextFont))
        }
        it.groupMoreIcon?.let {
            config.setMergeMoreIcon(it)
        }
        it.background?.let {
            config.setResultItemBackground(it)
        }
    }
    // Not null-guarded, so this flag is written on every call.
    config.setEnableTabSwitchAnimation(enableTabSwitchAnimation)
    defaultPageConfig?.let { config.setDefaultPageConfig(it) }
    // Without a keyword, show a blank layout instead of the empty view
    if (!showEmptyWhenNoKey) {
        // Runs after the caller's default page config is applied, so the blank layout overrides
        // any empty-input layout set there. A page config is created first so the override always
        // has a target.
        if (config.defaultPageConfig == null) {
            config.defaultPageConfig = KIMSearchPageConfig()
        }
        config.defaultPageConfig?.emptyInputLayoutRes = R.layout.search_item_layout_blank
    }
    filterConfig?.let {
        it.itemBackground?.let { config.setFilterItemBackground(it) }
        it.textStyle?.let {
            it.textColorRes?.let { config.setFilterTextColor(it) }
            config.setFilterTextFont(it.fill(config.filterTextFont))
        }
    }
}

/**
 * Merges this style into a font. With no existing font it builds a new one, using size 0 when no
 * size resource is set; otherwise it changes the given font in place and returns that same object.
 */
private fun KIMCfgSearchConfig.TextStyle.fill(font: KIMSearchConfig.TextFont?): KIMSearchConfig.TextFont {
    return if (font == null) {
        KIMSearchConfig.TextFont(textSizeRes ?: 0, this.typeface)
    } else {
        font.apply {
            textSizeRes?.let { textSize = it }
            this@fill.typeface?.let { this.typeface = it }
        }
    }
}
