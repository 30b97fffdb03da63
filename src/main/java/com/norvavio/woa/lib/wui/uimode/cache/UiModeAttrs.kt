/*
 * Defines the string keys that UiModeAttrsItem uses to store resource names, one key per view
 * attribute it can record. The annotation declares no members of its own, so only the constants in
 * its companion are read by the shown code. Each key is a separate map key, so near-synonyms such
 * as SRC and SRC_COMPAT are never treated as the same attribute.
 */
package com.norvavio.woa.lib.wui.uimode.cache

/**
 * Runtime retention keeps the annotation readable through reflection while the app runs.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class UiModeAttrs {
    /**
     * These are const vals, so their values are copied into the code that uses them; renaming a
     * value changes the map key written and looked up everywhere.
     */
    companion object {

        const val BACKGROUND = "background"

        /**
         * No named setter in UiModeAttrsItem writes this key; only setResource or putAttr can
         * store it.
         */
        const val FOREGROUND = "foreground"

        /**
         * 文字颜色
         */
        const val TEXT_COLOR = "textColor"

        const val TEXT_COLOR_HINT = "textColorHint"

        /**
         * tabLayout 的字体颜色
         */
        const val TAB_TEXT_COLOR = "tabTextColor"

        const val TAB_SELECTED_TEXT_COLOR = "tabSelectedTextColor"

        const val TAB_RIPPLE_COLOR = "tabRippleColor"

        const val TAB_INDICATOR_COLOR = "tabIndicatorColor"

        /**
         * 文字drawable 左边属性
         */
        const val DRAWABLE_LEFT = "drawableLeft"

        const val DRAWABLE_TOP = "drawableTop"

        const val DRAWABLE_RIGHT = "drawableRight"

        /**
         * DRAWABLE_START and DRAWABLE_END have no named setters in UiModeAttrsItem, unlike left,
         * top and right.
         */
        const val DRAWABLE_START = "drawableStart"

        const val DRAWABLE_END = "drawableEnd"

        /**
         * 图片着色
         */
        const val TINT = "tint"

        /**
         * ImageView 图片
         */
        const val SRC = "src"

        /**
         * 样式
         */
        const val STYLE = "style"

        /**
         * Distinct from BACKGROUND, so a card's background colour and its plain background are
         * stored and looked up separately.
         */
        const val CARD_BACKGROUND_COLOR = "cardBackgroundColor"

        /**
         * 自定义：暗黑模式下是否改变透明度
         */
        const val ALPHA_CHANGE_ON_DARK_MODE = "alphaChangeOnDarkMode"

        /******************* 日历定制资源 start ****************************/
        /**
         * 周视图背景
         */
        const val CALENDAR_WEEK_BACKGROUND = "weekBackground"

        /**
         * 周视图字体颜色
         */
        const val CALENDAR_WEEK_TEXT_COLOR = "weekTextColor"

        /**
         * 当前月份字体颜色
         */
        const val CALENDAR_CURMONTH_TEXT_COLOR = "curMonthTextColor"

        /**
         * 其他月份字体颜色
         */
        const val CALENDAR_OTHERMONTH_TEXT_COLOR = "otherMonthTextColor"

        /**
         * 当前日期字体颜色
         */
        const val CALENDAR_CURDAY_TEXT_COLOR = "curDayTextColor"

        /**
         * 选中主题颜色
         */
        const val CALENDAR_SELECTED_THEME_COLOR = "selectedThemeColor"

        /**
         * The Compat keys differ from the plain drawable keys, so a value stored under
         * drawableLeft is not found by a lookup of drawableLeftCompat.
         */
        const val DRAWABLE_COMPAT_LEFT = "drawableLeftCompat"

        const val DRAWABLE_COMPAT_TOP = "drawableTopCompat"

        const val DRAWABLE_COMPAT_RIGHT = "drawableRightCompat"

        const val DRAWABLE_COMPAT_START = "drawableStartCompat"

        const val DRAWABLE_COMPAT_END = "drawableEndCompat"

        /**
         * setImageSrcRes writes SRC, never this key.
         */
        const val SRC_COMPAT = "srcCompat"
    }
}
