/*
 * Describes one category header entry, with separate normal and focused icons, a name, visibility,
 * selection and permission flags.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

/**
 * 右侧分类头标题栏独立item数据
 * @param categoryIcon          item图标id
 * @param canShow               item是否显示，注意，不是选中id
 * @param isSelected            是否选中
 */
data class DocsNativeMoreCategoryItemBean(
    var categoryIcon: Int,
    var focusCategoryIcon: Int,
    var categoryName: String,
    val canShow: Boolean,
    var isSelected: Boolean = false,
    val hasGroupPermission: Boolean = true,
    val hasSharePermission: Boolean = true,
    val hasOperatePermission: Boolean = true,
    val operateTips: String = "",
) : DiffUtilItem {
    override fun areItemsTheSame(other: Any): Boolean {
        // Identity uses only the focused icon and selection, so toggling isSelected yields a
        // different item rather than a content change, while name or permission changes keep the
        // same item.
        return other is DocsNativeMoreCategoryItemBean &&
                other.focusCategoryIcon == focusCategoryIcon &&
                other.isSelected == isSelected
    }

    override fun areContentsTheSame(other: Any) = this == other
}
