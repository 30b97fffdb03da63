/*
 * Page-level hooks for the revised search page. Each open method defaults to doing nothing or
 * returning false or null, so a subclass overrides only what it customizes. The hooks cover the
 * tab setting view and its click, the title bar, the search EditText and the status bar mode.
 */
package com.velberia.kim.api.search.ex

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.norvavio.koa.StatusBarMode
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

/**
 * 改版搜索搜索页主入口
 */
abstract class KIMExpPageSearch : Meat {

    @Deprecated("", ReplaceWith("configureTabSetting(context: Context)"))
    open fun configureTabSetting(iconView: ImageView): Boolean {
        return false
    }

    open fun configureTabSetting(context: Context): View? {
        return null
    }

    open fun onTabSettingClicked(view: View) {
    }

    open fun configureTitleBar(commonTitleBar: CommonTitleBar) {
    }

    open fun configureSearchEdit(editText: EditText) {
    }

    /**
     * 可选的状态栏配置
     *
     * @return null 代表采用默认
     */
    @StatusBarMode
    open fun statusBarMode(): Int? = null
}
