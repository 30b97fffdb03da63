/*
 * Holds four optional category entries for a list header and lets a diff compare two headers:
 * identity checks only each entry's selection, while content compares every field.
 */
package com.velberia.kim.sdk.docs.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.sdk.docs.util.DiffUtilItem

/**
 * 右侧列表分类头标题栏数据
 */
data class DocsNativeMoreCategoryBean(
    @SerializedName("shareItemBean")
    val shareItemBean: DocsNativeMoreCategoryItemBean?,
    @SerializedName("starItemBean")
    val starItemBean: DocsNativeMoreCategoryItemBean?,
    @SerializedName("copyItemBean")
    val copyItemBean: DocsNativeMoreCategoryItemBean?,
    @SerializedName("historyItemBean")
    val historyItemBean: DocsNativeMoreCategoryItemBean?,
) : DiffUtilItem {
    override fun areItemsTheSame(other: Any): Boolean {
        return if (other is DocsNativeMoreCategoryBean) {
            // The ?. calls make an absent entry compare as null, so it matches only another absent
            // entry; e.g. a share entry with isSelected false against a missing share entry counts
            // as different.
            other.shareItemBean?.isSelected == shareItemBean?.isSelected &&
                    other.starItemBean?.isSelected == starItemBean?.isSelected &&
                    other.copyItemBean?.isSelected == copyItemBean?.isSelected &&
                    other.historyItemBean?.isSelected == historyItemBean?.isSelected
        } else false
    }

    override fun areContentsTheSame(other: Any) = this == other
}
