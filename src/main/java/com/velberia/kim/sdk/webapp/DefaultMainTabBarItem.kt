package com.velberia.kim.sdk.webapp

import android.graphics.drawable.Drawable

/**
 * titleId and i18nString are both nullable, so an item may carry neither.
 */
data class DefaultMainTabBarItem(
    val url: String,
    val iconDrawable: Drawable,
    val titleId: Int?,
    val i18nString: I18NString? = null
) {

    /**
     * @param title 多语言中文Title
     * @param enUsTitle 多语言英文Title
     * @param zhTWTitle 多语言繁体Title
     */
    class I18NString(
        val title: String,
        val enUsTitle: String,
        val zhTWTitle: String
    )

}
