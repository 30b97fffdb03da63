package com.velberia.kim.sdk.docs.kit.extension

import androidx.annotation.DrawableRes

/**
 * 菜单Item数据结构
 */
class KIMWebDocumentMenuItem(
    var id: String,
    @DrawableRes val iconResId: Int,
    @DrawableRes var iconSelected: Int,
    var name: String,
    var isSelected: Boolean,
    var canVisible: Boolean = true
)
