package com.velberia.kim.kit.uiconfig

import androidx.annotation.ColorRes
import com.velberia.kim.expand.R

/**
 * UI settings of the title bar.
 */
open class KIMUIConfig {

    /**
     * The resource to the back button in the title bar
     */
    var titleBarBackButtonIcon: Int? = null

    /**
     * backgroundStyles
     */
    @ColorRes
    var titleBarBackground: Int = R.color.kd_color_background_middle

    /**
     * The alignment of the title text. Default: LEFT.
     */
    @KIMTextAlignment
    var titleBarTitleAlignment: Int = KIMTextAlignment.LEFT

    /**
     * textStyle
     */
    @ColorRes
    var titleBarTitleColor: Int = R.color.kim_ui_titlebar_title_text

    /**
     * The style of the status bar. Default: LIGHT.
     */
    @KIMStatusBarStyle
    var titleBarStatusBarStyle: Int = KIMStatusBarStyle.LIGHT

    /**
     * tab textStyle
     */
    @ColorRes
    var titleBarTabTextColor: Int = R.color.kd_color_text_tertiary

    /**
     * Text color of the selected tab; titleBarTabTextColor covers the unselected tabs. Both take
     * color resource ids, not color values.
     */
    @ColorRes
    var titleBarTabTextColorSelected: Int = R.color.kd_color_text_primary


    /**
     * Title bar button text color.
     */
    @ColorRes
    var titleBarButtonTextColor: Int = R.color.borderless_button_text_normal

    /**
     * Title bar button icon color.
     */
    @ColorRes
    var titleBarButtonIconColor: Int = R.color.kim_ui_titlebar_title_text

    /**
     * Title bar text input text color.
     */
    @ColorRes
    var titleBarInputTextColor: Int = R.color.kd_color_text_primary

    /**
     * Title bar text input hint color.
     */
    @ColorRes
    var titleBarInputHintColor: Int = R.color.kd_color_text_tertiary

}
