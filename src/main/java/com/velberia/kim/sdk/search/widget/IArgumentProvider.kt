package com.velberia.kim.sdk.search.widget

import androidx.fragment.app.Fragment

/**
 * description: 获取上下文参数
 *
 **/
interface IArgumentProvider {

    /** 获取当前 fragment */
    fun getCurrentFragment(): Fragment?

    /** 是否来自收藏中心 */
    fun fromFavorite(): Boolean = false
}
