/*
 * Holds the look and tab setup of a search screen as mutable properties. Most properties are
 * Android resource ids for colors, strings, drawables and dimensions, plus TextFont pairs of a
 * dimension id and an optional Typeface. Non-null properties start from a built-in resource;
 * nullable ones start as null. Tabs are described by a list of TabConfig entries keyed by a tab
 * type string. The companion object supplies those type strings and order values for both the tab
 * bar and the merged list.
 */
package com.velberia.kim.api.search.config

import android.graphics.Typeface
import androidx.annotation.DimenRes

import com.velberia.kim.api.search.R
import com.velberia.kim.api.search.ex.KIMSearchPageConfig

/**
 * 搜索配置
 * desc   : 用于配置UI样式,image，文案等
 */

class KIMSearchConfig {

    var background = R.color.kd_color_background_middle

    /**
     * Null by default, unlike background above, so no input background resource is given unless a
     * caller sets one.
     */
    var inputTextBackground: Int? = null

    var inputTextHint: Int? = R.string.search

    var inputTextHintColor: Int = R.color.kd_color_text_tertiary

    var inputTextColor: Int = R.color.kd_color_text_primary

    /**
     * TextFont takes a dimension resource id, not a pixel or sp number; TextView.applyStyle in
     * KIMSearchEx turns it into pixels.
     */
    var inputTextFont: TextFont = TextFont(R.dimen.sp_16)

    var inputSearchIcon: Int? = R.drawable.search_ic_titlebar_search_header

    var inputClearIcon: Int? = null

    var inputClearText: Int? = null

    var inputClearTextColor: Int? = null

    var inputClearTextFont: TextFont? = null

    var tabBackground: Int? = null

    var tabBarBackground: Int? = null

    var tabTextColor: Int = R.color.kd_color_text_tertiary

    var tabSelectedTextColor: Int = R.color.kd_color_text_primary

    var tabTextFont: TextFont = TextFont(R.dimen.search_sp_14)

    var tabIndicatorColor: Int = R.color.kd_color_text_primary

    var tabDividerLineColor: Int? = R.color.kd_color_line_light

    var resultTitleTextFont: TextFont? = null

    var resultTitleTextColor: Int? = null

    var resultSummaryTextFont: TextFont? = null

    var resultSummaryTextColor: Int? = null

    var resultHighlightColor: Int = R.color.kd_color_text_brand

    var resultItemBackground: Int = R.drawable.search_item_background

    /**
     * Both of these are read as dimension resource ids when passed to
     * ShapeableImageView.applyStyle, which skips a null value.
     */
    var resultIconSize : Int? = null

    var resultIconRadius : Int? = null

    var mergeTitleTextFont: TextFont = TextFont(R.dimen.search_sp_14)

    var mergeTitleTextColor: Int = R.color.kd_color_text_secondary

    var mergeMoreTextFont: TextFont = TextFont(R.dimen.search_sp_14)

    var mergeMoreTextColor: Int = R.color.kd_color_text_secondary

    var mergeMoreIcon: Int? = R.drawable.search_ic_main_show_more

    var filterTextFont: TextFont = TextFont(R.dimen.search_sp_13)

    var filterTextColor: Int = R.color.kd_color_text_primary

    var filterItemBackground: Int = R.drawable.search_filter_item_background

    var enableTabSwitchAnimation: Boolean = false

    var defaultPageConfig: KIMSearchPageConfig? = null

    var searchTabConfigs: List<TabConfig>? = null

    /**
     * A textSize of 0 or a null typeface leaves that part of a TextView unchanged when passed to
     * TextView.applyStyle.
     */
    class TextFont(
        @DimenRes
        var textSize: Int,
        var typeface: Typeface? = null
    )

    /**
     * tabType is the only required value; every other property is nullable, so null means the
     * entry sets nothing for that setting.
     */
    class TabConfig(
        val tabType: String
    ) {
        var title: String? = null

        var enable: Boolean? = null

        var order: Int? = null

        var pageConfig: KIMSearchPageConfig? = null

        var orderInMerge: Int? = null

        var showInMerge: Boolean? = null
    }


    /**
     * The tab order values leave gaps, so SEATS at 32 and EMAIL at 35 sit between ROBOT at 30 and
     * CONTACT at 40. The merge order values form a separate scale, with contact at 10 and message
     * history at 50.
     */
    companion object {
        const val KIM_TYPE_LIST = "tab_list"
        const val KIM_MERGE_LIST = "merge_list"
        const val KIM_ALL = "kim-all"
        const val KIM_MESSAGE_HISTORY = "kim-message-history"
        const val KIM_CONTACT = "kim-contact"
        const val KIM_GROUP = "kim-group"
        const val KIM_CLOUD_DOC = "kim-cloud-doc"
        const val KIM_CHAT_FILE = "kim-message-file"
        const val KIM_ROBOT = "kim-robot"
        const val KIM_SEATS = "kim-seats"
        const val KIM_EMAIL = "kim-email"
        const val KIM_ORDER_ALL = 0
        const val KIM_ORDER_MESSAGE_HISTORY = 10
        const val KIM_ORDER_CONTACT = 40
        const val KIM_ORDER_GROUP = 50
        const val KIM_ORDER_CLOUD_DOC = 20
        const val KIM_ORDER_SEATS = 32
        const val KIM_ORDER_ROBOT = 30
        const val KIM_ORDER_CHAT_FILE = 60
        const val KIM_ORDER_EMAIL = 35

        const val KIM_MERGE_ORDER_MESSAGE_HISTORY = 50

        const val KIM_MERGE_ORDER_CONTACT = 10

        const val KIM_MERGE_ORDER_GROUP = 20

        const val KIM_MERGE_ORDER_CLOUD_DOC = 40

        const val KIM_MERGE_ORDER_ROBOT = 30

        const val KIM_MERGE_ORDER_CHAT_FILE = 60

        const val KIM_MERGE_ORDER_SEATS = 25
    }
}
