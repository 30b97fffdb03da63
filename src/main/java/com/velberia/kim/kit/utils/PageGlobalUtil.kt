/*
 * Applies app-wide title bar styling from UIConfigCompat to a fragment's status bar and to a
 * CommonTitleBar. Each setting is optional: a null value leaves that part as it was, so only the
 * configured items change.
 */
package com.velberia.kim.kit.utils

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

object PageGlobalUtil {

    fun configTitlebar(fragment: BaseFragment, titlebar: CommonTitleBar) {
        val cfgStatusbarStyle = UIConfigCompat.titleBarStatusBarStyle
        if (cfgStatusbarStyle != null) {
            fragment.setStatusBarMode(cfgStatusbarStyle)
        }
        val cfgTitlebarBackIcon = UIConfigCompat.titleBarBackButtonIcon
        if (cfgTitlebarBackIcon != null) {
            titlebar.setBackIconImageResource(cfgTitlebarBackIcon)
        }
        val cfgTitlePosition = UIConfigCompat.titleBarTitleAlignment
        if (cfgTitlePosition != null) {
            titlebar.setTitlePosition(cfgTitlePosition)
        }
        val cfgTitleBarBackground = UIConfigCompat.titleBarBackground
        if (cfgTitleBarBackground != null) {
            titlebar.setBackgroundResource(cfgTitleBarBackground)
        }
        val cfgTitleColor = UIConfigCompat.titleBarTitleColor
        if (cfgTitleColor != null) {
            // The title takes a single resolved color. The button and input colors below are
            // loaded as ColorStateList, so their resources may define per-state colors.
            titlebar.titleText.setTextColor(WResourcesUtil.getColor(cfgTitleColor))
        }
        val cfgButtonTextColor = UIConfigCompat.titleBarButtonTextColor
        if (cfgButtonTextColor != null) {
            // A single list is resolved and shared by the left and right action texts.
            val buttonColor: ColorStateList? = ContextCompat.getColorStateList(titlebar.context, cfgButtonTextColor)
            titlebar.getActionRightText().setTextColor(buttonColor)
            titlebar.getActionLeftText().setTextColor(buttonColor)
        }
        val cfgTitlebarIconColor = UIConfigCompat.titleBarIconColor
        // The same color is applied as a color filter to the back icon and to both right icons.
        if (cfgTitlebarIconColor != null) {
            val iconColor = WResourcesUtil.getColor(cfgTitlebarIconColor)
            titlebar.titleBackIcon.setColorFilter(iconColor)
            titlebar.getRightIcon1().setColorFilter(iconColor)
            titlebar.getRightIcon2().setColorFilter(iconColor)
        }

        // The input view's text and hint colors are configured separately, and either one may be
        // set alone.
        val cfgTitleBarInputTextColor = UIConfigCompat.titleBarInputTextColor
        if (cfgTitleBarInputTextColor != null) {
            titlebar.inputView.setTextColor(
                ContextCompat.getColorStateList(
                    titlebar.context,
                    cfgTitleBarInputTextColor
                )
            )
        }
        val cfgTitleBarInputHintColor = UIConfigCompat.titleBarInputHintColor
        if (cfgTitleBarInputHintColor != null) {
            titlebar.inputView.setHintTextColor(
                ContextCompat.getColorStateList(
                    titlebar.context,
                    cfgTitleBarInputHintColor
                )
            )
        }


    }
}
